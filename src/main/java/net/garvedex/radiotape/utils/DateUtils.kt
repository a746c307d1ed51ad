/*
 * Returns today's date, in the default time zone, as hyphen-separated day, month and year.
 */
package net.garvedex.radiotape.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun getCurrentFormattedDateForRecord() : String {
    val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    return sdf.format(Date(System.currentTimeMillis()))
}
