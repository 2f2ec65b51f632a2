/*
 * Pairs a transaction status with an optional message, which decodes as null when the field is
 * absent.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.Serializable

@Serializable
internal data class TransactionEvent(
    val status: TransactionStatus,
    val message: String? = null
)
