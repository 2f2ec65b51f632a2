/*
 * Receives the single 3DS outcome: either the decoded response or the error from reading it.
 */
package com.norbedor.android.core.api.services.cards

import com.norbedor.android.core.api.models.RedirectAuthResponse

interface RedirectAuthResultListener {
    fun onResult(redirectAuthResponse: RedirectAuthResponse)

    fun onError(exception: Throwable)
}
