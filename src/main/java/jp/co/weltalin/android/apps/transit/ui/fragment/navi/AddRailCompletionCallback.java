/*
 * Kotlin Function0 run after a rail is added on the search result detail page: shows a completion
 * snackbar, runs the unused-app-restriction check for the fragment's activity, and returns Unit.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;
import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil;
import kotlin.Unit;

public final class AddRailCompletionCallback implements Function0 {
    @Override
    public final Object invoke() {
        SnackbarUtil.SnackbarMessages.show(R.string.complete_msg_add_rail, -1);
        // getActivity() is null once the fragment is detached, and that value is passed on as is.
        UnusedAppRestrictionUtil.checkUnusedAppRestrictions(this.fragment.getActivity(), null);

        return Unit.INSTANCE;
    }

    public AddRailCompletionCallback(SearchResultDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final SearchResultDetailFragment fragment;
}
