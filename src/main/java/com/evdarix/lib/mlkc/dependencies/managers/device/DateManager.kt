/*
 * Wraps java.util.Date arithmetic in an open class, so subclasses can override getCurrentDate,
 * which the delta and comparison helpers use.
 */
package com.evdarix.lib.mlkc.dependencies.managers.device

import java.util.Date

open class DateManager : IDateManager {
    override fun addDelta(date: Date, delta: Long) =
        getDateFromTimestamp(date.time + delta)

    override fun addDeltaToCurrentDate(delta: Long) =
        addDelta(getCurrentDate(), delta)

    override fun getCurrentDate() = Date()

    override fun getDateFromTimestamp(timestamp: Long) = Date(timestamp)

    override fun getTimestampFromDate(date: Date) = date.time

    /**
     * True only when after is strictly later than date; isAfterCurrentDate passes now as date, so
     * a date one second ahead gives true.
     */
    override fun isAfter(date: Date, after: Date) = after.after(date)

    override fun isAfterCurrentDate(date: Date) =
        isAfter(getCurrentDate(), date)
}
