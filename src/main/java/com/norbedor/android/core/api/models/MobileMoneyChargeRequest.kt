/*
 * Models the body of a mobile money charge request for kotlinx.serialization.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * phone may be left out and defaults to null; transactionId is serialized under the name
 * transaction.
 */
@Serializable
data class MobileMoneyChargeRequest(
    @SerialName("channel_name")
    val channelName: String,
    val phone: String? = null,
    val provider: String,
    @SerialName("transaction")
    val transactionId: String,
)
