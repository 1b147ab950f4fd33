package com.galrebex.vocmosdk.business.catalog

import com.galrebex.vocmosdk.api.common.DallefenError

/**
 * Every catalogue failure is one of these cases, so a `when` over them needs no else branch. Each
 * case can carry a lower-level DallefenError as its cause.
 */
sealed class CatalogueError: DallefenError{

    /**
     * Fatal has no default message, so every caller must describe the failure.
     */
    data class Fatal(
        override val message: String,
        override val cause: DallefenError? = null,
    ):CatalogueError()

    data class ServerError(
        override val message: String = "Server error",
        override val cause: DallefenError? = null,
    ):CatalogueError()

    data class ConnectionError(
        override val message: String = "Connection error",
        override val cause: DallefenError? = null,
    ):CatalogueError()

    data class BusyError(
        override val message: String = "Catalogue already in progress",
        override val cause: DallefenError? = null,
    ):CatalogueError()

    data class WaitingForVehicle(
        override val message: String = "Vehicle has not uploaded cat-001 ",
        override val cause: DallefenError? = null,
    ):CatalogueError()

}
