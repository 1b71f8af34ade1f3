/*
 * Dialog button listener whose onClick ignores the click.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
