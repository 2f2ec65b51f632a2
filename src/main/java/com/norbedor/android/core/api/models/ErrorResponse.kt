/*
 * Decodes an error reply, preferring its nested message over the top-level one.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val status: Boolean,
    @SerialName("message") private val fallbackMessage: String,
    private val data: ErrorBody? = null,
) {
    /**
     * Uses the top-level message when data or its message is null.
     */
    val message: String
        get() = data?.message ?: fallbackMessage
}
