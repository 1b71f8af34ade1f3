package ta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/** Views of base_tooltip, the place tooltip's body: its tail row, text box with text and close icon. */
public class BaseTooltipBinding extends PlaceLayoutBinding {
    @NonNull
    public final ViewGroup tailContainer;

    @NonNull
    public final ViewGroup container;

    @NonNull
    public final TextView tooltipText;

    @NonNull
    public final ImageView closeIcon;

    protected BaseTooltipBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        tailContainer = root.findViewById(R.id.tail_container);
        container = root.findViewById(R.id.container);
        tooltipText = root.findViewById(R.id.tooltip_text);
        closeIcon = root.findViewById(R.id.close_icon);
    }

    @NonNull
    public static BaseTooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.base_tooltip, root, attachToRoot);
    }
}
