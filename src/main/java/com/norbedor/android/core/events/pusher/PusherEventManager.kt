/*
 * Adapts a Pusher client to EventManager. Building the object starts the connection. subscribe
 * then binds a listener for one event name on a channel and passes each event's data string to the
 * callback. The returned Subscription unsubscribes the whole channel. Connection state changes,
 * connection errors and successful subscriptions are only logged.
 */
package com.norbedor.android.core.events.pusher

import com.norbedor.android.core.events.EventManager
import com.norbedor.android.core.events.Subscription
import com.norbedor.android.core.events.SubscriptionParams
import com.norbedor.android.core.logging.Logger
import com.pusher.client.Pusher
import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange

internal class PusherEventManager(private val pusher: Pusher) : EventManager {

    /**
     * Connecting in init starts the connection as soon as the instance is created, which happens
     * when EventsModule's lazy eventManager is first read.
     */
    init {
        connect()
    }

    private fun connect() {
        pusher.connect(
            object : ConnectionEventListener {
                override fun onConnectionStateChange(change: ConnectionStateChange) {
                    Logger.debug("State changed from ${change.previousState} to ${change.currentState}")
                }

                override fun onError(message: String, code: String?, e: Exception?) {
                    Logger.error("Connection error! Code: ($code), message ($message), exception($e)", e)
                }
            },
            ConnectionState.ALL
        )
    }

    override fun subscribe(params: SubscriptionParams, onEvent: (String) -> Unit): Subscription {
        // Destructuring follows the declaration order of SubscriptionParams, so channelName comes
        // first and eventName second.
        val (channelName, eventName) = params
        val channelEventListener = object : ChannelEventListener {
            override fun onEvent(event: PusherEvent) {
                onEvent(event.data)
            }

            override fun onSubscriptionSucceeded(channelName: String) {
                Logger.debug("Subscribed to $channelName")
            }
        }

        pusher.subscribe(channelName, channelEventListener, eventName)
        // Cancelling drops the entire channel, not only this event's listener.
        return Subscription { unsubscribe(channelName) }
    }

    override fun unsubscribe(channelName: String) {
        pusher.unsubscribe(channelName)
    }
}
