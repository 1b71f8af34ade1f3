/*
 * Index starts at -1, and both arrays start empty rather than null.
 */
package app.model;

import androidx.annotation.NonNull;

public final class NamedValuesHolder {
    public int index = -1;
    @NonNull
    public String[] names = new String[0];
    @NonNull
    public int[] values = new int[0];
}
