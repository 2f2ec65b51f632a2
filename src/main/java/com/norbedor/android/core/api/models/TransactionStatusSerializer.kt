package com.norbedor.android.core.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

/**
 * Statuses travel as plain strings. Several wire values can map to one status.
 */
internal object TransactionStatusSerializer : KSerializer<TransactionStatus> {
    // Wire values to statuses; "0" is also treated as a failure
    private val mapping = mapOf(
        "success" to TransactionStatus.Success,
        "failed" to TransactionStatus.Failed,
        "0" to TransactionStatus.Failed,
        "pending" to TransactionStatus.Pending,
        "timeout" to TransactionStatus.Timeout,
        "send_otp" to TransactionStatus.SentOtp,
        "send_birthday" to TransactionStatus.SendBirthday,
        "send_pin" to TransactionStatus.SendPin,
        "send_address" to TransactionStatus.SendAddress,
        "send_phone" to TransactionStatus.SendPhone,
        "open_url" to TransactionStatus.OpenUrl,
        "requery" to TransactionStatus.Requery
    )

    /**
     * Uses the String descriptor, so a status is encoded as a single string primitive.
     */
    override val descriptor: SerialDescriptor = serializer<String>().descriptor

    override fun deserialize(decoder: Decoder): TransactionStatus {
        // Lookup is an exact, case-sensitive match on the decoded string. "0" and "failed" both
        // yield Failed. Any other string must be a constant's name.
        val status = decoder.decodeString()
        return mapping[status] ?: TransactionStatus.valueOf(status)
    }

    override fun serialize(encoder: Encoder, value: TransactionStatus) {
        encoder.encodeString(mapping.entries.first { it.value == value }.key)
    }

}
