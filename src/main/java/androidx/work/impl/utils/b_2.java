/*
 * Packs two unrelated no-argument actions into one Function0, chosen by the int a, with b and c
 * holding that action's two inputs. Kind 0 passes a WorkManagerImpl and a String to
 * CancelWorkRunnable.h and returns its result. Any other kind closes the progress dialog in b,
 * opens a fresh loading dialog on the fragment in c, and starts a RouteMemo request whose
 * callbacks capture that new dialog and fragment.
 */
package androidx.work.impl.utils;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.c1_2;
import androidx.work.impl.model.d1_2;

import app.dialogs.SafeProgressDialog;

import kotlin.jvm.functions.Function0;

import jp.co.weltalin.android.apps.transit.api.navi.RouteMemo;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.RouteMemoCallback2;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.RouteSearchFragmentFactory;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

import kotlin.Unit;

import network.Call;

public final class b_2 implements Function0 {
    public final int a;
    public final Object b;
    public final Object c;

    public b_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final Object invoke() {
        // Only 0 is matched, so every other value, not just 1, takes the route-memo branch.
        switch (this.a) {
            case 0:
                return CancelWorkRunnable.h((WorkManagerImpl) this.b, (String) this.c);
            default:
                SafeProgressDialog safeProgressDialog = (SafeProgressDialog) this.b;
                safeProgressDialog.dismiss();
                final SearchResultDetailFragment searchResultDetailFragment = (SearchResultDetailFragment) this.c;
                // Throws NullPointerException if the fragment is null, before any new dialog is
                // built.
                searchResultDetailFragment.getClass();
                final SafeProgressDialog safeProgressDialog2 = new SafeProgressDialog(searchResultDetailFragment.getActivity());
                safeProgressDialog2.setTitle(jp.co.weltalin.android.apps.transit.R.string.mypage_loading_text);
                safeProgressDialog2.setMessage(ResourceTimeUtils.getString(jp.co.weltalin.android.apps.transit.R.string.search_msg_api));
                safeProgressDialog2.show();
                RouteSearchFragmentFactory viewModel = searchResultDetailFragment.getViewModel();
                c1_2 onSuccess = new c1_2(1, safeProgressDialog2, searchResultDetailFragment);
                d1_2 apiErrorHandler = new d1_2(1, safeProgressDialog2, searchResultDetailFragment);
                viewModel.getClass();
                RouteMemo routeMemo = new RouteMemo();
                Call<String> call = routeMemo.request();
                // The call is enqueued first and then recorded in the view model's requests.calls
                // list; both callbacks hold the new dialog, not the one dismissed above.
                call.enqueue(new RouteMemoCallback2(routeMemo, onSuccess, apiErrorHandler));
                viewModel.requests.calls.add(call);
                return Unit.INSTANCE;
        }
    }
}
