package marketing

/**
 * The marketing service account the app registers its push token with.
 */
data class MarketingCloudCredentials(
    val applicationId: String,
    val accessToken: String,
    val serverUrl: String,
    val mid: String
)
