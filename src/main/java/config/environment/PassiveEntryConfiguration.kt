package config.environment

/**
 * Phone-as-key settings; a configured uid or tcamUid replaces the one derived from certificates.
 */
interface PassiveEntryConfiguration {
    val uid: String?
    val tcamUid: String?
    val isTelmeno: Boolean
}
