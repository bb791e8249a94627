/*
 * A Realm record keyed by mObjectId, holding an ordered list of KCCarouselSlide. It declares the
 * generated proxy interface itself and exposes its fields only through the realmGet$/realmSet$
 * methods. Those methods read and write the m-prefixed fields directly.
 */
package com.evdarix.lib.mlkc.model.carousel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxyInterface;

/**
 * The slides read from one carousel source URL.
 */
public class KCCarousel extends RealmObject implements com_evdarix_lib_mlkc_model_carousel_KCCarouselRealmProxyInterface {

    @PrimaryKey
    private String mObjectId;
    private String mSourceUrl = "";
    /**
     * Starts as an empty list rather than null, so an unsaved carousel has slides to iterate.
     */
    private RealmList<KCCarouselSlide> mSlides = new RealmList<>();

    @Override
    public String realmGet$mObjectId() {
        return mObjectId;
    }

    @Override
    public void realmSet$mObjectId(String value) {
        mObjectId = value;
    }

    @Override
    public String realmGet$mSourceUrl() {
        return mSourceUrl;
    }

    @Override
    public void realmSet$mSourceUrl(String value) {
        mSourceUrl = value;
    }

    @Override
    public RealmList<KCCarouselSlide> realmGet$mSlides() {
        return mSlides;
    }

    @Override
    public void realmSet$mSlides(RealmList<KCCarouselSlide> value) {
        mSlides = value;
    }
}
