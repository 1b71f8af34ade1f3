/*
 * Abstract binding base that stores four final views for an ad slot: a FrameLayout container, a
 * TextView, a ProgressBar and a YdnAdView. The constructor only assigns them, and no variables are
 * declared.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ad.YdnAdView;

public abstract class YdnAdBaseBinding extends ViewDataBinding {

    /*------------- 実装側が利用可能な公開フィールド定義 [start] -------------*/
    @NonNull
    public final YdnAdView ydnAd;
    @NonNull
    public final FrameLayout adLayout;
    @NonNull
    public final TextView errorView;
    @NonNull
    public final ProgressBar loadingView;
    /*------------- 実装側が利用可能な公開フィールド定義 [end] -------------*/

    public YdnAdBaseBinding(DataBindingComponent component,
                            @NonNull View componentRoot,
                            @NonNull FrameLayout container,
                            @NonNull TextView labelText,
                            @NonNull ProgressBar progressBar,
                            @NonNull YdnAdView adView) {
        // 0 observed local fields. Note that adView (ydnAd) is the last parameter but is declared first
        // among the fields.
        super(component, componentRoot, 0);
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [start] -------------*/
        this.adLayout = container;
        // Parameter and field names differ here: labelText is kept as errorView and progressBar as
        // loadingView. After construction, the field names are the ones to use.
        this.errorView = labelText;
        this.loadingView = progressBar;
        this.ydnAd = adView;
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [end] -------------*/
    }

}
