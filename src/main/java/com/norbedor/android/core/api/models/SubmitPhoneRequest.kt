package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encodes as "phone" and "access_code"; the phone key follows the property name.
 */
@Serializable
data class SubmitPhoneRequest(
    val phone: String,
    @SerialName("access_code") val accessCode: String
)
