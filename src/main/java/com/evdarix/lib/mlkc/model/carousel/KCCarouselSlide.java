package com.evdarix.lib.mlkc.model.carousel;

import io.realm.RealmObject;

/**
 * A slide of a carousel.
 */
public class KCCarouselSlide extends RealmObject {
}
