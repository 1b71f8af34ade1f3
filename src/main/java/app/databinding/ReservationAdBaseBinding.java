/*
 * Abstract binding base holding a FrameLayout container, a label TextView, a ProgressBar, a
 * ReservationAdView and a YdnAdView. All are final and set once by the constructor, and nothing is
 * bound or observed here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ad.ReservationAdView;
import jp.co.weltalin.android.apps.transit.ad.YdnAdView;

public abstract class ReservationAdBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ReservationAdView reservationAdView;
    @NonNull
    public final YdnAdView ydnAdView;

    public ReservationAdBaseBinding(DataBindingComponent component,
                                    @NonNull View componentRoot,
                                    @NonNull FrameLayout container,
                                    @NonNull TextView labelText,
                                    @NonNull ProgressBar progressBar,
                                    @NonNull ReservationAdView reservationAdView,
                                    @NonNull YdnAdView ydnAdView) {
        // Zero observed local fields. In the assignments below, the container parameter is stored
        // as adLayout, while every other parameter keeps its own name.
        super(component, componentRoot, 0);
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [start] -------------*/
        this.adLayout = container;
        this.labelText = labelText;
        this.progressBar = progressBar;
        this.reservationAdView = reservationAdView;
        this.ydnAdView = ydnAdView;
        /*------------- 公開フィールドのBinding定義（View属性の結び付け） [end] -------------*/
    }

}
