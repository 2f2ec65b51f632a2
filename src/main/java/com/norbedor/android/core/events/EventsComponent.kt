/*
 * Exposes the EventManager that callers use for event subscriptions.
 */
package com.norbedor.android.core.events

interface EventsComponent {
    val eventManager: EventManager
}
