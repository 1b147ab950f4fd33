/*
 * User contact details. fullName is fixed at construction, so "Ana" and "Lee" give "Ana Lee", and
 * no names give "".
 */
package com.telmeno.explore.model

data class UserModel(
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val mobilePhone: String? = null
) {
    val fullName = (firstName?.let { "$it " } ?: "") + (lastName ?: "")
}
