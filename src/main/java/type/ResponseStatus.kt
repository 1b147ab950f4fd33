package type

import com.apollographql.apollo.api.EnumValue

enum class ResponseStatus(override val rawValue: String) : EnumValue {
  FAILED("FAILED"),
  SUCCEEDED("SUCCEEDED"),
  UNKNOWN__("UNKNOWN__");

  /**
   * fromRawValue returns UNKNOWN__ for any unmatched string rather than throwing like valueOf.
   */
  companion object {
    /**
     * Safe method for creating [ResponseStatus] from a String.
     */
    fun fromRawValue(rawValue: String): ResponseStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
