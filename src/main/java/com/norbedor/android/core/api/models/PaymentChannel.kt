/*
 * Lists the payment channels and turns each one to and from its wire string through a hand-written
 * serializer.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

/**
 * Travels as the lower-cased constant name, e.g. "bank_transfer".
 */
enum class PaymentChannel {
    CARD,
    BANK_TRANSFER,
    USSD,
    QR,
    MOBILE_MONEY;

    /**
     * For example, BANK_TRANSFER is written as "bank_transfer". On read, "Bank_Transfer" decodes
     * too, because the string is upper-cased first, but an unknown name makes valueOf throw
     * IllegalArgumentException. Kotlin's lowercase() and uppercase() ignore the default locale.
     */
    internal object PaymentChannelSerializer : KSerializer<PaymentChannel> {
        /**
         * Described as a plain string, so the JSON holds a bare string value.
         */
        override val descriptor: SerialDescriptor
            get() = serializer<String>().descriptor

        override fun serialize(encoder: Encoder, value: PaymentChannel) {
            encoder.encodeString(value.name.lowercase())
        }

        override fun deserialize(decoder: Decoder): PaymentChannel =
            PaymentChannel.valueOf(decoder.decodeString().uppercase())
    }
}
