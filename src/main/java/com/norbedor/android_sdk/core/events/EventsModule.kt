package com.norbedor.android_sdk.core.events

import com.norbedor.android_sdk.core.events.pusher.PusherEventManager
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions

object EventsModule : EventsComponent {
    /**
     * Built on first read. The manager connects in its constructor, so reading this opens the
     * connection.
     */
    override val eventManager: EventManager by lazy {
        Pusher("YOUR_PUSHER_APP_KEY", PusherOptions().apply { setCluster("eu") }).run {
            PusherEventManager(this)
        }
    }
}
