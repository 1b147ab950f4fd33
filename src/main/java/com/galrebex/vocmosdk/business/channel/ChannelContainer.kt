package com.galrebex.vocmosdk.business.channel

import transport.CommandCallback

/**
 * A class that holds the MQTT and BLE channels.
 *
 * @property mqttChannel Optional CommandCallback representing the MQTT channel.
 * @property bleChannels List of CommandCallback representing BLE channels.
 */
data class ChannelContainer(
    val mqttChannel: CommandCallback?,
    val bleChannels: List<CommandCallback>
)
