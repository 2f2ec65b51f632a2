/*
 * Pairs a boolean status with a message; unlike the request models, it has no @Serializable
 * annotation.
 */
package com.norbedor.android.core.api.models

data class Response(
    val status: Boolean,
    val message: String
)
