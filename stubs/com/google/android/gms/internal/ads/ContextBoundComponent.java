// Stand-in for an ads-library internal (no served package has it): a component that holds its context and settings.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class ContextBoundComponent implements InternalComponent {
    public final Context context;
    public final ComponentConfig config;

    public ContextBoundComponent(Context context, ComponentConfig config) {
        this.context = context;
        this.config = config;
    }
}
