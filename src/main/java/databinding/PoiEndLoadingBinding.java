package databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.weltalin.android.apps.transit.R;

/** Views of layout_full_loading_with_back, the place screen's loading page: its close button. */
public final class PoiEndLoadingBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ImageButton closeButton;

    public PoiEndLoadingBinding(@NonNull View root) {
        this.root = root;
        closeButton = root.findViewById(R.id.close_button);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
