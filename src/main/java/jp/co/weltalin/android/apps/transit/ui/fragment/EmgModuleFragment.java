/*
 * Reloads three RelativeLayout areas through an ApiRequester whenever the fragment resumes or a
 * RefreshEvent arrives. onCreateView binds the views, registers on the event bus and builds the
 * requester; onResume attaches the response callback and calls refresh; onPause detaches it;
 * onDestroyView tears it all down. The loading flag, also reset through the static clearLoading,
 * keeps a second request from starting while one is pending.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import jp.co.weltalin.android.apps.transit.R;

import common.ApiRequester;
import common.ContextUtil;
import common.EventBusManager;
import common.FragmentResponseCallback;
import common.RefreshEvent;
import common.ResponseCallback;

public class EmgModuleFragment extends Fragment {

    @Bind(R.id.mem_area)
    public RelativeLayout mMemArea;
    @Bind(R.id.mem2_area)
    public RelativeLayout mMem2Area;
    @Bind(R.id.mem3_area)
    public RelativeLayout mMem3Area;

    /**
     * Created in onCreateView and set to null in onDestroyView, so refresh checks it for null
     * before using it.
     */
    private ApiRequester requester;
    /**
     * ApiRequesterのResponceCallback.
     */
    private ResponseCallback listener;
    /**
     * loading状態をセット.
     */
    private boolean loading = false;
    /**
     * 子ビューを元の親から外して container に追加し、container を表示する.
     *
     * @param container 親
     * @param child     子
     */
    public static void attachView(RelativeLayout container, FrameLayout child) {
        // Android rejects adding a view that already has a parent, so the child is detached first;
        // if it already sits in this container, the area is only shown again.
        ViewGroup cg = (ViewGroup) child.getParent();
        if (cg != null) {
            if (container.equals(cg)) {
                container.setVisibility(View.VISIBLE);
                return;
            }
            cg.removeView(child);
        }
        container.addView(child);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emg_module, container, false);
        ButterKnife.bind(this, view);
        EventBusManager.getInstance().register(this, true);
        requester = new ApiRequester(getActivity(),
                "YOUR_API_KEY");
        requester.setEnabled(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // リクエストのコールバックを開始
        requester.setCallback((null != listener) ? listener :
                (listener = new FragmentResponseCallback(this)));

        // The callback is made once, kept in listener and reattached on each later resume.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // リクエストのコールバックを終了
        requester.setCallback(null);
        // リクエスト中のままで画面を離れた場合は、loading状態をリセット
        if (loading) {
            loading = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Children are removed before ButterKnife.unbind, which sets the three area fields to
        // null; reversing the order would throw a NullPointerException.
        mMemArea.removeAllViews();
        mMem2Area.removeAllViews();
        mMem3Area.removeAllViews();
        ButterKnife.unbind(this);
        EventBusManager.getInstance().unregister(this);
        requester.release();
        requester = null;
    }

    public void onEventMainThread(RefreshEvent refreshEvent) {
        refresh();
    }

    private void refresh() {
        // Example: a RefreshEvent arriving while loading is still true from the previous request
        // does nothing; the next refresh only runs after clearLoading or onPause sets it back to
        // false.
        if (!loading && null != requester) {
            mMemArea.removeAllViews();
            mMemArea.setVisibility(View.GONE);
            mMem2Area.removeAllViews();
            mMem2Area.setVisibility(View.GONE);
            mMem3Area.removeAllViews();
            mMem3Area.setVisibility(View.GONE);
            String emgImage = ContextUtil.getEmgImage(getActivity());
            if (emgImage != null) {
                requester.setEmgImage(emgImage);
            } else {
                requester.clearEmgImage();
            }
            loading = true;
            requester.request();
        }
    }

    /**
     * Static hook that lets code holding the fragment end the loading state, so the next refresh
     * can request again.
     */
    public static void clearLoading(EmgModuleFragment emgModuleFragment) {
        if (emgModuleFragment.loading) {
            emgModuleFragment.loading = false;
        }
    }

    public static ApiRequester getRequester(EmgModuleFragment emgModuleFragment) {
        return emgModuleFragment.requester;
    }
}
