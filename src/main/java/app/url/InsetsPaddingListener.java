/*
 * Replaces a view's padding with the system bar insets each time insets are dispatched, dropping
 * the bottom inset unless applyBottom is set.
 */
package app.url;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Applies system insets as padding to a view.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {

    public final boolean applyBottom;

    public InsetsPaddingListener(boolean applyBottom) {
        this.applyBottom = applyBottom;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Any padding set earlier is overwritten, and the insets are returned unchanged.
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, applyBottom ? systemBars.bottom : 0);
        return insets;
    }
}
