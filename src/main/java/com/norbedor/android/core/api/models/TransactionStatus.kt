/*
 * Transaction states, read and written as lowercase wire strings through the attached serializer.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.Serializable

@Serializable(with = TransactionStatusSerializer::class)
enum class TransactionStatus {
    Success,
    Failed,
    Pending,
    Timeout,
    /**
     * Written as "send_otp", not a string derived from this constant's name.
     */
    SentOtp,
    SendBirthday,
    SendPin,
    SendAddress,
    SendPhone,
    OpenUrl,
    Requery;
}
