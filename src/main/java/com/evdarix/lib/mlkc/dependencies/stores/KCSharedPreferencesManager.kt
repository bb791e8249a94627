/*
 * Implements PreferencesManager over the app's default SharedPreferences, storing each value under
 * key.toString(). Reads come in three forms: getSync returns the value now, get wraps a value read
 * at call time in a Single, and observe returns an RxSharedPreferences stream that emits the
 * current value and then one value per later change to that key. Every save builds an editor and
 * uses apply, so the in-memory value changes at once and is written to disk in the background.
 * Observers therefore see values written by save, because both wrap the same SharedPreferences
 * object.
 */
package com.evdarix.lib.mlkc.dependencies.stores

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.evdarix.lib.mlkc.dependencies.managers.PreferencesManager
import io.reactivex.Observable
import io.reactivex.Single

class KCSharedPreferencesManager(val ctx: Context) : PreferencesManager {
    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(ctx)
    /**
     * Wraps the same instance as sharedPreferences, so observe streams react to writes made by
     * save.
     */
    private val rxSharedPreferences: RxSharedPreferences =
        RxSharedPreferences.create(sharedPreferences)

    /**
     * Single.just receives a value already read when get is called, not when the Single is
     * subscribed; a Single built before a save still emits the older value.
     */
    override fun get(key: PreferencesManager.KEY, defaultValue: Set<String>): Single<Set<String>?> =
        Single.just(sharedPreferences.getStringSet(key.toString(), defaultValue))

    override fun get(key: PreferencesManager.KEY, defaultValue: String): Single<String?> =
        Single.just(sharedPreferences.getString(key.toString(), defaultValue))

    /**
     * As with every getter here, SharedPreferences throws ClassCastException if the key holds a
     * value of another type, for example a key saved as Int and read as Float.
     */
    override fun getSync(key: PreferencesManager.KEY, defaultValue: Float) =
        sharedPreferences.getFloat(key.toString(), defaultValue)

    override fun getSync(key: PreferencesManager.KEY, defaultValue: Boolean) =
            sharedPreferences.getBoolean(key.toString(), defaultValue)

    override fun getSync(key: PreferencesManager.KEY, defaultValue: Int) =
        sharedPreferences.getInt(key.toString(), defaultValue)

    override fun getSync(key: PreferencesManager.KEY, defaultValue: Long) =
        sharedPreferences.getLong(key.toString(), defaultValue)


    override fun get(key: PreferencesManager.KEY, defaultValue: Boolean): Single<Boolean> =
        Single.just(sharedPreferences.getBoolean(key.toString(), defaultValue))

    override fun get(key: PreferencesManager.KEY, defaultValue: Long): Single<Long> =
        Single.just(sharedPreferences.getLong(key.toString(), defaultValue))

    override fun get(key: PreferencesManager.KEY, defaultValue: Int): Single<Int> =
        Single.just(sharedPreferences.getInt(key.toString(), defaultValue))

    /**
     * With a null default, an absent key yields null.
     */
    override fun getSync(key: PreferencesManager.KEY, defaultValue: String?): String? =
            sharedPreferences.getString(key.toString(), defaultValue)


    /**
     * When the key is absent or later removed, the stream emits defaultValue rather than nothing.
     */
    override fun observe(key: PreferencesManager.KEY, defaultValue: Set<String>): Observable<Set<String?>?> =
            rxSharedPreferences.getStringSet(key.toString(), defaultValue).asObservable()

    override fun observe(key: PreferencesManager.KEY, defaultValue: Float): Observable<Float> =
        rxSharedPreferences.getFloat(key.toString(), defaultValue).asObservable()

    override fun observe(key: PreferencesManager.KEY, defaultValue: Boolean): Observable<Boolean> =
            rxSharedPreferences.getBoolean(key.toString(), defaultValue).asObservable()

    override fun observe(key: PreferencesManager.KEY, defaultValue: Long): Observable<Long> =
            rxSharedPreferences.getLong(key.toString(), defaultValue).asObservable()

    override fun observe(key: PreferencesManager.KEY, defaultValue: String): Observable<String?> =
            rxSharedPreferences.getString(key.toString(), defaultValue).asObservable()

    override fun save(key: PreferencesManager.KEY, value: Set<String>) {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putStringSet(key.toString(), value)
        // apply does not report failure; a write that never reaches disk leaves no error here.
        editor.apply()
    }

    override fun save(key: PreferencesManager.KEY, value: Float) {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putFloat(key.toString(), value)
        editor.apply()
    }

    override fun save(key: PreferencesManager.KEY, value: Boolean) {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putBoolean(key.toString(), value)
        editor.apply()
    }

    override fun save(key: PreferencesManager.KEY, value: Long) {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putLong(key.toString(), value)
        editor.apply()
    }

    /**
     * Putting a null String removes the key, so later reads return their defaultValue.
     */
    override fun save(key: PreferencesManager.KEY, value: String?) {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putString(key.toString(), value)
        editor.apply()
    }

    override fun save(key: PreferencesManager.KEY, value: Int) {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putInt(key.toString(), value)
        editor.apply()
    }
}
