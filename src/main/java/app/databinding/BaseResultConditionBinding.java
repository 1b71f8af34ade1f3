package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout ResultConditionBinding binds, in its constructor's order. It has no variables.
 */
public abstract class BaseResultConditionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView afterBtn;
    @NonNull
    public final TextView dateLabel;
    @NonNull
    public final ImageView nextBtn;
    @NonNull
    public final TextView noticeBus;
    @NonNull
    public final TextView noticeTime;
    @NonNull
    public final ImageView prevBtn;
    @NonNull
    public final TextView timeLabel;

    public BaseResultConditionBinding(DataBindingComponent bindingComponent, View root, ImageView afterBtn, TextView dateLabel, ImageView nextBtn, TextView noticeBus, TextView noticeTime, ImageView prevBtn, TextView timeLabel) {
        super((Object) bindingComponent, root, 0);
        this.afterBtn = afterBtn;
        this.dateLabel = dateLabel;
        this.nextBtn = nextBtn;
        this.noticeBus = noticeBus;
        this.noticeTime = noticeTime;
        this.prevBtn = prevBtn;
        this.timeLabel = timeLabel;
    }
}
