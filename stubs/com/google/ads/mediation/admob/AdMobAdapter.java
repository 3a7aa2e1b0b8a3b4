// Stand-in for the AdMob mediation adapter of the Google Mobile Ads SDK: only a key for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {}
