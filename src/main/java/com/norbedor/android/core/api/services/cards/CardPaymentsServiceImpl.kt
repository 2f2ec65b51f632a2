/*
 * Implements the card flow by turning each call into a request model for TransactionApi and
 * wrapping the result with asApiRequest. Only the card details and the PIN pass through
 * EncryptionManager with the caller's key; the other answers are sent as given. The birthday step
 * checks its date locally before any request is built. The 3DS result comes from an EventManager
 * subscription instead of a request, and that subscription is cancelled after its first message.
 */
package com.norbedor.android.core.api.services.cards

import com.norbedor.android.core.api.ApiComponent
import com.norbedor.android.core.api.ApiRequest
import com.norbedor.android.core.api.asApiRequest
import com.norbedor.android.core.api.core.encryption.EncryptionManager
import com.norbedor.android.core.api.models.AddressState
import com.norbedor.android.core.api.models.CardParams
import com.norbedor.android.core.api.models.ChargeRequest
import com.norbedor.android.core.api.models.ChargeResponse
import com.norbedor.android.core.api.models.RedirectAuthResponse
import com.norbedor.android.core.api.models.SubmitAddressRequest
import com.norbedor.android.core.api.models.SubmitBirthdayRequest
import com.norbedor.android.core.api.models.SubmitOtpRequest
import com.norbedor.android.core.api.models.SubmitPhoneRequest
import com.norbedor.android.core.api.models.SubmitPinRequest
import com.norbedor.android.core.api.services.transactions.TransactionApi
import com.norbedor.android.core.api.utilities.isDateValid
import com.norbedor.android.core.events.EventManager
import com.norbedor.android.core.events.EventsComponent
import com.norbedor.android.core.events.Subscription
import com.norbedor.android.core.events.SubscriptionParams
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CardPaymentsServiceImpl internal constructor(
    private val transactionApi: TransactionApi,
    private val encryptionManager: EncryptionManager,
    private val eventManager: EventManager
) : CardPaymentsService {

    /**
     * The public way to build the service: it takes the three collaborators from the components,
     * because the primary constructor is internal to its module.
     */
    constructor(
        apiComponent: ApiComponent,
        eventsComponent: EventsComponent
    ) : this(
        transactionApi = apiComponent.transactionApi,
        encryptionManager = apiComponent.encryptionManager,
        eventManager = eventsComponent.eventManager
    )

    /**
     * Lenient parser used only for 3DS event messages: unknown keys are skipped instead of failing
     * the decode. A failed decode would reach the listener as onError.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    override fun charge(
        accessCode: String,
        cardParams: CardParams,
        encryptionKey: String
    ): ApiRequest<ChargeResponse> {
        // Card details go only as encrypted JSON in the card field; the plain CardParams never enter
        // the request.
        val cardData = encryptionManager.encrypt(
            plainText = Json.encodeToString(cardParams),
            encryptionKey = encryptionKey
        )
        val chargeRequest = ChargeRequest(
            accessCode = accessCode,
            encryptedCardData = cardData
        )
        return transactionApi.charge(chargeRequest).asApiRequest()
    }

    override fun authenticateWithPin(
        accessCode: String,
        pin: String,
        encryptionKey: String
    ): ApiRequest<ChargeResponse> {
        // The PIN string is encrypted as it is, unlike the card details, which are serialized to
        // JSON first.
        val submitPinRequest = SubmitPinRequest(
            accessCode,
            encryptionManager.encrypt(pin, encryptionKey)
        )
        return transactionApi.submitPin(submitPinRequest).asApiRequest()
    }

    override fun authenticateWithAddress(
        accessCode: String,
        address: String,
        city: String,
        state: String,
        zipCode: String
    ): ApiRequest<ChargeResponse> {
        // Address fields are sent unencrypted and without any local checks.
        return transactionApi.submitAddress(
            SubmitAddressRequest(
                accessCode = accessCode,
                address = address,
                city = city,
                state = state,
                zipCode = zipCode
            )
        ).asApiRequest()
    }

    override fun getAddressStateList(
        countryCode: String
    ): ApiRequest<List<AddressState>> {
        // countryCode is passed on as the country argument of the AVS state lookup.
        return transactionApi.getAvsStates(
            country = countryCode
        ).asApiRequest()
    }

    override fun authenticateWithOtp(
        accessCode: String,
        otp: String
    ): ApiRequest<ChargeResponse> {
        return transactionApi.submitOtp(
            SubmitOtpRequest(
                accessCode = accessCode,
                otp = otp
            )
        ).asApiRequest()
    }

    override fun authenticateWithPhone(
        accessCode: String,
        phoneNumber: String
    ): ApiRequest<ChargeResponse> {
        return transactionApi.submitPhone(
            SubmitPhoneRequest(
                phone = phoneNumber,
                accessCode = accessCode
            )
        ).asApiRequest()
    }

    override fun authenticateWithBirthday(
        accessCode: String,
        day: String,
        month: String,
        year: String
    ): ApiRequest<ChargeResponse> {
        // An invalid date throws here, synchronously, before any request exists, so callers must
        // catch it rather than expect a failed ApiRequest.
        return if (isDateValid(year, month, day)) {
            // Parts are joined without padding. Year "1990", month "03" and day "07" give
            // "1990-03-07", while month "3" would give "1990-3-07" unless isDateValid rejects it.
            val date = "$year-$month-$day"
            transactionApi.submitBirthday(
                SubmitBirthdayRequest(
                    accessCode = accessCode,
                    birthday = date
                )
            ).asApiRequest()
        } else {
            throw IllegalArgumentException("Invalid date")
        }
    }

    override fun listenFor3dsResult(
        transactionId: String,
        callback: RedirectAuthResultListener,
    ) {
        // The channel name includes the transaction id, so each transaction listens on its own
        // channel.
        val channelName = "3DS_$transactionId"
        // Declared before subscribe so the onEvent lambda can capture it. If an event arrived
        // before subscribe returned, it would still be null and cancel would be skipped.
        var subscription: Subscription? = null
        subscription = eventManager.subscribe(
            params = SubscriptionParams(
                channelName = channelName,
                eventName = "response"
            ),
            onEvent = { message ->
                runCatching {
                    // Malformed or mismatched payloads are caught here and routed to onError
                    // instead of escaping into the event manager.
                    json.decodeFromString<RedirectAuthResponse>(message)
                }
                    .onSuccess {
                        callback.onResult(it)
                        // Cancelling after the first message makes each listen one-shot. Once
                        // cancel takes effect, later "response" events no longer reach this
                        // callback.
                        subscription?.cancel()
                    }
                    .onFailure {
                        callback.onError(it)
                        // A decode failure also ends the subscription, so there is no retry on a
                        // later message.
                        subscription?.cancel()
                    }
            }
        )
    }
}
