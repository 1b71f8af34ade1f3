package com.iab.omid.library.yahoocorpjp.adsession.media;

/**
 * Stand-in for the Open Measurement SDK's video events (the SDK is not served; ad measurement is
 * not rebuilt). Only the type is used so far.
 */
public class MediaEvents {
}
