// Stand-in for the Google Mobile Ads SDK, which can't be had here: the AdMob adapter, named as the key of a request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
