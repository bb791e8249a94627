/*
 * Maps each display-mode choice to the AppCompatDelegate night-mode constant held in config; AUTO
 * follows the system setting.
 */
package co.belrovel.onereader.data;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Represents the display mode configuration
 */
public enum DisplayMode {
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    AUTO(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    public final int config;

    DisplayMode(int config) {
        this.config = config;
    }

    public final int getConfig() {
        return config;
    }
}
