/*
 * Serializable envelope where status flags success and data holds an optional payload.
 */
package com.norbedor.android.core.api.extensions

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val status: Boolean,
    val message: String,
    val data: T?
)
