/*
 * Maps the API's "test" and "live" strings to constants; any other string fails to decode.
 */
package com.norbedor.android.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Whether a transaction ran with test or live keys. */
@Serializable
enum class Domain {
    @SerialName("test")
    Test,

    @SerialName("live")
    Live
}
