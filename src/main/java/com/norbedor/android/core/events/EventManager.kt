/*
 * Declares subscribing to one channel event with a string callback, and unsubscribing by channel
 * name.
 */
package com.norbedor.android.core.events

interface EventManager {
    fun subscribe(params: SubscriptionParams, onEvent: (String) -> Unit): Subscription
    fun unsubscribe(channelName: String)
}
