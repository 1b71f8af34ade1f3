/*
 * Base activity that places every content layout under a toolbar, wires the toolbar's home button
 * to an overridable back action, and logs session and page-view events across the lifecycle.
 * setContentView always installs the toolbar layout first and inserts the caller's layout as the
 * second child of baseLayout, which getContentView relies on. It also owns a lazily created
 * progress dialog that is reused across calls.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.List;

import app.ads.measurement.ScreenLogger;
import app.dialogs.SafeProgressDialog;
import app.banner.BaseFragment;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.dialog.CustomDialogTitle;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.customlog.CustomLogAnalytics;

public abstract class BaseToolbarActivity extends LifecycleLoggingActivity {
    /**
     * May stay null; onResume then skips the page-view log.
     */
    public ScreenLogger lifecycleHelper;
    public SafeProgressDialog progressDialog;
    /**
     * Set on the first onResume so the page view is logged once per activity instance, not on
     * every resume.
     */
    public boolean sessionStarted = false;

    public final View getContentView() {
        // Index 1 matches the position at which setContentView inserts the content layout.
        return ((LinearLayout) findViewById(R.id.baseLayout)).getChildAt(1);
    }

    public final void setFragment(BaseFragment baseFragment) {
        setContentView(R.layout.activity_for_fragment);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Fragment first = fragments != null && !fragments.isEmpty() ? fragments.get(0) : null;
        // A fragment is added only when none exists yet, so one already restored by the fragment
        // manager after recreation is not added a second time.
        if (first == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, baseFragment).commit();
        }
    }

    public void showProgressDialog() {
        // No dialog is created or shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // The dialog is built only once and reused; later calls just show it again if it is
        // hidden.
        if (this.progressDialog == null) {
            SafeProgressDialog safeProgressDialog = new SafeProgressDialog(this);
            this.progressDialog = safeProgressDialog;
            CustomDialogTitle customDialogTitle = new CustomDialogTitle(this, 0, getString(R.string.search_msg_title));
            customDialogTitle.a();
            safeProgressDialog.setCustomTitle(customDialogTitle);
            this.progressDialog.setMessage(getString(R.string.search_msg_api));
            this.progressDialog.setIndeterminate(true);
            // Cancelable, so the back key dismisses it through its cancel path.
            this.progressDialog.setCancelable(true);
        }
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Toolbar back. Closes the screen unless a subclass handles it.
     */
    public void onBackAction() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackAction();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenLogger screenLogger = this.lifecycleHelper;
        if (screenLogger != null && !this.sessionStarted) {
            this.sessionStarted = true;
            screenLogger.logPageView();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A null indicator restores the theme's default up icon.
            getSupportActionBar().setHomeAsUpIndicator(null);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Session start is logged on every start, paired with the inactive event logged in onStop.
        ScreenLogger.logSessionStart(this, getIntent());
    }

    @Override
    public void onStop() {
        super.onStop();
        CustomLogAnalytics.sessionInactive(this, "app", ScreenLogger.getPreinType(this));
    }

    @Override
    public final void setContentView(int layoutResID) {
        // The toolbar layout replaces the requested one as the window content; the requested
        // layout is then inflated without a parent and added inside it.
        super.setContentView(R.layout.activity_tool_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(ResourceTimeUtils.getColor2(R.color.v1_text_secondary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(layoutResID, (ViewGroup) null);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.baseLayout);
        // -1 is MATCH_PARENT in both directions, and weight 1 gives the content all space left by
        // the other children of baseLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        layoutParams.weight = 1.0f;
        linearLayout.addView(inflate, 1, layoutParams);
    }
}
