/*
 * Shows a registered syrorex by name with delete and edit buttons. The name comes from the intent
 * or, when it is null or empty, from a request that needs a login token. showDeleteDialog asks for
 * delete confirmation through DeleteConfirmListener. goToSearch opens the syrorex search screen in
 * place of this one. The click listeners receive this activity.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.syrorex.old;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.request.SyrorexDeleteRequest;
import jp.co.weltalin.android.apps.transit.tracking.ad.AdBanner;
import jp.co.weltalin.android.apps.transit.ui.activity.old.BaseActivity;
import jp.co.weltalin.android.apps.transit.ui.dialog.util.DialogUtil;
import jp.co.weltalin.android.apps.transit.util.AccountUtil;
import jp.co.weltalin.android.apps.transit.util.old.StringUtil;
import jp.co.weltalin.cybevio.core.oauth2.BearerToken;

/**
 * Screen for a registered syrorex with delete and edit buttons.
 */
public class SearchResultSyrorexEditActivity extends BaseActivity {
    String syrorexName;
    TextView titleView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_syrorex_set);
        setTitle(getString(R.string.menu_syrorex_set));

        titleView = (TextView) findViewById(R.id.title);
        //syrorexNameをIntentからセット
        syrorexName = getIntent().getStringExtra(getString(R.string.key_syrorex_name));
        // A null or empty name from the intent triggers a fetch. The title is then left to
        // SyrorexNameCallback.
        if (StringUtil.isEmpty(syrorexName)) {
            loadSyrorexName();
        } else {
            titleView.setText(syrorexName);
        }

        findViewById(R.id.button_delete).setOnClickListener(
                new DeleteClickListener(this));

        findViewById(R.id.button_edit).setOnClickListener(new EditClickListener(this));

        tracker = new AdBanner(this, "SPACE_ID_SYROREX_EDIT");
        tracker.sendPageView();
    }

    /**
     * 定期券削除の確認ダイアログを表示する
     */
    final void showDeleteDialog() {
        // The confirm dialog's answer goes to DeleteConfirmListener, which is given this activity.
        DeleteConfirmListener listener = new DeleteConfirmListener(this);
        DialogUtil.showConfirm(this,
                getString(R.string.preferences_del_syrorex), listener);
    }

    /**
     * 定期券検索画面に遷移する
     */
    final void goToSearch() {
        Intent intent = new Intent(this, SearchSyrorexActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so going back from the search screen does not return
        // here.
        finish();
    }

    /**
     * Assigned and used in onCreate, which sends one page view per creation.
     */
    private AdBanner tracker;

    protected void loadSyrorexName() {
        BearerToken aToken = AccountUtil.getToken(SearchResultSyrorexEditActivity.this);
        // Without a token the user is sent to login and no request is made, so the title is not
        // set here.
        if (aToken == null) {
            AccountUtil.login(SearchResultSyrorexEditActivity.this);
        } else {
            SyrorexDeleteRequest sender = new SyrorexDeleteRequest(this, aToken, new SyrorexNameCallback(this));
            // The request is sent with GET; its result goes to SyrorexNameCallback.
            sender.setMethod("GET");
            sender.send(true);
        }
    }
}
