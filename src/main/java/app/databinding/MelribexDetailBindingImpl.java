/*
 * Turns the detail layout into a live binding. Static tables map each view to a slot in a 21-entry
 * array, and the constructor casts that array into the parent's view fields and attaches the
 * nested radio group binding. setViewModel sets a dirty bit and requests a rebind. executeBindings
 * then reads and clears the flags, points three cached click listeners at the current view model
 * and sets them on the detour, push-set and push-delete buttons. Each listener gets the fragment
 * from the view model when clicked, sends a log entry, and then acts.
 */
package app.databinding;

import android.content.Context;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.dialogs.CancelButtonListener;
import app.dialogs.CustomTitleDialogBuilder;
import app.dialogs.DismissOnCancelListener;
import app.dialogs.PairListClickListener;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.MelribexDetailAdView;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.AllSearchClickListener;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.CancelDialogListener;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexDetailFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexSearchClickListener;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.RetryDialogClickListener;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.CongestionView;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.RailInfoView;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class MelribexDetailBindingImpl extends MelribexDetailBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final FrameLayout mboundView0;

  /**
   * Kept so that invalidation, pending-change checks, the lifecycle owner and execution are all
   * passed on to the included binding.
   */
  @Nullable
  public final RadioGroupHomeBinding mboundView5;

  /**
   * Each listener is created at most once in executeBindings and then reused; later rebinds only
   * replace its view model reference.
   */
  public DetourClickListener mViewModelDetourAndroidViewViewOnClickListener;

  public PushSetClickListener mViewModelPushSetAndroidViewViewOnClickListener;

  public PushDeleteClickListener mViewModelPushDeleteAndroidViewViewOnClickListener;

  // bit 0: viewModel, bit 1: invalidate all
  public long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    // 4 is the slot of the containing view. {5} is the slot that receives the included binding,
    // and it is paired by position with the layout name and layout id.
    sIncludes.setIncludes(4, 
        new String[] {"radio_group_home"},
        new int[] {5},
        new int[] {R.layout.radio_group_home});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipe_refresh_layout, 6);
    sViewsWithIds.put(R.id.line_name_layout, 7);
    sViewsWithIds.put(R.id.line_name_kana, 8);
    sViewsWithIds.put(R.id.melribex_detail_railname, 9);
    sViewsWithIds.put(R.id.map_image_layout, 10);
    sViewsWithIds.put(R.id.map_image, 11);
    sViewsWithIds.put(R.id.map_copyright_text, 12);
    sViewsWithIds.put(R.id.popup_image, 13);
    sViewsWithIds.put(R.id.line_button_area, 14);
    sViewsWithIds.put(R.id.tab_layout, 15);
    sViewsWithIds.put(R.id.rail_info_view, 16);
    sViewsWithIds.put(R.id.congestion_view, 17);
    sViewsWithIds.put(R.id.ad_view_bottom, 18);
    sViewsWithIds.put(R.id.error_view, 19);
    sViewsWithIds.put(R.id.loading_view, 20);
  }

  public MelribexDetailBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // mapBindings walks the view tree once and returns the 21-slot array. The slot numbers in the
    // casts below must match the static tables, or a view lands in the wrong field or fails the
    // cast.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private MelribexDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (MelribexDetailAdView) bindings[18]
        , (CongestionView) bindings[17]
        , (TextView) bindings[9]
        , (LinearLayout) bindings[4]
        , (ImageView) bindings[19]
        , (LinearLayout) bindings[14]
        , (ImageButton) bindings[3]
        , (TextView) bindings[8]
        , (ImageButton) bindings[2]
        , (ImageButton) bindings[1]
        , (ProgressBar) bindings[20]
        , (TextView) bindings[12]
        , (ImageView) bindings[11]
        , (FrameLayout) bindings[10]
        , (ImageView) bindings[13]
        , (RailInfoView) bindings[16]
        , (SwipeRefreshLayout) bindings[6]
        , (TabLayout) bindings[15]
        );
    // Clears the tags that the mapping step used to locate these views.
    this.radioGroupContainer.setTag(null);
    this.detourButton.setTag(null);
    this.pushSetButton.setTag(null);
    this.pushDeleteButton.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = (RadioGroupHomeBinding) bindings[5];
    // Makes this binding the container of the included one, so the included binding's rebind
    // requests route through this binding.
    setContainedBinding(this.mboundView5);
    // Associates the root view with this binding so it can later be retrieved from that view.
    setRootTag(root);
    // Schedules the first binding pass; until it runs, the three buttons have no click listeners
    // from this binding.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Replaces the flags with bit 1 alone. executeBindings tests both bits together, so this
        // reapplies everything the next time it runs.
        mDirtyFlags = 0x2L;
    }
    mboundView5.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Reports pending work if either this binding or the included one still has changes that
        // have not been executed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView5.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 3 is routed to setViewModel, and notifyPropertyChanged uses the same id.
    // Any other id returns false, telling the caller the variable was not applied.
    if (3 == variableId) {
      setViewModel((MelribexDetailFragment.BindingCallback) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable MelribexDetailFragment.BindingCallback ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Setting null also marks bit 0, so a later pass clears the button listeners instead of
      // leaving the old ones in place.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor reserved no local fields, so no observed field can ever report a change
    // here.
    return false;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the same owner to the included binding so both use one lifecycle.
    mboundView5.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and reset under the lock, so a change arriving during this pass sets fresh
    // bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MelribexDetailFragment.BindingCallback viewModel = mViewModel;
    PushDeleteClickListener viewModelPushDeleteAndroidViewViewOnClickListener = null;
    PushSetClickListener viewModelPushSetAndroidViewViewOnClickListener = null;
    DetourClickListener viewModelDetourAndroidViewViewOnClickListener = null;

    // Runs when either bit is set. With a non-null view model, the three cached listeners get it
    // as their target. With null, the locals stay null and the next block removes the listeners.
    // Example: setViewModel(null) gives flags 1, 1 & 3 is nonzero, and all three buttons receive
    // null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
            if (mViewModelPushDeleteAndroidViewViewOnClickListener == null) {
                mViewModelPushDeleteAndroidViewViewOnClickListener = new PushDeleteClickListener();
            }
            viewModelPushDeleteAndroidViewViewOnClickListener = mViewModelPushDeleteAndroidViewViewOnClickListener;
            viewModelPushDeleteAndroidViewViewOnClickListener.value = viewModel;
            if (mViewModelPushSetAndroidViewViewOnClickListener == null) {
                mViewModelPushSetAndroidViewViewOnClickListener = new PushSetClickListener();
            }
            viewModelPushSetAndroidViewViewOnClickListener = mViewModelPushSetAndroidViewViewOnClickListener;
            viewModelPushSetAndroidViewViewOnClickListener.value = viewModel;
            if (mViewModelDetourAndroidViewViewOnClickListener == null) {
                mViewModelDetourAndroidViewViewOnClickListener = new DetourClickListener();
            }
            viewModelDetourAndroidViewViewOnClickListener = mViewModelDetourAndroidViewViewOnClickListener;
            viewModelDetourAndroidViewViewOnClickListener.value = viewModel;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.detourButton.setOnClickListener(viewModelDetourAndroidViewViewOnClickListener);
        this.pushSetButton.setOnClickListener(viewModelPushSetAndroidViewViewOnClickListener);
        this.pushDeleteButton.setOnClickListener(viewModelPushDeleteAndroidViewViewOnClickListener);
    }
    // Executes the included binding's pending changes in the same pass.
    executeBindingsOn(mboundView5);
  }
  // Listener Stub Implementations
  public static final class PushDeleteClickListener implements View.OnClickListener {
      /**
       * Set by executeBindings before the listener is attached to a button. onClick dereferences
       * it without a null check.
       */
      public MelribexDetailFragment.BindingCallback value;

      @Override
      public final void onClick(View arg0) {
          // Logs the tap, then shows a confirmation dialog only while the fragment has data and is
          // attached to an activity; otherwise the tap is only logged. Confirming hands the
          // fragment to RetryDialogClickListener, and cancelling uses CancelDialogListener.
          MelribexDetailFragment fragment = this.value.getFragment();
          MelribexDetailFragment.sendLog(fragment.logger, "function", "pushdel", "2");
          if (fragment.melribexData != null && fragment.getActivity() != null) {
              CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(fragment.getActivity());
              builder.setTitleText(ResourceTimeUtils.getString(R.string.melribex_unregist_push_title));
              builder.setMessageText(ResourceTimeUtils.getString(R.string.melribex_unregist_push_message));
              builder.setPositiveButton(ResourceTimeUtils.getString(R.string.button_unregist),
                      new RetryDialogClickListener(fragment))
                      .setNegativeButton(ResourceTimeUtils.getString(R.string.button_cancel),
                      new CancelDialogListener()).show();
          }
      }
  }
  public static final class PushSetClickListener implements View.OnClickListener {
      public MelribexDetailFragment.BindingCallback value;

      @Override
      public final void onClick(View arg0) {
          MelribexDetailFragment fragment = this.value.getFragment();
          MelribexDetailFragment.sendLog(fragment.logger, "function", "pushset", "2");
          // Unlike the delete button, registration starts directly, with no confirmation dialog
          // and no data or activity check here.
          fragment.registerPush();
      }
  }
  public static final class DetourClickListener implements View.OnClickListener {
      public MelribexDetailFragment.BindingCallback value;

      @Override
      public final void onClick(View arg0) {
          MelribexDetailFragment fragment = this.value.getFragment();
          MelribexDetailFragment.sendLog(fragment.logger, "function", "avdsrch", "2");
          // There are three outcomes. With no data, nothing happens beyond the log. With detail
          // info that is not all-impact, a two-choice dialog opens. Any other data goes straight
          // to openNaviSearch.
          MelribexData data = fragment.melribexData;
          if (data != null) {
              if (data.getDetailinfo() != null && !fragment.melribexData.isAllImpact()) {
                  // Each pair couples a label with the listener it runs. The labels are copied out
                  // in the same order, so dialog item i lines up with pair i given to
                  // PairListClickListener.
                  ArrayList list = new ArrayList<>();
                  list.add(new Pair(fragment.getString(R.string.melribex_detour_select_dialog_text_1),
                          new MelribexSearchClickListener(0, fragment)));
                  list.add(new Pair(fragment.getString(R.string.melribex_detour_select_dialog_text_2),
                          new AllSearchClickListener(fragment, 0)));
                  Context context = fragment.getContext();
                  String title = fragment.getString(R.string.melribex_detour_select_dialog_title);
                  ArrayList labels = new ArrayList<>();
                  for (Pair pair : (ArrayList<Pair>) list) {
                      labels.add((String) pair.first);
                  }
                  CharSequence[] items = (CharSequence[]) labels.toArray(new String[0]);
                  CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(context);
                  builder.setTitleText(title);
                  AlertDialog dialog = builder.setItems(items, new PairListClickListener(list))
                          .setNegativeButton(context.getString(R.string.button_cancel), new CancelButtonListener())
                          .setOnCancelListener(new DismissOnCancelListener()).create();
                  // one-pixel divider lines above and below the item list
                  ListView listView = dialog.getListView();
                  // -1 is MATCH_PARENT width and 1 is the height in pixels; the header and footer
                  // share these parameters.
                  AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, 1);
                  View header = new LinearLayout(context);
                  header.setBackground(context.getDrawable(R.color.v1_border_divider_high));
                  header.setLayoutParams(params);
                  listView.addHeaderView(header);
                  View footer = new LinearLayout(context);
                  footer.setBackground(context.getDrawable(R.color.v1_border_divider_high));
                  footer.setLayoutParams(params);
                  listView.addFooterView(footer);
                  // Lines between items use the same color, 2 pixels high, so the list is framed
                  // and separated in one color.
                  listView.setDivider(context.getDrawable(R.color.v1_border_divider_high));
                  listView.setDividerHeight(2);
                  dialog.show();
              } else {
                  fragment.openNaviSearch();
              }
          }
      }
  }
}
