package requests

import com.galrebex.vocmosdk.api.entities.parameters.AlarmSet

/**
 * How a car is to be locked: the alarm level it is left with.
 */
data class LockParameters(val lockSetting: AlarmSet) : LockUnlockParameters
