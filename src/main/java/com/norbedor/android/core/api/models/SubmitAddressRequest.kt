/*
 * Serializable request body carrying an access code together with a postal address.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitAddressRequest(
    @SerialName("access_code")
    val accessCode: String,
    val address: String,
    val city: String,
    val state: String,
    @SerialName("zip_code")
    val zipCode: String
)
