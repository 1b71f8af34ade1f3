/*
 * Binds the route search screen to one search action. setSearchCondition stores the action and
 * sets dirty bit 0, invalidateAll sets bit 1, and both request a rebind. executeBindings then
 * attaches three click listeners, each wrapping the same action, to the search button, the
 * navigation row and the date state view. The listeners are kept in fields and reused on later
 * rebinds, with only their value updated. The search button calls search on the action; the other
 * two serialize the fragment's search conditions to JSON and open a condition activity.
 */
package app.databinding;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.appnativeemg.appnativeemg.EmgViews;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.NaviSearchBottomAdView;
import jp.co.weltalin.android.apps.transit.ad.NaviSearchTopAdView;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.HomeDatetimeConditionActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.HomeDetailConditionActivity;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.DetourLineListView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.InputStationView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.LocationUseInfoView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.SearchCondStateView;
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.SearchDateStateView;
import jp.co.weltalin.android.apps.transit.util.GsonProvider;

public final class SearchConditionBinding
  extends NaviSearchBinding
{
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * -1 has both used bits set; the constructor's invalidateAll replaces it with 2.
   */
  public long mDirtyFlags = -1L;
  @NonNull
  public final LinearLayoutCompat navRow;
  /**
   * Created lazily by executeBindings and reused afterwards, so each view keeps the same listener
   * object across rebinds.
   */
  public SearchConditionBinding.ConditionClickListener searchConditionConditionClick;
  public SearchConditionBinding.DatetimeConditionClickListener searchConditionDatetimeClick;
  public SearchConditionBinding.DetailConditionClickListener searchConditionDetailClick;
  
  /**
   * Only slots 4 to 14 are looked up by id. Slots 0 to 3 are the scroll view, date state,
   * navigation row and search button, and their tags are cleared in the constructor.
   */
  static
  {
    sViewsWithIds.put(R.id.shortcut_description, 4);
    sViewsWithIds.put(R.id.emg_views, 5);
    sViewsWithIds.put(R.id.banner_emg_module_container, 6);
    sViewsWithIds.put(R.id.top_ad_view, 7);
    sViewsWithIds.put(R.id.detour_line_list, 8);
    sViewsWithIds.put(R.id.via_input_view, 9);
    sViewsWithIds.put(R.id.cond_state_view, 10);
    sViewsWithIds.put(R.id.location_use_info, 11);
    sViewsWithIds.put(R.id.banner_promo_module_container, 12);
    sViewsWithIds.put(R.id.bottom_ad_view, 13);
    sViewsWithIds.put(R.id.voice_input_view, 14);
  }
  
  public SearchConditionBinding(@NonNull View view, @Nullable DataBindingComponent component)
  {
    // 15 slots hold indexes 0 to 14, so the highest index used must stay below this size.
    this(component, view, mapBindings(component, view, 15, null, sViewsWithIds));
  }
  
  // Receives the views mapped once by the public constructor.
  private SearchConditionBinding(DataBindingComponent component, View view, Object[] bindings)
  {
    // The arguments follow the superclass parameter order, so the slot numbers jump around. A cast
    // throws ClassCastException if the layout puts a different view type at that slot.
    super(component, view, (FrameLayout)bindings[6], (FrameLayout)bindings[12], (NaviSearchBottomAdView)bindings[13], (Button)bindings[3], (SearchCondStateView)bindings[10], (DetourLineListView)bindings[8], (EmgViews)bindings[5], (LocationUseInfoView)bindings[11], (LinearLayout)bindings[4], (SearchDateStateView)bindings[1], (NaviSearchTopAdView)bindings[7], (NestedScrollView)bindings[0], (InputStationView)bindings[9], (View)bindings[14]);
    this.searchButton.setTag(null);
    // Kept on this class because executeBindings attaches the detail listener to it.
    this.navRow = ((LinearLayoutCompat)bindings[2]);
    this.navRow.setTag(null);
    this.searchDateState.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(view);
    // Sets bit 1 so the first executeBindings updates the listeners even if no action has been set
    // yet.
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // The flags are read and cleared under the lock, so a setSearchCondition that arrives during
      // the rebind leaves its bit for the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    NaviSearchFragment.SearchAction searchCondition = this.searchCondition;
    // bit 0: search condition changed, bit 1: full rebind
    long changed = dirtyFlags & 0x3;
    SearchConditionBinding.ConditionClickListener conditionClick;
    SearchConditionBinding.DetailConditionClickListener detailClick;
    SearchConditionBinding.DatetimeConditionClickListener datetimeClick;
    // Example: after only the constructor, the flags are 2 and the action is null, so all three
    // listeners become null and the views get no click handler. After setSearchCondition(a), bit 0
    // is set and each listener is created or reused with value a.
    if ((changed != 0L) && (searchCondition != null))
    {
      conditionClick = this.searchConditionConditionClick;
      if (conditionClick == null)
      {
        conditionClick = new SearchConditionBinding.ConditionClickListener();
        this.searchConditionConditionClick = conditionClick;
      }
      conditionClick.value = searchCondition;
      detailClick = this.searchConditionDetailClick;
      if (detailClick == null)
      {
        detailClick = new SearchConditionBinding.DetailConditionClickListener();
        this.searchConditionDetailClick = detailClick;
      }
      detailClick.value = searchCondition;
      datetimeClick = this.searchConditionDatetimeClick;
      if (datetimeClick == null)
      {
        datetimeClick = new SearchConditionBinding.DatetimeConditionClickListener();
        this.searchConditionDatetimeClick = datetimeClick;
      }
      datetimeClick.value = searchCondition;
    }
    else
    {
      conditionClick = null;
      detailClick = null;
      datetimeClick = null;
    }
    // Views are touched only when a used bit was set. A listener is attached only when the action
    // is non-null, so each listener's value is non-null whenever its onClick can run.
    if (changed != 0L)
    {
      this.searchButton.setOnClickListener(conditionClick);
      this.navRow.setOnClickListener(detailClick);
      this.searchDateState.setOnClickListener(datetimeClick);
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean pending;
      if (this.mDirtyFlags != 0L) {
        pending = true;
      } else {
        pending = false;
      }
      return pending;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      // Assigns rather than ORs, so a pending bit 0 is replaced by 2; either bit leads to the same
      // listener update, so no change is lost.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public final boolean setVariable(int variableId, @Nullable Object value)
  {
    boolean handled = true;
    // Only variable id 3 is handled, the same id passed to notifyPropertyChanged. A value that is
    // not a SearchAction throws ClassCastException.
    if (3 == variableId) {
      setSearchCondition((NaviSearchFragment.SearchAction)value);
    } else {
      handled = false;
    }
    return handled;
  }
  
  @Override
  public final void setSearchCondition(@Nullable NaviSearchFragment.SearchAction searchAction)
  {
    // Stored before the flag is set, so a rebind triggered by this call sees the new action.
    this.searchCondition = searchAction;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  
  public static final class ConditionClickListener
    implements View.OnClickListener
  {
    public NaviSearchFragment.SearchAction value;
    
    @Override
    public final void onClick(View view)
    {
      this.value.search();
    }
  }
  
  public static final class DatetimeConditionClickListener
    implements View.OnClickListener
  {
    public NaviSearchFragment.SearchAction value;
    
    @Override
    public final void onClick(View view)
    {
      NaviSearchFragment fragment = this.value.fragment;
      // For type 99 the current date and time are refreshed before the conditions are serialized,
      // so the opened screen receives the refreshed values.
      if (fragment.searchConditions.type == 99) {
        fragment.searchConditions.updateCurrentDateTime();
      }
      FragmentActivity activity = fragment.getActivity();
      Intent intent = new Intent(activity, HomeDatetimeConditionActivity.class);
      // The conditions travel as a JSON string under KEY_SEARCH_CONDITIONS, written with the
      // shared Gson instance.
      intent.putExtra("KEY_SEARCH_CONDITIONS", GsonProvider.gson.toJson(fragment.searchConditions));
      fragment.startActivity(intent);
    }
  }
  
  public static final class DetailConditionClickListener
    implements View.OnClickListener
  {
    public NaviSearchFragment.SearchAction value;
    
    @Override
    public final void onClick(View view)
    {
      NaviSearchFragment fragment = this.value.fragment;
      FragmentActivity activity = fragment.getActivity();
      Intent intent = new Intent(activity, HomeDetailConditionActivity.class);
      // Uses the same extra key and JSON form as the date listener, but the date is never
      // refreshed here.
      intent.putExtra("KEY_SEARCH_CONDITIONS", GsonProvider.gson.toJson(fragment.searchConditions));
      fragment.startActivity(intent);
    }
  }
}
