// Stand-in for an ads-library internal (no served package has it): the two values and the source a component is
// built with; all start unset.
package com.google.android.gms.internal.ads;

public class ComponentOptions {
    public int firstValue;
    public int secondValue;
    public ComponentSource source;
}
