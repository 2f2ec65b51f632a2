/*
 * Serializable request body sending a birthday as plain text with an access code.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitBirthdayRequest(
    @SerialName("access_code")
    val accessCode: String,
    val birthday: String
)
