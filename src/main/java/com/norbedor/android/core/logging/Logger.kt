/*
 * Sends messages to android.util.Log at four levels under one shared tag, checking the mutable
 * isEnabled flag on each call; the Pusher connection listener reports state changes through debug
 * and connection errors through error.
 */
package com.norbedor.android.core.logging

import android.util.Log
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object Logger {
    private const val LOG_TAG = "paystack.androidsdk"

    /**
     * Off by default. While false, every call below is dropped, errors included.
     */
    var isEnabled = false

    fun verbose(message: String) {
        if (isEnabled) {
            Log.v(LOG_TAG, message)
        }
    }

    fun info(message: String) {
        if (isEnabled) {
            Log.i(LOG_TAG, message)
        }
    }

    fun debug(message: String) {
        if (isEnabled) {
            Log.d(LOG_TAG, message)
        }
    }

    /**
     * The throwable may be null and is passed to Log.e unchanged.
     */
    fun error(errorMessage: String, throwable: Throwable?) {
        if (isEnabled) {
            Log.e(LOG_TAG, errorMessage, throwable)
        }
    }
}
