/*
 * Checks listenFor3dsResult end to end through the local Pusher server. A listener subscribes to
 * "3DS_<transactionId>", a message is published on that channel's "response" event, and whatever
 * the callbacks deliver is collected in a queue. The listener leaves the channel after the first
 * message, whether it decoded or not.
 */
package com.norbedor.android.core

import com.norbedor.android.core.TestServices.pusher
import com.norbedor.android.core.TestServices.service
import com.norbedor.android.core.api.models.RedirectAuthResponse
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.core.api.services.cards.RedirectAuthResultListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class ThreeDsResultTest {
    /**
     * Receives from either callback on the Pusher client's thread, while the test thread waits on
     * it with poll.
     */
    private val received = LinkedBlockingQueue<Any>()

    /** Listens for transactionId's result, publishes message on its channel and returns what arrived. */
    private fun publishFor(transactionId: String, message: String): Any {
        service.listenFor3dsResult(transactionId, object : RedirectAuthResultListener {
            override fun onResult(redirectAuthResponse: RedirectAuthResponse) {
                received.add(redirectAuthResponse)
            }

            override fun onError(exception: Throwable) {
                received.add(exception)
            }
        })
        // Publishing before the subscription would reach no one; publish returns the number of
        // receivers, which must be 1.
        pusher.awaitSubscribers("3DS_$transactionId", 1)
        assertEquals(1, pusher.publish("3DS_$transactionId", "response", message))
        // Waits up to 10 seconds, and !! fails the test when nothing arrives.
        return received.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun `the first result reaches onResult decoded, then the channel is left`() {
        // The unknown key "extra" is ignored when decoding.
        val message = """{"status":"success","message":"Authenticated","extra":1}"""
        assertEquals(RedirectAuthResponse(TransactionStatus.Success, "Authenticated"), publishFor("41", message))
        // Once the listener has left, a new publish reaches 0 receivers and nothing more arrives
        // within 200 ms.
        pusher.awaitSubscribers("3DS_41", 0)
        assertEquals(0, pusher.publish("3DS_41", "response", message))
        assertNull(received.poll(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun `a message that is not a 3DS result reaches onError, then the channel is left`() {
        // JSON without a status field fails to decode, and the failure reaches onError as a
        // Throwable.
        assertTrue(publishFor("42", "{\"state\":\"done\"}") is Throwable)
        pusher.awaitSubscribers("3DS_42", 0)
    }
}
