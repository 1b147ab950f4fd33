package requests

/** A lock, unlock or exterior status request to a car. */
sealed interface LockUnlockParameters

object UnlockParameters : LockUnlockParameters

object ExteriorStatusParameters : LockUnlockParameters
