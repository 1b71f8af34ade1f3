/*
 * Binding for the route memo page that wires three click targets to a memo handler.
 * setNaviFragment, or setVariable with id 3, stores the handler, sets bit 0 and requests a rebind;
 * invalidateAll sets bit 1. executeBindings takes and clears the flags, then points three reused
 * listener objects at the current handler and attaches them, or detaches all three when the
 * handler is null. Two listeners start login promotion and one starts registration, each using the
 * handler's activity at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.MyPageAdView;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RouteMemoFragment;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

public final class MyPageMemoBinding extends BaseMyPageMemoBinding {

  /**
   * Ids map to slots 4 to 23; no id here fills slots 1 to 3.
   */
  @Nullable
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.nested_scroll_view, 4);
    viewIdMap.put(R.id.base_layout, 5);
    viewIdMap.put(R.id.memo_loading, 6);
    viewIdMap.put(R.id.mypage_loading_circle, 7);
    viewIdMap.put(R.id.mypage_loading_text, 8);
    viewIdMap.put(R.id.ad_view, 9);
    viewIdMap.put(R.id.sync_bar, 10);
    viewIdMap.put(R.id.cloud_image_icon, 11);
    viewIdMap.put(R.id.sync_time, 12);
    viewIdMap.put(R.id.memo_count, 13);
    viewIdMap.put(R.id.edit_title_bar, 14);
    viewIdMap.put(R.id.edit_title, 15);
    viewIdMap.put(R.id.edit_memo_count, 16);
    viewIdMap.put(R.id.not_login_bar, 17);
    viewIdMap.put(R.id.not_login_bar_memo_count, 18);
    viewIdMap.put(R.id.local_memo_index_bar, 19);
    viewIdMap.put(R.id.local_memo_index_txt, 20);
    viewIdMap.put(R.id.route_memo_list, 21);
    viewIdMap.put(R.id.route_memo_pr_content, 22);
    viewIdMap.put(R.id.route_memo_first_load_text, 23);
  }

  /**
   * Created on the first pass that has a handler and then reused, so later passes only retarget
   * it.
   */
  public OpenClickListener openListener;

  public OpenAltClickListener openAltListener;

  public ActionClickListener actionListener;

  // bit 0: naviFragment changed, bit 1: full rebind requested
  public long dirtyFlags;

  public MyPageMemoBinding(DataBindingComponent bindingComponent, View root, MyPageAdView adView, LinearLayout baseLayout, ImageView cloudImageIcon,
      TextView myPageLoadingCircle, TextView myPageLoadingText, LinearLayout memoLoading, TextView memoCount, LinearLayout syncBar,
      TextView syncTime, TextView editTitle, TextView editMemoCount, LinearLayout editTitleBar, NestedScrollView nestedScrollView,
      LinearLayout notLoginBar, TextView notLoginMemoCount, TextView localMemoIndexTxt, DividerRecyclerView routeMemoList,
      Button routeMemoPrContent, LinearLayout localMemoIndexBar, SwipeRefreshLayout swipeRefresh, LinearLayout memoPrLayout,
      TextView firstLoadText) {
    super(bindingComponent, root, adView, baseLayout, cloudImageIcon, myPageLoadingCircle, myPageLoadingText, memoLoading, memoCount, syncBar, syncTime, editTitle, editMemoCount, editTitleBar, nestedScrollView, notLoginBar, notLoginMemoCount, localMemoIndexTxt, routeMemoList, routeMemoPrContent, localMemoIndexBar, swipeRefresh, memoPrLayout, firstLoadText);
    // Tags the root with this binding, as a rebind requested before the root is attached reads it back on attach.
    setRootTag(root);
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 3 is the handler variable; the cast throws if an object of another type is passed.
    if (3 == variableId) {
      setNaviFragment((RouteMemoFragment.RouteMemoHandler) variable);
    } else {
      // Unknown ids report false, so the caller knows the variable was not taken.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setNaviFragment(@Nullable RouteMemoFragment.RouteMemoHandler naviFragment) {
    this.mNaviFragment = naviFragment;
    // The flag is raised before requestRebind so the pass it schedules sees bit 0.
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Notifies listeners of property 3 before the rebind is requested.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so a pending bit 0 is replaced; both bits fall in the 0x3 mask,
      // so executeBindings handles them alike.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    // Local copy of the flags for this pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Cleared inside the lock, so a change made while this pass runs sets new flags for the next
      // one.
      this.dirtyFlags = 0;
    }
    RouteMemoFragment.RouteMemoHandler value = this.mNaviFragment;
    OpenClickListener listenerValue = null;
    OpenAltClickListener altListenerValue = null;
    ActionClickListener actionListenerValue = null;
    // Example: after invalidateAll the flags are 2, and 2 & 3 = 2, so the listeners are refreshed.
    if ((dirtyFlags & 0x3L) != 0) {
      // With no handler, all three listeners stay null and the clicks are detached below.
      if (value != null) {
        OpenClickListener listenerValueSet = this.openListener;
        // Creates the listener only once; the same instance stays on the view afterwards.
        listenerValue = listenerValueSet == null ? (this.openListener = new OpenClickListener()) : listenerValueSet;
        listenerValue.value = value;
        OpenAltClickListener altListenerValueSet = this.openAltListener;
        altListenerValue = altListenerValueSet == null ? (this.openAltListener = new OpenAltClickListener()) : altListenerValueSet;
        altListenerValue.value = value;
        ActionClickListener actionListenerValueSet = this.actionListener;
        actionListenerValue = actionListenerValueSet == null ? (this.actionListener = new ActionClickListener()) : actionListenerValueSet;
        actionListenerValue.value = value;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The registration view gets the registration listener; the two login views each get a
      // login-promotion listener.
      this.registrationView.setOnClickListener(actionListenerValue);
      this.openAltLoginView.setOnClickListener(altListenerValue);
      this.openLoginView.setOnClickListener(listenerValue);
    }
  }
  public static final class OpenClickListener implements android.view.View.OnClickListener{
    /**
     * Read at click time, so it is the handler last set by executeBindings.
     */
    public RouteMemoFragment.RouteMemoHandler value;

    @Override
    public final void onClick(View arg0) {
      // Opens the login promotion from the handler's activity.
      YJLoginUtil.startLoginPromotion(this.value.getActivity());
    }
    }
  public static final class OpenAltClickListener implements android.view.View.OnClickListener{
    public RouteMemoFragment.RouteMemoHandler value;

    @Override
    public final void onClick(View arg0) {
      YJLoginUtil.startLoginPromotion(this.value.getActivity());
    }
    }
  public static final class ActionClickListener implements android.view.View.OnClickListener{
    public RouteMemoFragment.RouteMemoHandler value;

    @Override
    public final void onClick(View arg0) {
      // Starts registration from the handler's activity.
      YJLoginUtil.startRegistration(this.value.getActivity());
    }
    }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
