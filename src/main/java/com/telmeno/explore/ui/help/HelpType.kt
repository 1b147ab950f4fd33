/*
 * Lists the help pages HelpFragment can show, one branch each.
 */
package com.telmeno.explore.ui.help

enum class HelpType {
    TELMENO_ID,
    TELMENO_ID_IMPORTER_MARKET,
    TELMENO_ORDER,
    TELMENO_PICKUP_OR_DELIVERY,
    TELMENO_PICKUP_OR_DELIVERY_150,
    TELMENO_BOOKING_FAILED,
}
