// Stand-in for an ads-library internal (no served package has it): what InternalComponentFactory makes.
package com.google.android.gms.internal.ads;

public interface InternalComponent {
}
