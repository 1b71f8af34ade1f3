package ta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import binding.PlaceLayoutBinding;
import jp.co.weltalin.android.apps.transit.R;

/** Views of snack_bar_place as the place snack bar reads them: its icon, message and action button. */
public class SnackBarPlaceBinding extends PlaceLayoutBinding {
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final Button btnAction;

    protected SnackBarPlaceBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        super(root, component);
        ivIcon = root.findViewById(R.id.done_icon);
        tvMessage = root.findViewById(R.id.message_text);
        btnAction = root.findViewById(R.id.action_button);
    }

    @NonNull
    public static SnackBarPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.snack_bar_place, root, attachToRoot);
    }
}
