/*
 * Runs under Robolectric so that Android's Parcel and Log work on the JVM. One test sends models
 * through a Parcel and expects equal values back. The other checks that Logger writes nothing
 * until isEnabled is set, then logs each level, with its throwable, under its private tag.
 */
package com.norbedor.android.core

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.norbedor.android.core.api.models.ChannelOptions
import com.norbedor.android.core.api.models.ChargeAuthorization
import com.norbedor.android.core.api.models.ChargeResponse
import com.norbedor.android.core.api.models.Customer
import com.norbedor.android.core.api.models.Domain
import com.norbedor.android.core.api.models.MobileMoneyChannelOption
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.core.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AndroidTest {
    /**
     * Writes the value, rewinds the data position to 0 and reads it back with the typed
     * readParcelable; without the rewind the read would start past the written data.
     */
    private fun <T : Parcelable> throughParcel(value: T): Any? {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        parcel.setDataPosition(0)
        // The parcel is recycled only after the read has finished.
        return parcel.readParcelable(value.javaClass.classLoader, value.javaClass).also { parcel.recycle() }
    }

    @Test
    fun `models pass through a parcel`() {
        val authorization = ChargeAuthorization("A", "408408", "4081", "12", "30", "visa", "NG", null, "visa", true, null)
        val options = ChannelOptions(card = listOf("card"), mobileMoney = listOf(MobileMoneyChannelOption("k", "v", false, "\\d+")))
        val response = ChargeResponse(
            TransactionStatus.SendPin, 100, "NGN", "r", PaymentChannel.CARD, Domain.Test, "2026-01-01", "Pending",
            metadata = mapOf("a" to "b"), customer = Customer("c@example.com"), authorization = authorization
        )
        // Covers nested lists of options, a map, and a nested Customer and authorization inside
        // the response.
        listOf(authorization, options, response).forEach { assertEquals(it, throughParcel(it)) }
    }

    @Test
    fun `the logger is silent until enabled, then logs under its tag`() {
        // LOG_TAG is private, so it is read by reflection; get(null) reads it as a static field.
        val tag = Logger::class.java.getDeclaredField("LOG_TAG").apply { isAccessible = true }.get(null) as String
        val failure = IllegalStateException("x")
        fun logAll() {
            Logger.verbose("v"); Logger.info("i"); Logger.debug("d"); Logger.error("e", failure)
        }
        logAll()
        // Nothing may reach the tag while isEnabled is still unset.
        assertEquals(emptyList<ShadowLog.LogItem>(), ShadowLog.getLogsForTag(tag))
        Logger.isEnabled = true
        try {
            logAll()
        } finally {
            // Reset in finally, so a failing call cannot leave logging on for later tests in the
            // same run.
            Logger.isEnabled = false
        }
        assertEquals(
            listOf(Log.VERBOSE to "v", Log.INFO to "i", Log.DEBUG to "d", Log.ERROR to "e"),
            ShadowLog.getLogsForTag(tag).map { it.type to it.msg }
        )
        // Only error takes a throwable, and it must be the very one passed in.
        assertEquals(failure, ShadowLog.getLogsForTag(tag).last().throwable)
    }
}
