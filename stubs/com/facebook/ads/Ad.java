package com.facebook.ads;

/** Stand-in for the Facebook ad type. */
public interface Ad {
}
