/*
 * Holds the views of a timetable memo screen: a pull-to-refresh container, a sync bar, the memo
 * list, a loading layout with its text, login and reload buttons, a mypage layout and an image.
 * Concrete bindings pass every view in, and this class adds no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;
import jp.co.weltalin.android.apps.transit.ui.view.timetable.MyTimetableSyncBar;

abstract public class MyTimetableBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final Button reloadButton;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final TextView loadingText;
    @NonNull
    public final LinearLayout mypageLayout;
    @NonNull
    public final MyTimetableSyncBar syncBar;
    @NonNull
    public final DividerRecyclerView memoList;
    @NonNull
    public final ImageView prImage;


    /**
     * Argument order differs from field order, and two pairs share a type (loadingLayout and
     * mypageLayout, loginButton and reloadButton), so a swap compiles yet puts the loading view
     * where the mypage view should be.
     */
    public MyTimetableBinding(DataBindingComponent bindingComponent, View root,
                                 LinearLayout loadingLayout,
                                 TextView loadingText, Button loginButton,
                                 LinearLayout mypageLayout, MyTimetableSyncBar syncBar,
                                 ImageView promoting, Button reloadButton,
                                 SwipeRefreshLayout refreshLayout,
                                 DividerRecyclerView memoList) {
        // Zero observable local fields are reserved.
        super(bindingComponent, root, 0);
        this.loadingLayout = loadingLayout;
        this.loadingText = loadingText;
        this.loginButton = loginButton;
        this.mypageLayout = mypageLayout;
        this.syncBar = syncBar;
        // The promoting argument becomes prImage.
        this.prImage = promoting;
        this.reloadButton = reloadButton;
        this.refreshLayout = refreshLayout;
        this.memoList = memoList;
    }
}
