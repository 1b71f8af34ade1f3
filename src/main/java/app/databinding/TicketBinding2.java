package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout TicketBindingImpl2 binds, in its constructor's order. It has no variables.
 */
public abstract class TicketBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView supportedLabel;
    @NonNull
    public final ImageView ticketBtn;
    @NonNull
    public final ImageView ticketBtnDrp;
    @NonNull
    public final ImageView ticketBtnPromo;
    @NonNull
    public final ImageView ticketLogo;
    @NonNull
    public final LinearLayout layout;

    public TicketBinding2(DataBindingComponent bindingComponent, View root, TextView supportedLabel, ImageView ticketBtn, ImageView ticketBtnDrp, ImageView ticketBtnPromo, ImageView ticketLogo, LinearLayout layout) {
        super((Object) bindingComponent, root, 0);
        this.supportedLabel = supportedLabel;
        this.ticketBtn = ticketBtn;
        this.ticketBtnDrp = ticketBtnDrp;
        this.ticketBtnPromo = ticketBtnPromo;
        this.ticketLogo = ticketLogo;
        this.layout = layout;
    }
}
