/*
 * Stand-in: the force-update settings hold an instance of this class as their connection helper,
 * and the checker hands one to ForceUpdateLog as its logger; a name that the published
 * play-services libraries do not hold. No member of it is called.
 */
package com.google.android.gms.common.internal;

public final class e0_2 {
}
