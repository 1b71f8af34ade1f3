/*
 * Base binding that holds four ImageView references and five SingleTrainIconView references, each
 * assigned once in the constructor and final after that. It declares no variables and passes 0 to
 * ViewDataBinding, so it registers no observable field slots. Callers supply the resolved views in
 * the order icon1 to icon4, then train1 to train5.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.ui.view.realtimetrain.SingleTrainIconView;

public abstract class TrainIconsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final SingleTrainIconView train1;

    @NonNull
    public final SingleTrainIconView train2;

    @NonNull
    public final SingleTrainIconView train3;

    @NonNull
    public final SingleTrainIconView train4;

    @NonNull
    public final SingleTrainIconView train5;

    public TrainIconsBinding(DataBindingComponent bindingComponent, View root
        , ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4
        , SingleTrainIconView train1, SingleTrainIconView train2, SingleTrainIconView train3
        , SingleTrainIconView train4, SingleTrainIconView train5) {
        super((Object) bindingComponent, root, 0);
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.train1 = train1;
        this.train2 = train2;
        this.train3 = train3;
        this.train4 = train4;
        this.train5 = train5;
    }
}
