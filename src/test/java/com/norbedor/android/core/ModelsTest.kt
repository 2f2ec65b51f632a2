/*
 * Pins the JSON shape of the API models under kotlinx.serialization: status strings, snake_case
 * keys, defaults for missing fields and the fallback for an unknown display type. Everything here
 * uses the default Json, which fails on unknown keys. So every key in these payloads is one the
 * model declares, and encoding leaves out properties still at their defaults.
 */
package com.norbedor.android.core

import com.norbedor.android.core.api.models.CardParams
import com.norbedor.android.core.api.models.ChannelOptions
import com.norbedor.android.core.api.models.ChargeAuthorization
import com.norbedor.android.core.api.models.ChargeRequest
import com.norbedor.android.core.api.models.ChargeResponse
import com.norbedor.android.core.api.models.Domain
import com.norbedor.android.core.api.models.ErrorResponse
import com.norbedor.android.core.api.models.MobileMoneyChargeRequest
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse.DisplayType
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.core.api.models.SubmitAddressRequest
import com.norbedor.android.core.api.models.SubmitPhoneRequest
import com.norbedor.android.core.api.models.TransactionEvent
import com.norbedor.android.core.api.models.TransactionStatus
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ModelsTest {
    private fun chargeJson(status: String, extra: String = "") = """{"status":"$status","amount":100,
        "currency":"NGN","reference":"r1","channel":"bank_transfer","domain":"live",
        "transaction_date":"2026-01-01","gateway_response":"Pending"$extra}"""

    @Test
    fun `a charge response decodes status names, the url and the fees`() {
        // Both "0" and "failed" decode to Failed, and "send_otp" decodes to SentOtp.
        val statuses = mapOf(
            "success" to TransactionStatus.Success, "0" to TransactionStatus.Failed,
            "failed" to TransactionStatus.Failed, "send_otp" to TransactionStatus.SentOtp,
            "open_url" to TransactionStatus.OpenUrl
        )
        statuses.forEach { (wire, status) ->
            assertEquals(status, Json.decodeFromString<ChargeResponse>(chargeJson(wire)).status)
        }
        // The "url" key fills authUrl.
        val response = Json.decodeFromString<ChargeResponse>(chargeJson("open_url", ""","url":"https://3ds""""))
        assertEquals("https://3ds", response.authUrl)
        // An absent fees field gives 0, while an explicit null gives null, so the field defaults
        // to 0 but can hold null.
        assertEquals(0L, response.fees)
        assertEquals(PaymentChannel.BANK_TRANSFER to Domain.Live, response.channel to response.domain)
        assertNull(Json.decodeFromString<ChargeResponse>(chargeJson("success", ""","fees":null""")).fees)
    }

    @Test
    fun `an error response prefers the message of its data`() {
        // The message comes from data.message when there is one; empty data, or no data at all,
        // falls back to the outer message.
        assertEquals("inner", Json.decodeFromString<ErrorResponse>("""{"status":false,"message":"outer","data":{"message":"inner"}}""").message)
        assertEquals("outer", Json.decodeFromString<ErrorResponse>("""{"status":false,"message":"outer","data":{}}""").message)
        assertEquals("outer", Json.decodeFromString<ErrorResponse>("""{"status":false,"message":"outer"}""").message)
    }

    @Test
    fun `channel options and a charge authorization decode their keys`() {
        // Channel keys are snake_case, while each mobile money option keeps camelCase keys (isNew,
        // phoneNumberRegex).
        val options = Json.decodeFromString<ChannelOptions>(
            """{"bank_transfer":["x"],"mobile_money":[{"key":"k","value":"v","isNew":true,"phoneNumberRegex":"\\d+"}]}"""
        )
        assertEquals(listOf("x"), options.bankTransfer)
        assertEquals(true, options.mobileMoney!!.single().isNew)
        // A channel missing from the JSON decodes to null.
        assertNull(options.card)
        val authorization = Json.decodeFromString<ChargeAuthorization>(
            """{"authorization_code":"A","bin":"408408","last4":"4081","exp_month":"12","exp_year":"30",
            "card_type":"visa","country_code":"NG","bank":"B","brand":"visa","reusable":true,"signature":"s"}"""
        )
        // authorization_code decodes to code, and exp_month and exp_year decode to expiryMonth and
        // expiryYear.
        assertEquals(listOf("A", "12", "30", "visa", "NG"), with(authorization) { listOf(code, expiryMonth, expiryYear, cardType, countryCode) })
    }

    @Test
    fun `mobile money requests and responses use their wire names, an unknown display type is unsupported`() {
        // channelName goes out as "channel_name" and transactionId as "transaction".
        assertEquals(
            """{"channel_name":"c","provider":"mtn","transaction":"t"}""",
            Json.encodeToString(MobileMoneyChargeRequest(channelName = "c", provider = "mtn", transactionId = "t"))
        )
        // The display object's gatewayAccount key fills paybillNumber.
        fun display(type: String) = Json.decodeFromString<MobileMoneyChargeResponse>(
            """{"channel_name":"c","provider":"mtn","transaction":"t",
            "display":{"message":"m","timer":60,"type":"$type","gatewayAccount":"p"}}"""
        ).displayParams
        assertEquals(DisplayType.POP to "p", display("pop").let { it.type to it.paybillNumber })
        // An unknown type string such as "qr_code" decodes to UNSUPPORTED instead of failing.
        assertEquals(DisplayType.UNSUPPORTED, display("qr_code").type)
    }

    @Test
    fun `a transaction event decodes with or without its message`() {
        // message is optional; without it, the event equals TransactionEvent(Pending).
        assertEquals(TransactionEvent(TransactionStatus.Pending), Json.decodeFromString<TransactionEvent>("""{"status":"pending"}"""))
        assertEquals("m", Json.decodeFromString<TransactionEvent>("""{"status":"timeout","message":"m"}""").message)
    }

    @Test
    fun `request bodies carry the API's keys`() {
        // A CardParams built without a PIN has no "pin" key, because its PIN stays at its default
        // and is not encoded.
        assertEquals("""{"access_code":"a","card":"e"}""", Json.encodeToString(ChargeRequest("a", "e")))
        assertEquals(
            """{"number":"1","cvv":"2","expiry_month":"3","expiry_year":"4"}""",
            Json.encodeToString(CardParams("1", "2", "3", "4"))
        )
        assertEquals(
            """{"access_code":"a","address":"s","city":"c","state":"st","zip_code":"z"}""",
            Json.encodeToString(SubmitAddressRequest("a", "s", "c", "st", "z"))
        )
        // The constructor takes the phone first, then the access code, and the keys come out in
        // that same order.
        assertEquals("""{"phone":"p","access_code":"a"}""", Json.encodeToString(SubmitPhoneRequest("p", "a")))
    }
}
