package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encodes as "access_code" and "pin"; renaming pin also renames its JSON key.
 */
@Serializable
data class SubmitPinRequest(
    @SerialName("access_code") val accessCode: String,
    val pin: String
)
