/*
 * Feeds the result of a my-route list load into a MyRouteFragment as an Rx subscriber. onNext
 * either resets the content when the list is null or empty, or builds a new MyRouteListAdapter
 * from the list and shows the list and its header. onError resets the content and reports to
 * Crashlytics. Both onCompleted and onError refresh the view visibility. The fragment's editMode
 * flag decides the header's visibility, the activity title's wording and whether drag reordering
 * is attached.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.text.TextUtils;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import app.transit.list.MyRouteListAdapter;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import rx.Subscriber;

public final class MyRouteSubscriber extends Subscriber {
    public final MyRouteFragment fragment;

    public MyRouteSubscriber(MyRouteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted() {
        this.fragment.updateViewVisibility();
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        MyRouteFragment f = this.fragment;
        f.updateViewVisibility();
        f.resetContent();
        // The wrapping Throwable carries a fixed label and keeps the original error as its cause.
        FirebaseCrashlytics.getInstance().recordException(new Throwable("MyRoute: setUpListAdapter", e));
    }

    @Override
    public final void onNext(Object o) {
        List list = (List) o;
        MyRouteFragment f = this.fragment;
        if (list == null || list.isEmpty()) {
            f.resetContent();
            return;
        }
        f.binding.list.setVisibility(View.VISIBLE);
        f.binding.headerLayout.setVisibility(View.VISIBLE);
        f.binding.firstLayout.setVisibility(View.GONE);
        // The emitted list is copied into a new ArrayList, so the adapter does not hold the
        // emitted list itself.
        MyRouteListAdapter routeAdapter = new MyRouteListAdapter(f.getContext(), f.editMode, new ArrayList<>(list));
        f.adapter = routeAdapter;
        f.binding.list.setAdapter(routeAdapter);
        if (f.editMode) {
            f.adapter.notifySelectionChanged();
        }
        f.binding.titleView.setVisibility(View.VISIBLE);
        f.binding.titleView.setText(ResourceTimeUtils.formatString(R.string.label_memo_count, Integer.valueOf(list.size()), Integer.valueOf("20")));
        // The same count text is built again for the activity title. With 3 routes, the title
        // becomes the my-route label (or the edit label) followed by the formatted count in
        // parentheses.
        String title = ResourceTimeUtils.formatString(R.string.label_memo_count, list.size(), Integer.valueOf("20"));
        if (!TextUtils.isEmpty(title)) {
            if (f.getActivity() != null) {
                String reusable = f.editMode ? ResourceTimeUtils.getStringRes(R.string.label_title_my_route_edit) : ResourceTimeUtils.getStringRes(R.string.label_title_my_route);
                f.getActivity().setTitle(reusable + "(" + title + ")");
            }
            // Edit mode hides the header that was shown above, but only when the count text is not
            // empty.
            if (f.editMode) {
                f.binding.headerLayout.setVisibility(View.GONE);
            }
        }
        f.adapter.listener = f.resultListener;
        // Drag reordering through the touch helper is attached only in edit mode with at least two
        // routes. Otherwise it is detached by passing null, so edit mode with a single route
        // allows no dragging.
        if (!f.editMode || list.size() <= 1) {
            f.adapter.getTouchHelper().attachToRecyclerView(null);
        } else {
            f.adapter.getTouchHelper().attachToRecyclerView(f.binding.list);
        }
    }
}
