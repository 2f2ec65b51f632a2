/*
 * Wraps any value in a cold Flow that emits it once per collection.
 */
package com.norbedor.android.core.api.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> T.toFlow(): Flow<T> = flow {
    emit(this@toFlow)
}
