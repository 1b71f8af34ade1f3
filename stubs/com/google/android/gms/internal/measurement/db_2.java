/*
 * Stand-in: a measurement-internals class (a name the served libraries do not hold) that
 * MfnSubscriber, merged with it, uses only as a lock object while a request is pending.
 */
package com.google.android.gms.internal.measurement;

public final class db_2 {
}
