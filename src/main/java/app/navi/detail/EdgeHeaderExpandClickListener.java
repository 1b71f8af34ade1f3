/*
 * On a click, expands the header view and then runs the onDismiss callback. Because of this order,
 * the callback sees the header already expanded.
 */
package app.navi.detail;

import android.view.View;

import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView;

import kotlin.jvm.functions.Function0;

public final class EdgeHeaderExpandClickListener implements View.OnClickListener {
    public final EdgeHeaderView headerView;
    public final Function0 onDismiss;

    public EdgeHeaderExpandClickListener(EdgeHeaderView headerView, Function0 onDismiss) {
        this.headerView = headerView;
        this.onDismiss = onDismiss;
    }

    @Override
    public void onClick(View v) {
        this.headerView.setExpanded(true);
        this.onDismiss.invoke();
    }
}
