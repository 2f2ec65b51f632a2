/*
 * Customer data that encodes to JSON and passes through a Parcel; email may be absent.
 */
package com.norbedor.android.core.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Customer(
    val email: String? = null
) : Parcelable
