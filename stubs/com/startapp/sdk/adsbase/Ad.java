// Stand-in for the StartApp SDK, which no registry here serves: an ad as its listeners receive it.
package com.startapp.sdk.adsbase;

public class Ad {
}
