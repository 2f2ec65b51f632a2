/*
 * Holds a charge request's access code and optional encrypted card data, serialized under
 * snake_case keys.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChargeRequest(
    @SerialName("access_code") val accessCode: String,
    @SerialName("card") val encryptedCardData: String?
)
