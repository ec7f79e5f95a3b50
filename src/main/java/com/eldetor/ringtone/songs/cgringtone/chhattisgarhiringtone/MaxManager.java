/*
 * Keeps one lazily created, shared MaxManager through getInstance. initializeMaxSdk sets the
 * mediation provider and starts the AppLovin SDK with an empty completion callback. createAd
 * builds an interstitial from the ad-unit id string resource and starts loading it. getAd then
 * hands back that ad, so createAd must run before any caller uses it.
 */
package com.eldetor.ringtone.songs.cgringtone.chhattisgarhiringtone;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

/**
 * Holds the one AppLovin MAX interstitial that MainActivity shows before opening a ringtone.
 */
public class MaxManager {
    private static MaxManager instance;
    private MaxInterstitialAd maxInterstitialAd;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static MaxManager getInstance() {
        if (instance == null) {
            instance = new MaxManager();
        }
        return instance;
    }

    public void initializeMaxSdk(Activity activity) {
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, configuration -> {
        });
    }

    public void createAd(Context context, Activity activity) {
        // Each call replaces the previous interstitial, so getAd always returns the most recently
        // created one.
        maxInterstitialAd = new MaxInterstitialAd(context.getString(R.string.max_interstitial_id), activity);
        maxInterstitialAd.loadAd();
    }

    public MaxInterstitialAd getAd() {
        // This is null until createAd has run.
        return maxInterstitialAd;
    }
}
