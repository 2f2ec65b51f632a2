package com.norbedor.android.core.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Authorization details of a charge. */
@Parcelize
@Serializable
data class ChargeAuthorization(
    @SerialName("authorization_code") val code: String?,
    val bin: String?,
    val last4: String?,
    @SerialName("exp_month") val expiryMonth: String?,
    @SerialName("exp_year") val expiryYear: String?,
    @SerialName("card_type") val cardType: String?,
    @SerialName("country_code") val countryCode: String?,
    val bank: String?,
    val brand: String?,
    val reusable: Boolean?,
    val signature: String?
) : Parcelable
