/*
 * Three item kinds: Car, Order and ExtrasOrder, with no data attached.
 */
package com.telmeno.explore.ui.you

enum class ItemType { Car, Order, ExtrasOrder }
