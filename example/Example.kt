// The library's start: a caller walks card charges through their steps and listens for 3DS results,
// here against the stand-ins in stubs/ for the payments API and Pusher's service.
import com.norbedor.android.core.BuildConfig
import com.norbedor.android.core.api.ApiModule
import com.norbedor.android.core.api.models.CardParams
import com.norbedor.android.core.api.models.ChargeResponse
import com.norbedor.android.core.api.models.RedirectAuthResponse
import com.norbedor.android.core.api.services.cards.CardPaymentsServiceImpl
import com.norbedor.android.core.api.services.cards.RedirectAuthResultListener
import com.norbedor.android.core.events.eventsComponent
import stubs.PaymentsApiStub
import stubs.PusherStub
import java.util.concurrent.CountDownLatch
import kotlin.system.exitProcess

/**
 * Runs a charge without a PIN, then one with a PIN, then the address states, two rejected calls
 * and two 3DS results, printing each answer.
 */
fun main() {
    val api = PaymentsApiStub()
    val pusher = PusherStub(BuildConfig.PUSHER_KEY)
    // Set before CardPaymentsServiceImpl is built on the next lines, in the same order
    // TestServices uses.
    System.setProperty("pusher.host", "127.0.0.1")
    System.setProperty("pusher.port", pusher.port.toString())
    // api.baseUrl ends with "/", as ApiModule requires.
    val service = CardPaymentsServiceImpl(ApiModule(api.baseUrl), eventsComponent())
    val key = api.publicKey
    // A null displayText prints as an empty string, so a final answer shows only status, reference
    // and gateway response.
    fun show(step: String, response: ChargeResponse) = println(
        "$step: ${response.status} ${response.reference} ${response.gatewayResponse} ${response.displayText ?: ""}"
    )

    // initialize returns the access code that every later step of this charge must send.
    val withoutPin = api.initialize(250_00, "NGN")
    // The card has no PIN, so the server answers send_pin. The PIN step then gives send_otp, and
    // the OTP gives the final Failed/Declined, since approve() is never called here.
    show("charge", service.charge(withoutPin, CardParams("4084084084084081", "408", "12", "30"), key).execute())
    show("PIN", service.authenticateWithPin(withoutPin, "1234", key).execute())
    show("OTP", service.authenticateWithOtp(withoutPin, "123456").execute())

    val withPin = api.initialize(99_00, "NGN")
    // The fifth argument is the PIN, so the charge goes straight to send_otp. The phone, birthday
    // and address steps that follow each get the same final Failed/Declined.
    show("charge with PIN", service.charge(withPin, CardParams("5060666666666666666", "123", "01", "29", "1111"), key).execute())
    show("phone", service.authenticateWithPhone(withPin, "08012345678").execute())
    // Day, month, year, the same order as the 1990-02-31 case below.
    show("birthday", service.authenticateWithBirthday(withPin, "05", "01", "1990").execute())
    show("address", service.authenticateWithAddress(withPin, "1 Main St", "Albany", "new-york", "12207").execute())

    // Prints [CA, NY]; NG is not in the server's table, so its list is empty.
    println("states of US: ${service.getAddressStateList("US").execute().map { it.abbreviation }}")
    println("states of NG: ${service.getAddressStateList("NG").execute()}")
    try {
        // Throws at call time, before execute(), so no request is sent.
        service.authenticateWithBirthday(withPin, "31", "02", "1990")
    } catch (e: IllegalArgumentException) {
        println("birthday 1990-02-31: ${e.message}")
    }
    try {
        // The server answers an unknown access code with a 404, which execute() rethrows as an
        // exception.
        service.authenticateWithOtp("unknown", "123456").execute()
    } catch (e: Exception) {
        println("OTP with an unknown access code: ${e.message}")
    }

    // The first payload decodes to a RedirectAuthResponse and goes to onResult; "page closed" is
    // not JSON and goes to onError.
    for ((transactionId, message) in listOf("1001" to """{"status":"success","message":"Authenticated"}""", "1002" to "page closed")) {
        // Holds main until either callback has fired once.
        val done = CountDownLatch(1)
        service.listenFor3dsResult(transactionId, object : RedirectAuthResultListener {
            override fun onResult(redirectAuthResponse: RedirectAuthResponse) {
                println("3DS $transactionId result: $redirectAuthResponse")
                done.countDown()
            }

            override fun onError(exception: Throwable) {
                // Only the exception's class name is printed.
                println("3DS $transactionId error: ${exception.javaClass.simpleName}")
                done.countDown()
            }
        })
        // publish returns how many subscribers received the message, so publishing before the
        // listener has subscribed could reach no one and leave done.await() blocked.
        pusher.awaitSubscribers("3DS_$transactionId", 1)
        pusher.publish("3DS_$transactionId", "response", message)
        // Blocks with no timeout.
        done.await()
    }
    // Pusher's client keeps reconnecting in threads of its own; the example is done.
    exitProcess(0)
}
