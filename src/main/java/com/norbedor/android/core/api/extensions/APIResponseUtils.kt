/*
 * Converts Retrofit responses into RemoteResponse values, mapping every failure to a caller-chosen
 * error type E through remoteError. safeApiCall wraps the conversion so thrown exceptions become
 * General errors; safeApiResponseCall adds the ApiResponse envelope check, and its single-argument
 * form uses Exception as E via asException.
 */
package com.norbedor.android.core.api.extensions

import retrofit2.Response

fun <T, R : Any, E> Response<T>.toRemoteResponse(
    bodyToRemote: (T) -> RemoteResponse<R, E>,
    remoteError: (RemoteError) -> E
): RemoteResponse<R, E> {
    return if (isSuccessful) {
        // A successful status with a null body becomes a General error instead of reaching
        // bodyToRemote.
        body()?.let(bodyToRemote) ?: RemoteResponse.createError(
            remoteError(RemoteError.general(Exception("empty response")))
        )
    } else {
        // A non-success status, for example 404, becomes Failed(404).
        RemoteResponse.createError(remoteError(RemoteError.failed(code())))
    }
}

fun <T, R : Any, E> safeApiCall(
    response: Response<T>,
    bodyToRemote: (T) -> RemoteResponse<R, E>,
    remoteError: (RemoteError) -> E
): RemoteResponse<R, E> {
    // Exceptions thrown by bodyToRemote or the error mapping are turned into General errors.
    return try {
        response.toRemoteResponse(bodyToRemote, remoteError)
    } catch (e: Exception) {
        RemoteResponse.createError(remoteError(RemoteError.general(e)))
    }
}

fun <T : Any, E> ApiResponse<T>.toRemoteResponse(remoteError: (RemoteError) -> E): RemoteResponse<T, E> {
    // A false status gives an error even if data is present, and message is ignored.
    return if (status) {
        if (data != null) {
            RemoteResponse.createSuccess(data)
        } else {
            RemoteResponse.createError(
                remoteError(RemoteError.general(Exception("ApiResponse body is null!")))
            )
        }
    } else {
        RemoteResponse.createError(
            remoteError(RemoteError.general(Exception("ApiResponse error is null")))
        )
    }
}

fun <T : Any, E> safeApiResponseCall(
    response: Response<ApiResponse<T>>,
    remoteError: (RemoteError) -> E
): RemoteResponse<T, E> =
    safeApiCall(response, { it.toRemoteResponse(remoteError) }, remoteError)

fun <T : Any> safeApiResponseCall(
    response: Response<ApiResponse<T>>
): RemoteResponse<T, Exception> =
    safeApiResponseCall(response) { it.asException() }
