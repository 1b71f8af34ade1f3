package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.NaviDetailMenuView;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.SearchDetailHeaderButtonsView;

/**
 * Binding of the route detail page (fragment_search_result_detail): the pull-to-refresh layout, its
 * scroll view, the header buttons, the container the route rows go in and its reload and
 * change-conditions buttons, the menu button and the menu it opens, the real-time labels and selection buttons of the route rows, and the
 * notes, fare notice and pass-fare area shown once the route's views are built, and the bank banner
 * under them. It has no variables.
 */
public final class FragmentSearchResultDetailBinding extends ViewDataBinding {
  @NonNull public final SwipeRefreshLayout refreshLayout;
  @NonNull public final NestedScrollView scrollView;
  @NonNull public final SearchDetailHeaderButtonsView headerButtonsView;
  @NonNull public final LinearLayout routeContainer;
  @NonNull public final Button reloadButton;
  @NonNull public final Button editConditionButton;
  @NonNull public final Button menuButton;
  @NonNull public final NaviDetailMenuView naviDetailMenu;
  @NonNull public final TextView trainRunningLabel;
  @NonNull public final TextView delayLabel;
  @NonNull public final Button currentPositionButton;
  @NonNull public final Button selectionCancelButton;
  @NonNull public final LinearLayout routeLayout;
  @NonNull public final TextView stationText;
  @NonNull public final TextView statusText;
  @NonNull public final LinearLayout stopLayout;
  @NonNull public final LinearLayout lineLayout;
  @NonNull public final TextView adText;
  @NonNull public final TextView infoText;
  @NonNull public final LinearLayout detailLayout;
  @NonNull public final TextView noteText;
  @NonNull public final TextView dummyText;
  @NonNull public final ImageView natureBankBanner;

  public FragmentSearchResultDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super((Object) bindingComponent, root, 0);
    refreshLayout = (SwipeRefreshLayout) root;
    scrollView = root.findViewById(R.id.scroll_view);
    headerButtonsView = root.findViewById(R.id.result_detail_header_buttons);
    routeContainer = root.findViewById(R.id.route_container);
    reloadButton = root.findViewById(R.id.reload_button);
    editConditionButton = root.findViewById(R.id.edit_condition_button);
    menuButton = root.findViewById(R.id.menu_button);
    naviDetailMenu = root.findViewById(R.id.navi_detail_menu);
    trainRunningLabel = root.findViewById(R.id.train_running_label);
    delayLabel = root.findViewById(R.id.delay_label);
    currentPositionButton = root.findViewById(R.id.current_position_button);
    selectionCancelButton = root.findViewById(R.id.selection_cancel_button);
    routeLayout = root.findViewById(R.id.route_layout);
    stationText = root.findViewById(R.id.station_text);
    statusText = root.findViewById(R.id.status_text);
    stopLayout = root.findViewById(R.id.stop_layout);
    lineLayout = root.findViewById(R.id.line_layout);
    adText = root.findViewById(R.id.ad_text);
    infoText = root.findViewById(R.id.info_text);
    detailLayout = root.findViewById(R.id.detail_layout);
    noteText = root.findViewById(R.id.note_text);
    dummyText = root.findViewById(R.id.dummy_text);
    natureBankBanner = root.findViewById(R.id.nature_bank_banner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }
}
