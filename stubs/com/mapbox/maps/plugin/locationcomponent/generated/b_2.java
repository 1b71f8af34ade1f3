/*
 * Stand-in for the Mapbox location component's settings interface (obfuscated name; the SDK is not
 * served, a renderer is not rebuilt): only the members that the project implements.
 */
package com.mapbox.maps.plugin.locationcomponent.generated;

import com.mapbox.maps.plugin.LocationPuck2D;
import kotlin.jvm.functions.Function1;

public interface b_2 {
    /** Whether the component is on. */
    boolean W();

    /** Makes the puck pulse. */
    void c0();

    void setEnabled(boolean enabled);

    /** Edits the settings through a builder made from the current ones. */
    void a(Function1<Object, Object> block);

    /** Sets the puck. */
    void v(LocationPuck2D puck);
}
