/*
 * Getter and setter pairs, one per persisted field of the carousel, which the proxy implements to
 * read and write the Realm object.
 */
package io.realm;

/**
 * The accessors of KCCarousel that its generated proxy overrides.
 */
public interface com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxyInterface {

    String realmGet$mObjectId();

    void realmSet$mObjectId(String value);

    String realmGet$mSourceUrl();

    void realmSet$mSourceUrl(String value);

    RealmList<com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide> realmGet$mSlides();

    void realmSet$mSlides(RealmList<com.evdarix.lib.mlkc.model.carousel.KCCarouselSlide> value);
}
