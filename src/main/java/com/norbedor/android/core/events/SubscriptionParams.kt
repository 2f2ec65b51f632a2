/*
 * Names a channel and an event on it; subscribe destructures these fields in declaration order.
 */
package com.norbedor.android.core.events

data class SubscriptionParams(
    val channelName: String,
    val eventName: String
)
