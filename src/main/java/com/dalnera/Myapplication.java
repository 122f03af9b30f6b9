/*
 * Application entry point: starts the GreedyGame ads SDK, creates the rewarded-ad helper and
 * configures Kochava attribution. Once GreedyGame reports successful initialization, it prefetches
 * ads through SdkXIronSrcAdsLoader and loads the first rewarded ad.
 */
package com.dalnera;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.interfaces.GreedyGameAdsEventsListener;
import com.greedygame.core.models.general.InitErrors;
import com.kochava.base.Tracker;
import com.dalnera.ads.SdkXIronSrcAdsLoader;
import com.dalnera.ads.SdkXRewardedAdsHelper;

public class Myapplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();

    GreedyGameAds.initWith(new AppConfig.Builder(this)
        .withAppId("YOUR_GREEDYGAME_APP_ID")
        .build(), new GreedyGameAdsEventsListener() {
      @Override
      public void onInitSuccess() {
        Log.d("GreedyGameAds", "GreedyGame > onInitSuccess()");
        SdkXIronSrcAdsLoader.prefetchAds();
        // getInstance() throws IllegalStateException until SdkXRewardedAdsHelper.init below has
        // run, so this callback relies on that call having happened first.
        SdkXRewardedAdsHelper.getInstance().loadRewardedAd();
      }

      @Override
      public void onInitFailed(InitErrors initErrors) {
        Log.d("GreedyGameAds", "GreedyGame > onInitFailed > " + initErrors);
      }
    });

    // Passing the Application gives the singleton a context that lives as long as the process.
    SdkXRewardedAdsHelper.init(this);

    // Kochava attribution
    Tracker.configure(new Tracker.Configuration(getApplicationContext())
        .setAppGuid("YOUR_KOCHAVA_APP_GUID"));
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Loads the secondary dex files of a multidex build so their classes can be used; it follows
    // super.attachBaseContext, which supplies the context it needs.
    MultiDex.install(this);
  }
}
