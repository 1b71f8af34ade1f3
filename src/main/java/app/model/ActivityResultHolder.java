/*
 * Mutable record of an activity result: request code, result code, action and data Intent.
 */
package app.model;

import android.content.Intent;

public final class ActivityResultHolder {
    public String action;
    public Intent data;
    public int requestCode;
    public int resultCode;

    {
        this.requestCode = -1;
        this.resultCode = -1;
        this.action = null;
        this.data = null;
    }
}
