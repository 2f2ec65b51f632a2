/*
 * Wraps a Retrofit call as a transaction step that runs only when execute() is called. The step
 * either returns the unwrapped data or throws the mapped error.
 */
package com.norbedor.android.core.api

import com.norbedor.android.core.api.extensions.ApiResponse
import com.norbedor.android.core.api.extensions.RemoteResponse
import com.norbedor.android.core.api.extensions.safeApiResponseCall
import retrofit2.Call

/**
 * One step of a transaction, sent when executed. Blocks, so call it off the main thread.
 */
fun interface ApiRequest<T> {
    /**
     * Returns the response data, or throws the exception of the error that safeApiResponseCall gives.
     */
    fun execute(): T
}

/**
 * Every execute() runs this same Call, and Retrofit lets a Call execute only once; a second
 * execute() on the same request throws IllegalStateException.
 */
fun <T : Any> Call<ApiResponse<T>>.asApiRequest(): ApiRequest<T> = ApiRequest {
    // A non-2xx answer ends as a thrown exception: a 404 gives the message "Request failed with
    // response code: 404", as CardPaymentsServiceTest checks.
    when (val response = safeApiResponseCall(execute())) {
        is RemoteResponse.Success -> response.value
        is RemoteResponse.Error -> throw response.error
    }
}
