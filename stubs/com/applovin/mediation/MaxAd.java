package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's displayed ad (no network); see README. */
public interface MaxAd {
}
