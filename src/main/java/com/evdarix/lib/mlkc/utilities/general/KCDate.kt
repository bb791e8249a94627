/*
 * Turns date text from server answers into Date values and splits dates into calendar parts. Both
 * directions use UTC, so the device's time zone never moves a date to another day.
 */
package com.evdarix.lib.mlkc.utilities.general

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates of the catalog and rights answers, read in UTC: "2024-03-01" or "2024-03-01T08:30:00Z"
 * (an offset such as +02:00 is read too).
 */
object KCDate {

    /**
     * The longest pattern comes first because DateFormat.parse(String) accepts a matching prefix,
     * so "yyyy-MM-dd" alone would also read a full timestamp and silently drop its time.
     */
    private val formats = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

    fun asDate(value: String?): Date? {
        if (value.isNullOrEmpty()) return null
        for (pattern in formats) {
            val format = SimpleDateFormat(pattern, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
                // Strict parsing makes out-of-range fields, such as month 13 or day 32, fail
                // instead of rolling into the next month.
                isLenient = false
            }
            try {
                return format.parse(value)
            } catch (e: ParseException) {
                // try the next format
            }
        }
        // Reached for null or empty text and for text that none of the patterns can read.
        return null
    }

    /**
     * Year, month (1-12) and day of the month of the date, in UTC.
     */
    fun getYearMonthDay(date: Date): IntArray {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { time = date }
        // Calendar counts months from 0, so 1 is added: a date in March gives 3, not 2.
        return intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }
}
