/*
 * Declares the card charge flow: charge starts a payment, and each authenticateWith call sends one
 * verification answer under the same access code, returning a ChargeResponse wrapped in
 * ApiRequest. getAddressStateList supplies state choices for the address step. The 3DS outcome
 * does not come back as a request result; it arrives through a callback.
 */
package com.norbedor.android.core.api.services.cards

import com.norbedor.android.core.api.ApiRequest
import com.norbedor.android.core.api.models.AddressState
import com.norbedor.android.core.api.models.CardParams
import com.norbedor.android.core.api.models.ChargeResponse

interface CardPaymentsService {
    fun charge(
        accessCode: String,
        cardParams: CardParams,
        encryptionKey: String
    ): ApiRequest<ChargeResponse>

    fun authenticateWithPin(
        accessCode: String,
        pin: String,
        encryptionKey: String
    ): ApiRequest<ChargeResponse>

    fun authenticateWithAddress(
        accessCode: String,
        address: String,
        city: String,
        state: String,
        zipCode: String
    ): ApiRequest<ChargeResponse>

    fun getAddressStateList(
        countryCode: String
    ): ApiRequest<List<AddressState>>

    fun authenticateWithOtp(
        accessCode: String,
        otp: String
    ): ApiRequest<ChargeResponse>

    fun authenticateWithPhone(
        accessCode: String,
        phoneNumber: String
    ): ApiRequest<ChargeResponse>

    fun authenticateWithBirthday(
        accessCode: String,
        day: String,
        month: String,
        year: String
    ): ApiRequest<ChargeResponse>

    /**
     * Returns nothing; the result for transactionId reaches callback later.
     */
    fun listenFor3dsResult(
        transactionId: String,
        callback: RedirectAuthResultListener
    )
}
