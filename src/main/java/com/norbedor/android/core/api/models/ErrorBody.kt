/*
 * Nested error detail whose message is null when missing from the JSON.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorBody(@SerialName("message") val message: String? = null)
