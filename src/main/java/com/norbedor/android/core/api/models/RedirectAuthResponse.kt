package com.norbedor.android.core.api.models

import kotlinx.serialization.Serializable

/**
 * The 3DS result message; message stays null when the payload omits it.
 */
@Serializable
data class RedirectAuthResponse(
    val status: TransactionStatus,
    val message: String? = null
)
