package com.norbedor.android.core.events

import com.norbedor.android.core.BuildConfig
import com.norbedor.android.core.events.pusher.PusherEventManager
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions

object EventsModule : EventsComponent {
    /**
     * Built on first read. The manager connects in its constructor, so reading this opens the
     * connection.
     */
    override val eventManager: EventManager by lazy {
        Pusher(BuildConfig.PUSHER_KEY, PusherOptions().apply {
            setCluster(BuildConfig.PUSHER_CLUSTER)
            // The system properties "pusher.host" and "pusher.port", when set, replace the cluster
            // with a plain (non-TLS) host.
            System.getProperty("pusher.host")?.let {
                setHost(it).setWsPort(Integer.getInteger("pusher.port", 80)).setUseTLS(false)
            }
        }).run {
            PusherEventManager(this)
        }
    }
}
