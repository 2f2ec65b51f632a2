/*
 * Drives CardPaymentsServiceImpl step by step against the shared local payments server from
 * TestServices. It checks each answer and also what went over the wire. charged() starts a fresh
 * transaction on every call, so no two tests share an access code. The server's received list
 * records every request body. That lets the tests prove that card data and PINs leave encrypted
 * and that rejected input sends nothing. A final answer is Failed/Declined unless approve() was
 * called for that access code.
 */
package com.norbedor.android.core

import com.norbedor.android.core.TestServices.api
import com.norbedor.android.core.TestServices.service
import com.norbedor.android.core.api.models.AddressState
import com.norbedor.android.core.api.models.CardParams
import com.norbedor.android.core.api.models.ChargeResponse
import com.norbedor.android.core.api.models.TransactionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CardPaymentsServiceTest {
    /**
     * Has no PIN; charged() adds one through copy when asked.
     */
    private val card = CardParams("4084084084084081", "408", "12", "30")

    private fun charged(pin: String? = null): Pair<String, ChargeResponse> {
        // The 5000 comes back as response.amount, which the first test asserts.
        val accessCode = api.initialize(5000, "NGN")
        return accessCode to service.charge(accessCode, card.copy(pin = pin), api.publicKey).execute()
    }

    /**
     * The unapproved final answer: Failed, "Declined" and no authorization.
     */
    private fun assertDeclined(response: ChargeResponse) {
        assertEquals(TransactionStatus.Failed, response.status)
        assertEquals("Declined", response.gatewayResponse)
        assertNull(response.authorization)
    }

    @Test
    fun `charge sends the card encrypted and asks for the PIN, or the OTP when the card has one`() {
        val (accessCode, response) = charged()
        assertEquals(TransactionStatus.SendPin, response.status)
        // The server builds the reference as "ref_" plus the access code.
        assertEquals("ref_$accessCode", response.reference)
        assertEquals(5000L, response.amount)
        val body = api.received.last()
        // The access code travels in clear and the card as an encrypted string, while neither the
        // number nor the CVV appears anywhere in the body.
        assertTrue(body.contains("\"card\":\"") && body.contains(accessCode))
        assertFalse(body.contains(card.number) || body.contains(card.cvv))
        // A card that carries a PIN skips the PIN step and goes straight to the OTP.
        assertEquals(TransactionStatus.SentOtp, charged(pin = "1234").second.status)
    }

    @Test
    fun `a PIN goes encrypted and leads to the OTP`() {
        val accessCode = charged().first
        val response = service.authenticateWithPin(accessCode, "4321", api.publicKey).execute()
        assertEquals(TransactionStatus.SentOtp, response.status)
        // "4321" never appears in the body because the PIN is encrypted before it is sent.
        assertFalse(api.received.last().contains("4321"))
    }

    @Test
    fun `an OTP ends unpaid unless the test approves, then succeeds with the card's bin and last4`() {
        val accessCode = charged(pin = "1234").first
        assertDeclined(service.authenticateWithOtp(accessCode, "123456").execute())
        // The same access code is validated again after approval, and this time the answer is
        // Success; bin and last4 are the first six and last four digits of the card number.
        api.approve(accessCode)
        val approved = service.authenticateWithOtp(accessCode, "123456").execute()
        assertEquals(TransactionStatus.Success, approved.status)
        assertEquals("408408" to "4081", approved.authorization!!.bin to approved.authorization!!.last4)
    }

    @Test
    fun `a phone number gives the final answer`() {
        assertDeclined(service.authenticateWithPhone(charged().first, "08012345678").execute())
    }

    @Test
    fun `a birthday gives the final answer and an invalid one throws and sends nothing`() {
        val accessCode = charged().first
        // Single-digit day and month are accepted, since the parts only need to parse as numbers.
        assertDeclined(service.authenticateWithBirthday(accessCode, "5", "1", "1990").execute())
        val sent = api.received.size
        // 29 February 2023 does not exist, because 2023 is not a leap year, so the call throws
        // before execute(); received must therefore not grow.
        assertThrows(IllegalArgumentException::class.java) {
            service.authenticateWithBirthday(accessCode, "29", "02", "2023")
        }
        assertEquals(sent, api.received.size)
    }

    @Test
    fun `an address gives the final answer`() {
        val response = service.authenticateWithAddress(charged().first, "1 Main St", "Albany", "new-york", "12207")
        assertDeclined(response.execute())
    }

    @Test
    fun `address states come by country, none for a country the server lacks`() {
        // Name, slug and abbreviation all decode, in the server's order.
        assertEquals(
            AddressState("Ontario", "ontario", "ON"),
            service.getAddressStateList("CA").execute().first()
        )
        // An unknown country gives an empty data list, not an error.
        assertEquals(emptyList<AddressState>(), service.getAddressStateList("ZZ").execute())
    }

    @Test
    fun `a refused step surfaces as the error with its HTTP code`() {
        val error = assertThrows(Exception::class.java) {
            service.authenticateWithOtp("never-issued", "123456").execute()
        }
        // An access code the server never issued gets a 404, which surfaces as an exception with
        // this message.
        assertEquals("Request failed with response code: 404", error.message)
    }
}
