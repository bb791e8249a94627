package co.belrovel.onereader.data.article;

/**
 * Represents the text to play state
 */
public enum TextToPlayState {
    /**
     * LOADING is a separate state from STARTED.
     */
    STARTED,
    LOADING,
    STOPPED,
    COMPLETED
}
