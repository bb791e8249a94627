/*
 * Pairs an event kind with a string-keyed payload map, so a single event type can carry the
 * different values each kind of user action or feed choice needs.
 */
package com.evdarix.mlks.core.events

/**
 * An event posted on KSRootActivity.kSEvents: the news screen posts the selected feed, the readers
 * post what the user does in an issue, each with its payload in data.
 */
class KSEvent(val event: Event, val data: HashMap<String, Any>) {

    /**
     * The kinds of event; a receiver tells from the kind which keys to read from data.
     */
    enum class Event {
        RSS_FEED,
        READER_OPEN_ARTICLE,
        READER_SWIPE_ARTICLE,
        READER_MOVE_TO_PAGE,
        READER_OPEN_HTML5,
        READER_OPEN_LINK,
        READER_OPEN_VIDEO,
        READER_OPEN_SLIDESHOW
    }
}
