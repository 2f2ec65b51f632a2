/*
 * Title-cases a lowercase first character in the default locale, so "abc" becomes "Abc", while
 * null or empty input returns "".
 */
package com.norbedor.android_sdk.core.api.utilities

import java.util.Locale

internal fun String?.capitalize(): String {
    if (this.isNullOrEmpty()) {
        return ""
    }

    return replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}
