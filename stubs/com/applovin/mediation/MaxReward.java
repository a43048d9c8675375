package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's reward (no network); see README. */
public interface MaxReward {
}
