/*
 * Checks the helpers that turn Retrofit responses into RemoteResponse: which answers count as
 * success, the RemoteError each failure gives, how a RemoteError becomes an exception, and that
 * toFlow emits a single value.
 */
package com.norbedor.android.core

import com.norbedor.android.core.api.extensions.ApiResponse
import com.norbedor.android.core.api.extensions.RemoteError
import com.norbedor.android.core.api.extensions.RemoteResponse
import com.norbedor.android.core.api.extensions.safeApiCall
import com.norbedor.android.core.api.extensions.safeApiResponseCall
import com.norbedor.android.core.api.extensions.toFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class ExtensionsTest {
    /**
     * The cast throws ClassCastException, and so fails the test, when the response is a Success.
     */
    private fun error(response: RemoteResponse<String, RemoteError>) =
        (response as RemoteResponse.Error).error

    private fun generalMessage(response: RemoteResponse<String, RemoteError>) =
        (error(response) as RemoteError.General).throwable.message

    @Test
    fun `a 2xx answer with status true and data is success`() {
        val response = safeApiResponseCall(Response.success(ApiResponse(true, "ok", "data")))
        assertEquals(RemoteResponse.Success("data"), response)
    }

    @Test
    fun `false status, null data, empty body and non-2xx answers are errors`() {
        // The second argument maps the RemoteError; this identity mapping keeps it unchanged so
        // its type and fields can be asserted.
        val remoteError = { e: RemoteError -> e }
        // A false status gives an error even when data is present.
        val falseStatus = safeApiResponseCall(Response.success(ApiResponse(false, "no", "data")), remoteError)
        assertEquals("ApiResponse error is null", generalMessage(falseStatus))
        val nullData = safeApiResponseCall(Response.success(ApiResponse<String>(true, "ok", null)), remoteError)
        assertEquals("ApiResponse body is null!", generalMessage(nullData))
        // A 2xx answer with no body at all.
        val emptyBody = safeApiResponseCall(Response.success<ApiResponse<String>>(null), remoteError)
        assertEquals("empty response", generalMessage(emptyBody))
        // A non-2xx answer becomes Failed carrying the HTTP code, compared here by equality.
        val notFound = Response.error<ApiResponse<String>>(404, ResponseBody.create(null, "{}"))
        assertEquals(RemoteError.Failed(404), error(safeApiResponseCall(notFound, remoteError)))
    }

    @Test
    fun `a throw while mapping becomes a general error, and errors turn into exceptions`() {
        val thrown = IllegalStateException("bad body")
        // The arguments are the response, a mapper for the body and an error mapper; a throw
        // inside the body mapper is caught and wrapped as General with that same throwable.
        val response = safeApiCall<String, String, RemoteError>(Response.success("x"), { throw thrown }, { it })
        assertEquals(RemoteError.General(thrown), error(response))
        // asException keeps the original throwable as its cause, and a Failed error's message ends
        // with the code, here 500.
        assertSame(thrown, RemoteError.general(thrown).asException().cause)
        assertTrue(RemoteError.failed(500).asException().message!!.endsWith("500"))
    }

    @Test
    fun `a value becomes a flow of that one value`() = runBlocking {
        // Collected twice, the flow emits 7 both times, so each collection starts over.
        val flow = 7.toFlow()
        assertEquals(listOf(7), flow.toList())
        assertEquals(listOf(7), flow.toList())
    }
}
