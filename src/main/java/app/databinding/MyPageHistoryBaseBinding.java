/*
 * Abstract binding base that holds seven final views of a history list layout: a MyPageAdView, a
 * base LinearLayout, a CheckBox, a FrameLayout, a DividerRecyclerView, a loading LinearLayout and
 * a message TextView. MyPageHistoryBinding finds these views with mapBindings and passes them in,
 * so this class never looks anything up itself. It declares no bindable variables and observes
 * nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ad.MyPageAdView;
import jp.co.weltalin.android.apps.transit.ui.view.DividerRecyclerView;

public abstract class MyPageHistoryBaseBinding extends ViewDataBinding {

    /*------------- 実装側が利用可能な公開フィールド定義 [start] -------------*/
    @NonNull
    public final MyPageAdView adView;
    @NonNull
    public final LinearLayout baseLayout;
    @NonNull
    public final CheckBox checkAll;
    @NonNull
    public final FrameLayout frameCheck;
    @NonNull
    public final DividerRecyclerView historyList;
    @NonNull
    public final LinearLayout memoLoading;
    @NonNull
    public final TextView noMemoMessage;
    /*------------- 実装側が利用可能な公開フィールド定義 [end] -------------*/

    public MyPageHistoryBaseBinding(DataBindingComponent component,
                                    @NonNull View componentRoot,
                                    @NonNull MyPageAdView adView,
                                    @NonNull LinearLayout baseLayout,
                                    @NonNull CheckBox checkAll,
                                    @NonNull FrameLayout frameCheck,
                                    @NonNull DividerRecyclerView historyList,
                                    @NonNull LinearLayout memoLoading,
                                    @NonNull TextView noMemoMessage) {
        // Zero observed local fields, so the subclass's dirty flag changes only through
        // invalidateAll and executeBindings.
        super(component, componentRoot, 0);
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [start] -------------*/
        this.adView = adView;
        // The fields are assigned in parameter order, which here matches their declaration order.
        // Two arguments are both LinearLayouts, so baseLayout and memoLoading must not be swapped.
        this.baseLayout = baseLayout;
        this.checkAll = checkAll;
        this.frameCheck = frameCheck;
        this.historyList = historyList;
        this.memoLoading = memoLoading;
        this.noMemoMessage = noMemoMessage;
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [end] -------------*/
    }

}
