/*
 * Pairs a BaseFragment section with an int position; both are mutable.
 */
package app.model;

import app.banner.BaseFragment;

public final class IndexedRouteSectionHolder {
    public BaseFragment section;
    public int position;
}
