/*
 * Carries one mobile money channel option, serializable and Parcelable so it can pass between
 * Android components.
 */
package com.norbedor.android.core.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class MobileMoneyChannelOption(
    val key: String,
    val value: String,
    val isNew: Boolean,
    val phoneNumberRegex: String,
): Parcelable
