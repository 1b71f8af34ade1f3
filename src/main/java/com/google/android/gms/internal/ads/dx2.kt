package com.google.android.gms.internal.ads

/** Holds one value for the walking navigation's location manager (the weak activity reference). */
class dx2(@JvmField val a: Any?)
