/*
 * Holds one payments server, one Pusher server and one CardPaymentsServiceImpl for the whole test
 * JVM, created on the object's first use. Because all tests share them, each test uses its own
 * access code or transaction id.
 */
package com.norbedor.android.core

import com.norbedor.android.core.api.ApiModule
import com.norbedor.android.core.api.services.cards.CardPaymentsServiceImpl
import com.norbedor.android.core.events.eventsComponent
import stubs.PaymentsApiStub
import stubs.PusherStub

/** The stand-ins, started once for the run, and the service joined to them as the example joins it. */
object TestServices {
    val api = PaymentsApiStub()
    /**
     * The properties are set during object init, before the service is built, in the same order as
     * in the example.
     */
    val pusher = PusherStub(BuildConfig.PUSHER_KEY).also {
        System.setProperty("pusher.host", "127.0.0.1")
        System.setProperty("pusher.port", it.port.toString())
    }
    val service = CardPaymentsServiceImpl(ApiModule(api.baseUrl), eventsComponent())
}
