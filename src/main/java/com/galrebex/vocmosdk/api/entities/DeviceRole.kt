package com.galrebex.vocmosdk.api.entities

/**
 *       Roles a device can have; unknown raw values map to UNCATEGORIZED
 */
enum class DeviceRole(val rawValue: Int) {
    ADMIN(1),
    USER(2),
    UNCATEGORIZED(-1);

    companion object {
        /**
         * UNCATEGORIZED's own -1 is only reached through else, as are 0 and every other value. A
         * new role needs its own branch here.
         */
        fun fromRawValue(rawValue: Int): DeviceRole =
            when (rawValue) {
                ADMIN.rawValue -> ADMIN
                USER.rawValue -> USER
                else -> UNCATEGORIZED
            }
    }
}
