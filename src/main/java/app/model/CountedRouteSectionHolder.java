package app.model;

import app.banner.BaseFragment;

/**
 * Pairs an int count with a BaseFragment section; both are mutable.
 */
public final class CountedRouteSectionHolder {
    public int count;
    public BaseFragment section;
}
