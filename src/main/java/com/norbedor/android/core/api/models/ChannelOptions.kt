/*
 * Holds optional lists of options for each channel, decodable from JSON with kotlinx.serialization
 * and passable between Android components as a Parcelable.
 */
package com.norbedor.android.core.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every list defaults to null, so JSON missing a key still decodes, and null stays distinct from
 * an empty list; two fields map to snake_case keys.
 */
@Serializable
@Parcelize
data class ChannelOptions(
    @SerialName("bank_transfer")
    val bankTransfer: List<String>? = null,
    val ussd: List<String>? = null,
    val qr: List<String>? = null,
    val card: List<String>? = null,
    @SerialName("mobile_money")
    val mobileMoney: List<MobileMoneyChannelOption>? = null
) : Parcelable
