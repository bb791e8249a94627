package co.belrovel.onereader.data;

import org.jetbrains.annotations.NotNull;

/**
 * Represents the keys used to save data in the shared preferences
 */
public enum SharedPrefKeys {
    /**
     * The first constant names the preferences store; the others are keys within it. Changing any
     * string strands values saved under the old one.
     */
    SHARED_PREFERENCES_NAME("oneReader"),
    DISPLAY_CONFIG("orDisplayConfig"),
    LINE_SPACING_CONFIG("orLineSpacingConfig"),
    TEXT_SIZE_CONFIG("orTextSizeConfig");

    @NotNull
    public final String key;

    SharedPrefKeys(String key) {
        this.key = key;
    }

    @NotNull
    public final String getKey() {
        return key;
    }
}
