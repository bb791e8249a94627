/*
 * Holds one mutable Cursor reference, which both constructors leave null; the module argument is
 * ignored.
 */
package app.database;

import android.database.Cursor;

import com.google.android.gms.dynamite.zzm;

public final class CursorHolder {

    public Cursor cursor;

    public CursorHolder() {
    }

    public CursorHolder(zzm module) {
    }
}
