// Stand-in for an obfuscated internal of the location services library (its internal names are
// not served). ResponseWrapper, a class merged with these internals, is its only user.
package com.google.android.gms.common.api;

public class a_2 {
}
