/*
 * Activity in the root package that redirects to the ui.activity.InputSearch screen of the same
 * name.
 */
package jp.co.weltalin.android.apps.transit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/*
    受け取った extras をそのまま ui.activity.InputSearch に渡して起動し、
    自身はすぐに終了する。
 */
public class InputSearch extends Activity {
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = new Intent(this, jp.co.weltalin.android.apps.transit.ui.activity.InputSearch.class);
        // putExtras(Intent) copies only the incoming extras; the action, data and flags of the
        // launching intent are not carried over.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}
