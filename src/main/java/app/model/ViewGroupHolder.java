/*
 * Mutable ViewGroup container reference paired with an int index.
 */
package app.model;

import android.view.ViewGroup;

public final class ViewGroupHolder {
    public ViewGroup container;
    public int index;
}
