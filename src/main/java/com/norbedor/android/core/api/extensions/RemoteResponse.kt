/*
 * Success fixes the error type to Nothing and Error fixes the value type to Nothing, so covariance
 * lets either one stand for any RemoteResponse<R, E>.
 */
package com.norbedor.android.core.api.extensions

/**
 * The outcome of an API call: a non-null value on success, or an error of the caller's type.
 */
sealed class RemoteResponse<out R : Any, out E> {
    data class Success<R : Any>(val value: R) : RemoteResponse<R, Nothing>()
    data class Error<E>(val error: E) : RemoteResponse<Nothing, E>()

    companion object {
        /**
         * These return the base type, so callers get a RemoteResponse<R, E> without a cast.
         */
        fun <R : Any, E> createSuccess(value: R): RemoteResponse<R, E> = Success(value)
        fun <R : Any, E> createError(error: E): RemoteResponse<R, E> = Error(error)
    }
}
