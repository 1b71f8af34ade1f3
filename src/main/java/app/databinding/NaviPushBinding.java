package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RegistrationFragment;

abstract public class NaviPushBinding extends ViewDataBinding {
    @NonNull
    public final Button registerRailButton;
    @NonNull
    public final Button searchButton;
    @NonNull
    public final LinearLayout railContainer;
    @NonNull
    public final TextView timetableText;
    @NonNull
    public final View loginGuide;
    @NonNull
    public final View registerDetour;
    @NonNull
    public final View navittlTextView;
    @NonNull
    public final View title;
    @NonNull
    public final View headerLayout;
    @NonNull
    public final View contentLayout;
    @NonNull
    public final View footerLayout;

    @Nullable
    protected RegistrationFragment.PlaceholderCallback fragment;

    /**
     * The views the Impl does not collect are looked up by id in the root.
     */
    public NaviPushBinding(View root, Button registerRailButton, Button searchButton, ImageView imagePushPromo, LinearLayout railContainer, TextView timetableText, TextView textRegisterPush, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.registerRailButton = registerRailButton;
        this.searchButton = searchButton;
        this.railContainer = railContainer;
        this.timetableText = timetableText;
        this.loginGuide = root.findViewById(R.id.login_guide);
        this.registerDetour = root.findViewById(R.id.register_detour);
        this.navittlTextView = root.findViewById(R.id.navittl_text_view);
        this.title = root.findViewById(R.id.title);
        this.headerLayout = root.findViewById(R.id.header_layout);
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.footerLayout = root.findViewById(R.id.footer_layout);
    }

    public abstract void setFragment(@Nullable RegistrationFragment.PlaceholderCallback fragment);
}
