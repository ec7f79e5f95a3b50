// Stand-in for the StartApp SDK, which no registry here serves: there is no ad server to set up.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    /**
     * Empty here, unlike the SDK, which sets itself up.
     */
    public static void init(Context context, String appId) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
