// Stand-in for the payments REST API, which can't be had here (a billing service). It serves the
// routes of TransactionApi on 127.0.0.1, decrypts the card and the PIN with a key pair made at
// start, and answers each step from what it received. A final answer is unpaid (failed, declined)
// unless approve() is called for its access code.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.net.InetSocketAddress
import java.security.KeyPairGenerator
import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher

class PaymentsApiStub {
    private class Transaction(val amount: Long, val currency: String) {
        var card: JsonObject? = null
        var approved = false
    }

    private class Refused(val code: Int, message: String) : Exception(message)

    private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val transactions = ConcurrentHashMap<String, Transaction>()
    private val states = mapOf(
        "US" to listOf(Triple("California", "california", "CA"), Triple("New York", "new-york", "NY")),
        "CA" to listOf(Triple("Ontario", "ontario", "ON"), Triple("Quebec", "quebec", "QC"))
    )
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
        start()
    }

    /** The merchant's public key, Base64, to pass as encryptionKey. */
    val publicKey: String = Base64.getEncoder().encodeToString(keyPair.public.encoded)
    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    /** Every request body as it arrived. */
    val received = CopyOnWriteArrayList<String>()

    /** What the merchant's backend does before a charge: a transaction of amount, and its access code. */
    fun initialize(amount: Long, currency: String): String =
        UUID.randomUUID().toString().take(13).also { transactions[it] = Transaction(amount, currency) }

    fun approve(accessCode: String) {
        transactions.getValue(accessCode).approved = true
    }

    private fun handle(exchange: HttpExchange) {
        val (code, answer) = try {
            200 to answer(exchange)
        } catch (e: Refused) {
            e.code to buildJsonObject { put("status", false); put("message", e.message) }
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun answer(exchange: HttpExchange): JsonElement {
        val path = exchange.requestURI.path
        if (exchange.requestMethod == "GET" && path == "/address_verification/states") {
            val country = exchange.requestURI.query.orEmpty().removePrefix("country=")
            val list = states[country].orEmpty().map { (name, slug, abbreviation) ->
                buildJsonObject { put("name", name); put("slug", slug); put("abbreviation", abbreviation) }
            }
            return buildJsonObject { put("status", true); put("message", "States retrieved"); put("data", JsonArray(list)) }
        }
        val body = String(exchange.requestBody.readBytes()).also { received.add(it) }
        val request = parse(body)
        val accessCode = request.field("access_code")
        val transaction = transactions[accessCode] ?: throw Refused(404, "Access code not found")
        if (path == "/checkout/card/charge") {
            val card = parse(decrypt(request.field("card")))
            listOf("number", "cvv", "expiry_month", "expiry_year").forEach { card.field(it) }
            transaction.card = card
            return chargeResponse(accessCode, transaction, if (card["pin"] == null) "send_pin" else "send_otp")
        }
        if (transaction.card == null) throw Refused(400, "Charge the card first")
        when (path) {
            "/checkout/card/validate_pin" -> {
                decrypt(request.field("pin"))
                return chargeResponse(accessCode, transaction, "send_otp")
            }
            "/checkout/card/validate_otp" -> request.field("otp")
            "/checkout/card/validate_phone" -> request.field("phone")
            "/checkout/card/validate_birthday" -> request.field("birthday")
            "/checkout/card/avs" -> listOf("address", "city", "state", "zip_code").forEach { request.field(it) }
            else -> throw Refused(404, "No route $path")
        }
        return chargeResponse(accessCode, transaction, if (transaction.approved) "success" else "failed")
    }

    private fun parse(text: String): JsonObject =
        runCatching { Json.parseToJsonElement(text).jsonObject }.getOrElse { throw Refused(400, "Invalid JSON") }

    private fun JsonObject.field(name: String): String =
        this[name]?.jsonPrimitive?.contentOrNull ?: throw Refused(400, "$name is required")

    private fun decrypt(encrypted: String): String = try {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, keyPair.private)
        String(cipher.doFinal(Base64.getDecoder().decode(encrypted)))
    } catch (e: Exception) {
        throw Refused(400, "Could not decrypt: ${e.message}")
    }

    private fun chargeResponse(accessCode: String, transaction: Transaction, status: String) = buildJsonObject {
        val card = transaction.card!!
        put("status", true)
        put("message", "Charge attempted")
        putJsonObject("data") {
            put("status", status)
            put("amount", transaction.amount)
            put("currency", transaction.currency)
            put("reference", "ref_$accessCode")
            put("channel", "card")
            put("domain", "test")
            put("transaction_date", Instant.now().toString())
            put("gateway_response", mapOf("success" to "Approved", "failed" to "Declined")[status] ?: "Pending")
            when (status) {
                "send_pin" -> put("display_text", "Please enter your card PIN")
                "send_otp" -> put("display_text", "Please enter the OTP sent to your phone")
                "success" -> putJsonObject("authorization") {
                    val number = card.field("number")
                    put("authorization_code", "AUTH_$accessCode")
                    put("bin", number.take(6))
                    put("last4", number.takeLast(4))
                    put("exp_month", card.field("expiry_month"))
                    put("exp_year", card.field("expiry_year"))
                    listOf("card_type", "country_code", "bank", "brand", "reusable", "signature")
                        .forEach { put(it, JsonNull) }
                }
            }
        }
    }
}
