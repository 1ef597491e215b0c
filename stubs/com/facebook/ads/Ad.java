package com.facebook.ads;

/** Stand-in for the Facebook ad type (no ad SDK is served here). */
public interface Ad {
}
