/*
 * Stand-in for the Mapbox scale-bar plugin's settings interface (obfuscated name; the SDK is not
 * served, a renderer is not rebuilt): only the member that the project implements.
 */
package com.mapbox.maps.plugin.scalebar.generated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface b_2 {
    /** Edits the settings through a builder made from the current ones. */
    void a(Function1<ScaleBarSettings.a_2, Unit> block);
}
