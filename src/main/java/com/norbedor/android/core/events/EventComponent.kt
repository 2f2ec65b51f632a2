/*
 * Returns the EventsModule singleton as the EventsComponent that supplies the event manager.
 */
package com.norbedor.android.core.events

fun eventsComponent(): EventsComponent = EventsModule
