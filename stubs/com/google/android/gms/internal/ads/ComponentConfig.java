// Stand-in for an ads-library internal (no served package has it): the settings a component is built with.
package com.google.android.gms.internal.ads;

public class ComponentConfig {
    public final String name;
    public final int firstValue;
    public final int secondValue;
    public final boolean flag;
    public final ComponentSource source;

    public ComponentConfig(String name, int firstValue, int secondValue, boolean flag, ComponentSource source) {
        this.name = name;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.flag = flag;
        this.source = source;
    }
}
