/*
 * Models a mobile money charge response decoded with kotlinx.serialization. The top-level fields
 * carry the channel, provider, transaction and optional phone. The nested display block says how
 * to present the charge, and its type is read through a hand-written string serializer.
 */
package com.norbedor.android.core.api.models

import com.norbedor.android.core.logging.Logger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

@Serializable
internal data class MobileMoneyChargeResponse(
    @SerialName("channel_name") val channelName: String,
    @SerialName("display") val displayParams: DisplayParams,
    @SerialName("phone") val phone: String? = null,
    @SerialName("provider") val provider: String,
    @SerialName("transaction") val transactionId: String,
) {

    /**
     * Both gateway fields are optional and default to null when the payload omits them.
     */
    @Serializable
    data class DisplayParams(
        @SerialName("message") val message: String,
        @SerialName("timer") val timer: Int,
        @SerialName("type") val type: DisplayType,
        @SerialName("gatewayAccount") val paybillNumber: String? = null,
        @SerialName("gatewayReference") val accountNumber: String? = null,
    )

    @Serializable(with = DisplayType.Serializer::class)
    enum class DisplayType {
        /**
         * The custom Serializer maps by lowercased constant name, so these SerialName values only
         * work because they match that name.
         */
        @SerialName("enter_number")
        ENTER_NUMBER,

        @SerialName("pop")
        POP,

        @SerialName("mpesa_offline_payment_instructions")
        MPESA_OFFLINE_PAYMENT_INSTRUCTIONS,
        UNSUPPORTED;

        internal object Serializer : KSerializer<DisplayType> {
            override val descriptor: SerialDescriptor
                get() = serializer<String>().descriptor

            override fun serialize(encoder: Encoder, value: DisplayType) {
                // UNSUPPORTED is written as "unsupported", which reads back as UNSUPPORTED.
                encoder.encodeString(value.name.lowercase())
            }

            // Values not known to this enum fall back to UNSUPPORTED
            override fun deserialize(decoder: Decoder): DisplayType {
                // Uppercasing lets "pop" resolve to POP. valueOf is case-sensitive and throws for
                // any other name, such as "ussd".
                val stringValue = decoder.decodeString().uppercase()
                return try {
                    DisplayType.valueOf(stringValue)
                } catch (e: IllegalArgumentException) {
                    Logger.error(e.message ?: "Unknown enum value: $stringValue", e)
                    UNSUPPORTED
                }
            }
        }
    }
}
