/*
 * Holds an ERS status and a start result, each decoded from an integer code by its enum's
 * fromRawValue. Only ersStatusType can be reassigned after construction.
 */
package com.galrebex.vocmosdk.api.entities

data class ErsStatus(var ersStatusType: ErsStatusType, val ersStartResultType: ErsStartResultType) {

    enum class ErsStatusType(val rawValue: Int) {

        ERS_STATUS_OFF(0),

        ERS_STATUS_STARTING(1),

        ERS_STATUS_RUNNING(2),

        UNRECOGNIZED(-1);

        companion object {
            /**
             * Uses first, so a code with no constant, such as 3, throws NoSuchElementException;
             * UNRECOGNIZED comes back only for -1.
             */
            fun fromRawValue(rawValue: Int) = values().first { it.rawValue == rawValue }
        }
    }

    enum class ErsStartResultType(val rawValue: Int) {

        ERS_START_RESULT_NOT_SET(0),

        ERS_START_RESULT_SUCCESS(1),

        ERS_START_RESULT_INH_MAX_NOT_START(2),

        ERS_START_RESULT_INH_CAR_UNLOCKED(3),

        ERS_START_RESULT_INH_KEY_IN_CAR(4),

        ERS_START_RESULT_INH_DOOR_OPEN(5),

        ERS_START_RESULT_INH_HOOD_OPEN(6),

        ERS_START_RESULT_INH_GEAR_NOT_P(7),

        ERS_START_RESULT_INH_USER_IN_CAR(8),

        ERS_START_RESULT_INH_PEDAL_PRESSED(9),

        ERS_START_RESULT_INH_LO_FUEL(10),

        ERS_START_RESULT_INH_LO_BATT(11),

        ERS_START_RESULT_INH_ENG_COOLANT(12),

        ERS_START_RESULT_INH_ENG_FAULT(13),

        ERS_START_RESULT_INH_OTHER(14),

        ERS_START_RESULT_ABORT_ENG_FAULT(15),

        ERS_START_RESULT_ABORT_ENG_COOLANT(16),

        ERS_START_RESULT_ABORT_LO_FUEL(17),

        ERS_START_RESULT_ABORT_LO_BATT(18),

        ERS_START_RESULT_ABORT_OTHER(19),

        UNRECOGNIZED(-1);

        companion object {

            /**
             * Codes 0 through 19 and -1 map to constants; any other code, such as 20, throws
             * NoSuchElementException instead of yielding UNRECOGNIZED.
             */
            fun fromRawValue(rawValue: Int) = values().first { it.rawValue == rawValue }
        }
    }
}
