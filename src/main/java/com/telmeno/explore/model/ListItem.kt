/*
 * A label and value pair in which the label can be reassigned but the value cannot.
 */
package com.telmeno.explore.model

data class ListItem(var label: String, val value: String)
