/*
 * Contract for an ad loader: batch loading, showing a ready ad, load-and-show, and a readiness
 * check.
 */
package com.dalnera.ads;

import android.content.Context;

public abstract class AdsLoader {

    protected abstract void loadAds(int count);

    public abstract void showLoadedAd();

    protected abstract void loadAndShow(Context context);

    public abstract boolean isReady();
}
