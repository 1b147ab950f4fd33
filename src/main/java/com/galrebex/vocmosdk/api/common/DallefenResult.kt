package com.galrebex.vocmosdk.api.common

sealed class DallefenResult<out T, out E : DallefenError> {
    data class Success<T>(val value: T) : DallefenResult<T, Nothing>()
    data class Failure<E : DallefenError>(val error: E) : DallefenResult<Nothing, E>()

    companion object {
        /**
         * Synchronized on the companion, so blocks from all callers run one at a time.
         */
        @Synchronized
        operator fun <T> invoke(block: () -> T): DallefenResult<T, DallefenError> {
            return try {
                Success(block.invoke())
            } catch (ex: Exception) {
                Failure(DallefenEx(message = ex.localizedMessage ?: ex.toString(), ex = ex))
            }
        }
    }
}
