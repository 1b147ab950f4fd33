package com.galrebex.vocmosdk.api.entities

/**
 * Field types come from SolvezaUpdateMessage, so changes there change this message too.
 */
data class SolvezaInfoResponseMessage(
    val solvezaRunningStatus: SolvezaUpdateMessage.SolvezaRunningStatus,
    val solvezaRequestType: SolvezaUpdateMessage.SolvezaRequestType,
    val timeRemaining: Int,
    val heatOrCoolAction: SolvezaUpdateMessage.SolvezaHeatOrCool,
    val solvezaTimerReceived: Boolean
)
