package com.salesforce.marketingcloud.h.a

/**
 * Log message indicating that a [ContentValues] object could not be created for an [InboxMessage], so the update failed.
 */
internal object `d_2$d` : () -> String {
  /**
   * The double space after the period is part of the returned text.
   */
  override fun invoke() = "Unable to create ContentValues for InboxMessage.  Update failed"
}
