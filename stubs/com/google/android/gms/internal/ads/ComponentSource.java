// Stand-in for an ads-library internal (no served package has it): the source that a component is built from.
package com.google.android.gms.internal.ads;

public class ComponentSource {
}
