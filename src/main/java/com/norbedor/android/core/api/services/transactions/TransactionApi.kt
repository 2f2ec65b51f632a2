/*
 * Declares the card-charge endpoints relative to ApiModule's base URL: the charge itself, the
 * authentication steps the server asks for next, and the state list used for address checks. Each
 * method returns an unexecuted Retrofit Call of ApiResponse, which asApiRequest later unwraps.
 */
package com.norbedor.android.core.api.services.transactions

import com.norbedor.android.core.api.extensions.ApiResponse
import com.norbedor.android.core.api.models.AddressState
import com.norbedor.android.core.api.models.ChargeRequest
import com.norbedor.android.core.api.models.ChargeResponse
import com.norbedor.android.core.api.models.SubmitAddressRequest
import com.norbedor.android.core.api.models.SubmitBirthdayRequest
import com.norbedor.android.core.api.models.SubmitOtpRequest
import com.norbedor.android.core.api.models.SubmitPhoneRequest
import com.norbedor.android.core.api.models.SubmitPinRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TransactionApi {
    /**
     * The paths have no leading "/" so Retrofit resolves them under the base URL's path; a leading
     * slash would drop that path. Bodies are encoded by the kotlinx converter under the models'
     * serial names, for example ChargeRequest as {"access_code":…,"card":…}.
     */
    @POST("checkout/card/charge")
    fun charge(@Body request: ChargeRequest): Call<ApiResponse<ChargeResponse>>

    /**
     * SubmitPinRequest carries the PIN encrypted; CardPaymentsServiceTest checks that the PIN
     * digits never appear in the sent body.
     */
    @POST("checkout/card/validate_pin")
    fun submitPin(@Body request: SubmitPinRequest): Call<ApiResponse<ChargeResponse>>

    @POST("checkout/card/avs")
    fun submitAddress(@Body request: SubmitAddressRequest): Call<ApiResponse<ChargeResponse>>

    /**
     * The only GET. The country goes in the query string, e.g. ?country=US, and a country the
     * server does not know gives an empty list.
     */
    @GET("address_verification/states")
    fun getAvsStates(@Query("country") country: String): Call<ApiResponse<List<AddressState>>>

    @POST("checkout/card/validate_otp")
    fun submitOtp(@Body request: SubmitOtpRequest): Call<ApiResponse<ChargeResponse>>

    @POST("checkout/card/validate_phone")
    fun submitPhone(@Body request: SubmitPhoneRequest): Call<ApiResponse<ChargeResponse>>

    @POST("checkout/card/validate_birthday")
    fun submitBirthday(@Body request: SubmitBirthdayRequest): Call<ApiResponse<ChargeResponse>>
}
