package type

import com.apollographql.apollo.api.EnumValue

enum class MicroMomentState(override val rawValue: String) : EnumValue {
  NOT_COMPLETED("NOT_COMPLETED"),
  COMPLETED("COMPLETED"),
  UNKNOWN__("UNKNOWN__");

  /**
   * fromRawValue matches exactly and case-sensitively; any unmatched string gives UNKNOWN__
   * instead of throwing.
   */
  companion object {
    /**
     * Safe method for creating [MicroMomentState] from a String.
     */
    fun fromRawValue(rawValue: String): MicroMomentState = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
