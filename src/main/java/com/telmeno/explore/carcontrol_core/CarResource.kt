/*
 * Holds an operation's outcome as a status tag with optional data and an optional DallefenError,
 * built only through the companion factories because the constructor is private. Equality and
 * hashing cover all three fields.
 */
package com.telmeno.explore.carcontrol_core

import com.galrebex.vocmosdk.api.common.DallefenError

class CarResource<T> private constructor(
    val status: Status,
    val data: T?,
    val error: DallefenError?
) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(data: T) = CarResource(
            Status.SUCCESS,
            data,
            null
        )

        /**
         * Always yields null data, so two error results are equal exactly when their DallefenError
         * values are equal.
         */
        fun <T> error(
            message: String = "",
            error: DallefenError? = null
        ) = CarResource<T>(
            Status.ERROR,
            null,
            error
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarResource<*>) return false

        if (status != other.status) return false
        if (data != other.data) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // A null data or error adds 0 after the multiply, which keeps hashCode consistent with
        // equals.
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CarResource(status=$status, data=$data, error=$error)"
    }
}
