/*
 * Holds the reply to a charge request, decoded from JSON by kotlinx.serialization and passable
 * between Android components as a Parcelable; status and channel use custom serializers.
 */
package com.norbedor.android.core.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields up to gatewayResponse have no default, so decoding throws if the JSON lacks one; fees
 * defaults to 0 rather than null, and the JSON key url fills authUrl.
 */
@Serializable
@Parcelize
data class ChargeResponse(
    @Serializable(with = TransactionStatusSerializer::class)
    val status: TransactionStatus,
    val amount: Long,
    val currency: String,
    val reference: String,
    @Serializable(with = PaymentChannel.PaymentChannelSerializer::class)
    val channel: PaymentChannel,
    val domain: Domain,

    @SerialName("transaction_date")
    val transactionDate: String,

    @SerialName("gateway_response")
    val gatewayResponse: String,

    val fees: Long? = 0,
    val metadata: Map<String, String>? = null,
    val customer: Customer? = null,

    @SerialName("message")
    val message: String? = null,

    @SerialName("display_text")
    val displayText: String? = null,

    @SerialName("url")
    val authUrl: String? = null,

    val authorization: ChargeAuthorization? = null
) : Parcelable
