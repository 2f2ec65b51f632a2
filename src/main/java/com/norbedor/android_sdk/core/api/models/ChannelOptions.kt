/*
 * Serializable model holding an optional list of strings for each of four channel keys.
 */
package com.norbedor.android_sdk.core.api.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Keys missing from the input decode to null through the defaults; bankTransfer reads the
 * bank_transfer key.
 */
@Serializable
data class ChannelOptions(
    @SerialName("bank_transfer") val bankTransfer: List<String>? = null,
    val ussd: List<String>? = null,
    val qr: List<String>? = null,
    val card: List<String>? = null,
)
