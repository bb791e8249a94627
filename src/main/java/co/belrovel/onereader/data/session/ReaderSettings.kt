/*
 * Holds the reader's configuration as a plain class with defaults, so callers pass only the
 * options that differ.
 */
package co.belrovel.onereader.data.session

import androidx.annotation.DrawableRes
import java.text.DateFormat

/**
 * Most options are var and can change after construction, while the long-press, auto display mode
 * and face crop flags are val and fixed once built.
 */
class ReaderSettings(var enabledDoublePage: Boolean = true,
                     var targetPageNumber: Int = 1,
                     var subtitleDateFormatter: DateFormat = DateFormat.getDateInstance(DateFormat.FULL),
                     var debugBoxes: Boolean = false,
                     var bookmarkEnabled: Boolean = false,
                     var shareEnabled: Boolean = false,
                     var shareUrl: String? = null,
                     var textToSpeechEnabled: Boolean = false,
                     val shouldEnableLongPressOnArticles: Boolean = true,
                     val shouldEnableAutoDisplayMode: Boolean = true,
                     val isFaceCropEnabled: Boolean = false,
                     var enableSummaryImages: Boolean = true,
                     var isLandscapeOnly: Boolean = false,
                     @DrawableRes var logo: Int? = null)
