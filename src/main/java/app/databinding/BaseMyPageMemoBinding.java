package app.databinding;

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
import jp.co.weltalin.android.apps.transit.ad.MyPageAdView;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RouteMemoFragment;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

/**
 * Binding of the route memo list (fragment_route_memo_list). The views come in the order that
 * MyPageMemoBinding hands them on; the three login links, which that binding only gives click
 * listeners, and the pull-to-login hint are looked up in the root.
 */
public abstract class BaseMyPageMemoBinding extends ViewDataBinding {
  @NonNull public final MyPageAdView adView;
  @NonNull public final LinearLayout contents;
  @NonNull public final ImageView cloudIcon;
  @NonNull public final TextView loadingCircle;
  @NonNull public final TextView loadingText;
  @NonNull public final LinearLayout loading;
  @NonNull public final TextView cloudMemoCount;
  @NonNull public final LinearLayout cloudHeader;
  @NonNull public final TextView syncStatusText;
  @NonNull public final TextView editTitle;
  @NonNull public final TextView editMemoCount;
  @NonNull public final LinearLayout editHeader;
  @NonNull public final NestedScrollView nestedScrollView;
  @NonNull public final LinearLayout defaultHeader;
  @NonNull public final TextView notLoginMemoCount;
  @NonNull public final TextView localMemoCount;
  @NonNull public final DividerRecyclerView memoList;
  @NonNull public final Button cloudEmptyButton;
  @NonNull public final LinearLayout localHeader;
  @NonNull public final SwipeRefreshLayout swipeRefresh;
  @NonNull public final LinearLayout emptyView;
  @NonNull public final TextView localEmptyNotice;
  @NonNull public final View pullToLoginHint;
  @NonNull public final View openLoginView;
  @NonNull public final View openAltLoginView;
  @NonNull public final View registrationView;
  @NonNull public final LinearLayout noticeLayout;
  @NonNull public final TextView noticeText;

  @Nullable protected RouteMemoFragment.RouteMemoHandler mNaviFragment;

  public BaseMyPageMemoBinding(DataBindingComponent bindingComponent, View root, MyPageAdView adView,
      LinearLayout contents, ImageView cloudIcon, TextView loadingCircle, TextView loadingText,
      LinearLayout loading, TextView cloudMemoCount, LinearLayout cloudHeader, TextView syncStatusText,
      TextView editTitle, TextView editMemoCount, LinearLayout editHeader, NestedScrollView nestedScrollView,
      LinearLayout defaultHeader, TextView notLoginMemoCount, TextView localMemoCount,
      DividerRecyclerView memoList, Button cloudEmptyButton, LinearLayout localHeader,
      SwipeRefreshLayout swipeRefresh, LinearLayout emptyView, TextView localEmptyNotice) {
    super((Object) bindingComponent, root, 0);
    this.adView = adView;
    this.contents = contents;
    this.cloudIcon = cloudIcon;
    this.loadingCircle = loadingCircle;
    this.loadingText = loadingText;
    this.loading = loading;
    this.cloudMemoCount = cloudMemoCount;
    this.cloudHeader = cloudHeader;
    this.syncStatusText = syncStatusText;
    this.editTitle = editTitle;
    this.editMemoCount = editMemoCount;
    this.editHeader = editHeader;
    this.nestedScrollView = nestedScrollView;
    this.defaultHeader = defaultHeader;
    this.notLoginMemoCount = notLoginMemoCount;
    this.localMemoCount = localMemoCount;
    this.memoList = memoList;
    this.cloudEmptyButton = cloudEmptyButton;
    this.localHeader = localHeader;
    this.swipeRefresh = swipeRefresh;
    this.emptyView = emptyView;
    this.localEmptyNotice = localEmptyNotice;
    this.pullToLoginHint = root.findViewById(R.id.pull_to_login_hint);
    this.openLoginView = root.findViewById(R.id.route_memo_login);
    this.openAltLoginView = root.findViewById(R.id.login_link);
    this.registrationView = root.findViewById(R.id.link_get_newid);
    this.noticeLayout = root.findViewById(R.id.local_memo_index_bar);
    this.noticeText = root.findViewById(R.id.local_memo_index_txt);
  }

  public abstract void setNaviFragment(@Nullable RouteMemoFragment.RouteMemoHandler naviFragment);
}
