package dallefen.analytics

/**
 * Simple event with a name and parameters map
 */
data class DallefenAnalyticsEvent(
    val name: String,
    val parameters: HashMap<String, String> = HashMap()
)
