/*
 * Shows an inflated error panel for a failed search. showError picks the subtitle text and decides
 * whether to offer the price row, setGuidanceMessage sets or hides the title, and the setOn…
 * methods attach click handlers to the bound child views. The view starts hidden, so its owner has
 * to make it visible. The research-in-average listener is only stored, and showError reads it when
 * it runs, so it must be set before that call to take effect.
 */
package jp.co.weltalin.android.apps.transit.ui.view.navi.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.exception.ApiFailException;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

import app.databinding.ActionBinding;

public class SearchErrorView extends LinearLayout {

    /**
     * Read by showError when it runs; null leaves the price row without a click handler.
     */
    public View.OnClickListener mResearchInAverageListener = null;
    public final ActionBinding binding;

    public SearchErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // binding exposes them.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_search_err, this, true);

        setBackgroundResource(R.color.v1_surface_primary);
        // These padding values are in pixels, not dp.
        setPadding(20, 20, 20, 20);
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);
    }

    public final void showError(ApiFailException apie) {

        ActionBinding b = binding;
        // Message priority: a non-empty exception message wins unless the code is 3900018.
        // Otherwise the default text depends on login state. A null exception goes straight to the
        // defaults.
        if (apie != null && !TextUtils.isEmpty(apie.getMessage()) && 3900018 != apie.getCode()) {
            // 独自エラー文が優先して表示される
            b.subtitleText.setText(apie.getMessage());

        } else if (YJLoginUtil.isLoggedIn()) {
			b.subtitleText.setText(R.string.navi_default_err_message_login);
		} else {
			b.subtitleText.setText(R.string.navi_default_err_message);
		}

		// Only code 3900017 shows the price row, wired to the stored research-in-average listener;
		// any other code or a null exception hides it.
		if (apie != null && apie.getCode() == 3900017) {
			b.priceText.setVisibility(VISIBLE);
			b.priceText.setOnClickListener(mResearchInAverageListener);
		} else {
			b.priceText.setVisibility(GONE);
		}
		b.noteText.setVisibility(VISIBLE);
    }

    public void setGuidanceMessage(String message) {
        ActionBinding b = binding;
        // Null or empty input hides the title instead of showing blank text.
        if (TextUtils.isEmpty(message)) {
            b.titleText.setVisibility(GONE);
        } else {
            b.titleText.setText(message);
            b.titleText.setVisibility(VISIBLE);
        }
    }

    public void setOnClickBackListener(View.OnClickListener l) {
        binding.noteText.setOnClickListener(l);
    }

    public void setOnClickLoginListener(View.OnClickListener l) {
        binding.actionButton.setOnClickListener(l);
    }

    public void setOnClickResearchInAverageListener(View.OnClickListener l) {
        mResearchInAverageListener = l;
    }

    public void setOnClickResearchListener(View.OnClickListener l) {
        // showError replaces this listener with mResearchInAverageListener whenever it shows the
        // price row for code 3900017.
        binding.priceText.setOnClickListener(l);
    }
}
