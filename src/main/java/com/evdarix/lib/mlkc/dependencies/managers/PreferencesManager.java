/*
 * Declares typed preference access keyed by the KEY enum, with reads offered as RxJava Single
 * results, as blocking getSync calls, or as Observable streams. Every read takes a default value
 * of the same type as its result, and writes are void calls.
 */
package com.evdarix.lib.mlkc.dependencies.managers;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PreferencesManager {

    /**
     * Boolean, String, Long and Integer reads come as a Single and getSync pair; Set<String> has
     * only the Single form and float only getSync.
     */
    @NotNull Single<Boolean> get(@NotNull KEY key, boolean defaultValue);
    boolean getSync(@NotNull KEY key, boolean defaultValue);
    @NotNull Single<String> get(@NotNull KEY key, @NotNull String defaultValue);
    @Nullable String getSync(@NotNull KEY key, @Nullable String defaultValue);
    @NotNull Single<Long> get(@NotNull KEY key, long defaultValue);
    long getSync(@NotNull KEY key, long defaultValue);
    @NotNull Single<Set<String>> get(@NotNull KEY key, @NotNull Set<String> defaultValue);
    @NotNull Single<Integer> get(@NotNull KEY key, int defaultValue);
    int getSync(@NotNull KEY key, int defaultValue);
    float getSync(@NotNull KEY key, float defaultValue);

    /**
     * Saves return nothing, so callers get no completion or error signal; the String overload
     * accepts null.
     */
    void save(@NotNull KEY key, boolean value);
    void save(@NotNull KEY key, @Nullable String value);
    void save(@NotNull KEY key, long value);
    void save(@NotNull KEY key, @NotNull Set<String> value);
    void save(@NotNull KEY key, int value);
    void save(@NotNull KEY key, float value);

    /**
     * Observe overloads cover Boolean, String, Long, Set<String> and Float, but not Integer.
     */
    @NotNull Observable<Boolean> observe(@NotNull KEY key, final boolean defaultValue);
    @NotNull Observable<String> observe(@NotNull KEY key, @NotNull final String defaultValue);
    @NotNull Observable<Long> observe(@NotNull KEY key, final long defaultValue);
    @NotNull Observable<Set<String>> observe(@NotNull KEY key, @NotNull final Set<String> defaultValue);
    @NotNull Observable<Float> observe(@NotNull KEY key, final float defaultValue);

    /**
     * Every get, save and observe overload takes one of these constants, so a new preference needs
     * a new constant here.
     */
    enum KEY {

        ADS_ENABLED,
        ANALYTICS_ENABLED,
        CRASH_REPORT_ENABLED,
        EXEMPTED_COOKIES_ENABLED,
        DID_SHOW_COOKIES_POLICY,
        LAST_TIME_CHANGED_COOKIES,
        LIST_OF_GDPR_SDKS
    }
}
