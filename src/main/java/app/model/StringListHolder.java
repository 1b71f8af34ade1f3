/*
 * Raw ArrayList of items plus three optional label strings.
 */
package app.model;

import java.util.ArrayList;

public final class StringListHolder {
    public ArrayList items;
    public String label;
    public String subtitle;
    public String title;
}
