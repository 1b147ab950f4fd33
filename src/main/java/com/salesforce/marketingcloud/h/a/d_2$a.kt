package com.salesforce.marketingcloud.h.a

/**
 * Log message indicating an error occurred while attempting to read an [InboxMessage] from our local storage.
 */
internal object `d_2$a` : () -> String {
  /**
   * Fixed text, given wherever a () -> String message supplier is expected.
   */
  override fun invoke() = "Failed to read InboxMessage from our local storage."
}
