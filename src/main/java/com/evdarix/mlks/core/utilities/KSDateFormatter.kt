/*
 * Supplies the default locale's longest date style, with no time of day.
 */
package com.evdarix.mlks.core.utilities

import java.text.DateFormat

/**
 * The date formats the kiosk shows issue dates in.
 */
object KSDateFormatter {

    fun getFullFormatter(): DateFormat = DateFormat.getDateInstance(DateFormat.FULL)
}
