/*
 * Carries card details for serialization, mapping the expiry fields to snake_case JSON keys.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When pin is missing from the input, it decodes to null.
 */
@Serializable
data class CardParams(
    val number: String,
    val cvv: String,
    @SerialName(value = "expiry_month") val expiryMonth: String,
    @SerialName(value = "expiry_year") val expiryYear: String,
    val pin: String? = null
)
