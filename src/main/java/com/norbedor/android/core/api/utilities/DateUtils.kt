/*
 * Checks a date given as three strings by letting LocalDate.of reject it.
 */
package com.norbedor.android.core.api.utilities

import java.time.DateTimeException
import java.time.LocalDate

/**
 * True only when the parts are numbers that make a real calendar date.
 */
fun isDateValid(year: String, month: String, day: String): Boolean = try {
    // ("2023", "02", "29") throws DateTimeException and gives false; "5" parses as 5, so single
    // digits pass.
    LocalDate.of(year.toInt(), month.toInt(), day.toInt())
    true
} catch (e: NumberFormatException) {
    false
} catch (e: DateTimeException) {
    false
}
