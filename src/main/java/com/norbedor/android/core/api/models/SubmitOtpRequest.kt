package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON body keys are "access_code" and "otp"; renaming otp would change its key.
 */
@Serializable
data class SubmitOtpRequest(
    @SerialName("access_code") val accessCode: String,
    val otp: String
)
