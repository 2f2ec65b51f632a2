/*
 * Kotlinx-serializable data class describing a state by name, slug and abbreviation.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.Serializable

@Serializable
data class AddressState(
    val name: String,
    val slug: String,
    val abbreviation: String
)
