package com.google.android.gms.internal.atv_ads_framework;

/**
 * The login's pending authorization request: the state (b), the nonce (c) and the PKCE code
 * verifier (d) of the latest authorization URI, kept for the response and the token request.
 */
public final class e {
    public static String b;
    public static String c;
    public static String d;
}
