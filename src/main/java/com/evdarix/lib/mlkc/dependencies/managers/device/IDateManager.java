/*
 * Declares date helpers for adding minute offsets, comparing two dates or a date against now, and
 * converting between Date and long timestamps.
 */
package com.evdarix.lib.mlkc.dependencies.managers.device;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public interface IDateManager {

    @NotNull Date addDelta(@NotNull Date date, long minutes);

    @NotNull Date addDeltaToCurrentDate(long minutes);

    boolean isAfter(@NotNull Date dateA, @NotNull Date dateB);

    boolean isAfterCurrentDate(@NotNull Date date);

    @NotNull Date getDateFromTimestamp(long timestamp);

    @NotNull Date getCurrentDate();

    long getTimestampFromDate(@NotNull Date date);

}
