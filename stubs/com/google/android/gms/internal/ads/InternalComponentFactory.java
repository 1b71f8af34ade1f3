// Stand-in for an ads-library internal (no served package has it): a factory of InternalComponents.
package com.google.android.gms.internal.ads;

public interface InternalComponentFactory {
    InternalComponent createComponent();
}
