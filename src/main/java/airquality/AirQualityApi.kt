package airquality

/**
 * The pre-cleaning air-quality service, reached through the SDK's local Retrofit; no call of it
 * is made yet.
 */
interface AirQualityApi
