// Stand-in for Pusher's realtime service, which can't be had here. A WebSocket server on 127.0.0.1
// that speaks the part of Pusher's protocol the client uses (connection established, subscribe,
// unsubscribe, ping) and relays what publish() is given to a channel's subscribers, as the
// payments backend does when a 3DS page completes. It answers nothing by itself. Like the service, it
// serves one app and closes a connection made with another app key.
package stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

class PusherStub(private val appKey: String) : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
    private val started = CountDownLatch(1)
    private val channels = ConcurrentHashMap<String, MutableSet<WebSocket>>()

    init {
        isReuseAddr = true
        start()
        started.await()
    }

    /** Sends event with data to the channel's subscribers; returns how many it reached. */
    fun publish(channel: String, event: String, data: String): Int {
        val subscribers = channels[channel].orEmpty()
        subscribers.forEach { it.send(message(event, data, channel)) }
        return subscribers.size
    }

    /** Waits up to ten seconds until the channel has count subscribers. */
    fun awaitSubscribers(channel: String, count: Int) {
        val deadline = System.currentTimeMillis() + 10_000
        while (channels[channel].orEmpty().size != count) {
            check(System.currentTimeMillis() < deadline) { "$channel never had $count subscribers" }
            Thread.sleep(20)
        }
    }

    private fun message(event: String, data: String, channel: String? = null) = JsonObject(
        listOfNotNull("event" to JsonPrimitive(event), channel?.let { "channel" to JsonPrimitive(it) }, "data" to JsonPrimitive(data)).toMap()
    ).toString()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        if (handshake.resourceDescriptor.substringBefore('?') != "/app/$appKey") return conn.close(4001, "Unknown app key")
        conn.send(message("pusher:connection_established", """{"socket_id":"${conn.hashCode()}.1","activity_timeout":120}"""))
    }

    override fun onMessage(conn: WebSocket, text: String) {
        val request = Json.parseToJsonElement(text).jsonObject
        val channel = (request["data"] as? JsonObject)?.get("channel")?.jsonPrimitive?.content
        when (request["event"]?.jsonPrimitive?.content) {
            "pusher:ping" -> conn.send(message("pusher:pong", "{}"))
            "pusher:subscribe" -> {
                // Any channel is joined without checking an auth signature, unlike Pusher, which
                // refuses a private- or presence- channel subscription whose auth field does not
                // verify.
                channels.getOrPut(channel!!) { ConcurrentHashMap.newKeySet() }.add(conn)
                // The success data is always an empty object, even for a presence- channel, where
                // Pusher sends the channel's member list.
                conn.send(message("pusher_internal:subscription_succeeded", "{}", channel))
            }
            "pusher:unsubscribe" -> channels[channel]?.remove(conn)
        }
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        channels.values.forEach { it.remove(conn) }
    }

    override fun onError(conn: WebSocket?, ex: Exception) {}

    override fun onStart() = started.countDown()
}
