/*
 * Handle returned by subscribe, whose cancel() ends the subscription; a lambda can implement it.
 */
package com.norbedor.android.core.events

fun interface Subscription {
    fun cancel()
}
