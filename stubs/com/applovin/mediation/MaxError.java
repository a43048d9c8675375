package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's ad error (no network); see README. */
public interface MaxError {
}
