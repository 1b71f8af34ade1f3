package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.weltalin.android.apps.transit.R;

/**
 * Views of the snack_bar_place layout, the floated snack bar: its icon, message and action button.
 * It binds no variables.
 */
public final class YjTransitPoiEndSnackBarPlaceBinding extends ViewDataBinding {
    @NonNull
    public final ImageView doneIcon;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button actionButton;

    private YjTransitPoiEndSnackBarPlaceBinding(View root) {
        super((Object) null, root, 0);
        doneIcon = root.findViewById(R.id.done_icon);
        messageText = root.findViewById(R.id.message_text);
        actionButton = root.findViewById(R.id.action_button);
    }

    @NonNull
    public static YjTransitPoiEndSnackBarPlaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.snack_bar_place, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new YjTransitPoiEndSnackBarPlaceBinding(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
