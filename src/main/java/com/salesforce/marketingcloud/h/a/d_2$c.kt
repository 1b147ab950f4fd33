package com.salesforce.marketingcloud.h.a

/**
 * Log message indicating an error occurred while attempting to read a region from our local database.
 */
internal object `d_2$c` : () -> String {
  /**
   * Constant supplier that takes no arguments and always returns this text.
   */
  override fun invoke() = "Unable to read region from DB"
}
