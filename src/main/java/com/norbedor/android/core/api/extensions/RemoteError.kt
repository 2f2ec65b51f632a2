/*
 * Error kinds for remote calls: General keeps a thrown cause, Failed keeps an HTTP status code.
 */
package com.norbedor.android.core.api.extensions

sealed class RemoteError {
    data class General(val throwable: Throwable) : RemoteError()
    data class Failed(val responseCode: Int) : RemoteError()

    companion object {
        fun general(throwable: Throwable): RemoteError = General(throwable)
        fun failed(responseCode: Int): RemoteError = Failed(responseCode)
    }

    /**
     * General keeps its throwable as the cause, while Failed(500) gives "Request failed with
     * response code: 500".
     */
    fun asException(): Exception = when (this) {
        is General -> Exception(throwable)
        is Failed -> Exception("Request failed with response code: $responseCode")
    }
}
