package com.norbedor.android_sdk.core.events

interface EventsComponent {
    /**
     * EventsModule builds this once, on first read.
     */
    val eventManager: EventManager
}
