package androidx.media3.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.url.InsetsPaddingListener;

/**
 * The passkey management screen's window insets: the system bars become the root view's padding.
 */
public final class t_2 implements OnApplyWindowInsetsListener {
    public final Object a;

    public t_2(Object obj) {
        this.a = obj;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        return new InsetsPaddingListener(true).onApplyWindowInsets(v, insets);
    }
}
