package jp.co.weltalin.android.apps.transit.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.DialogTitleBindingImpl;
import app.databinding.ItemHeaderBinding;
import jp.co.weltalin.android.apps.transit.R;

/**
 * Title view of the app's dialogs: an icon, the title text and a title button. Type 0 is a plain
 * title; any other type is the drawable shown as the icon.
 */
public class CustomDialogTitle extends LinearLayout {

    public final ItemHeaderBinding binding;

    public CustomDialogTitle(Context context, int type, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding / 2);
        ImageView iconView = new ImageView(context);
        iconView.setId(R.id.dialog_icon);
        TextView titleView = new TextView(context);
        titleView.setId(R.id.dialog_title);
        titleView.setTextSize(18);
        TextView buttonView = new TextView(context);
        buttonView.setId(R.id.dialog_title_button);
        addView(iconView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttonView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        binding = new DialogTitleBindingImpl(null, this, iconView, titleView, buttonView);
        titleView.setText(title);
        buttonView.setVisibility(View.GONE);
        if (type != 0) {
            iconView.setImageResource(type);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /** Title only, as the progress dialogs show it. */
    public void a() {
        binding.iconView.setVisibility(View.GONE);
        binding.subtitleView.setVisibility(View.GONE);
    }

    public void setup() {
        a();
    }

    public void showDefaultIcon() {
        binding.iconView.setImageResource(R.drawable.icn_dialog);
        binding.iconView.setVisibility(View.VISIBLE);
    }
}
