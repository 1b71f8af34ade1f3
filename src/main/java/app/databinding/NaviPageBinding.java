/*
 * Abstract binding base for a route page layout. It keeps thirteen views, including an ad view and
 * a DividerRecyclerView list, plus a bindable MyRouteClickHandler in mItem. No observed local
 * fields are reserved, and subclasses implement setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ad.MyPageAdView;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.MyRouteFragment;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

public abstract class NaviPageBinding extends ViewDataBinding {

    // views
    @NonNull
    public final MyPageAdView adView;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final DividerRecyclerView list;
    @NonNull
    public final ImageView iconLeft;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final ImageView iconCenter;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final LinearLayout bottomLayout;

    // variables
    @Bindable
    public MyRouteFragment.MyRouteClickHandler mItem;

    // default constructor
    public NaviPageBinding(DataBindingComponent bindingComponent, View root_, MyPageAdView v1, LinearLayout v2, TextView v3, LinearLayout v4, TextView v5, DividerRecyclerView v6, ImageView v7, ImageView v8, ImageView v9, LinearLayout v10, LinearLayout v11, RelativeLayout v12, LinearLayout v13) {
        // Zero local fields, so no observable is watched through this base.
        super((Object) bindingComponent, root_ ,0);

        // Fields take v1 to v13 in order. The three ImageViews and the five LinearLayouts are
        // interchangeable by type, so passing them in another order compiles but mismatches the
        // fields.
        this.adView = v1;
        this.headerLayout = v2;
        this.titleView = v3;
        this.footerLayout = v4;
        this.subtitleView = v5;
        this.list = v6;
        this.iconLeft = v7;
        this.iconRight = v8;
        this.iconCenter = v9;
        this.firstLayout = v10;
        this.secondLayout = v11;
        this.relativeLayout = v12;
        this.bottomLayout = v13;
    }

    /**
     * Abstract; the handler passed here may be null, as marked.
     */
    public abstract void setItem(@Nullable MyRouteFragment.MyRouteClickHandler Item);
}
