package com.google.android.gms.internal.fido;

import jp.co.weltalin.android.apps.transit.ActivityRetainedComponent;
import jp.co.weltalin.android.apps.transit.AppComponent;
import jp.co.weltalin.android.apps.transit.TransitActivityComponent;

/**
 * What a view component is built from: the app, retained and activity components.
 */
public final class p1_2 {
    public final AppComponent component;
    public final ActivityRetainedComponent retained;
    public final TransitActivityComponent activityComponent;

    public p1_2(AppComponent component, ActivityRetainedComponent retained, TransitActivityComponent activityComponent) {
        this.component = component;
        this.retained = retained;
        this.activityComponent = activityComponent;
    }
}
