/*
 * Static view helpers: a wrapping id counter, resource lookups that tolerate a null context, a
 * walk up the view tree to see whether a view is attached, and a lookup of a tracked video ad view
 * by ad id and key name.
 */
package app.url;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import omid.AdSessionState;
import omid.ViewabilitySessionManager;
import ads.player.VideoAdView;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ViewUtils {
    public static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Returns the next id, wrapping back to 1 after 16777215.
     *
     * @return a generated id number
     */
    public static int nextId() {
        // Compare-and-set retries if another thread moved the counter first, so within a cycle
        // each value is handed out once. Example: at 16777215 that value is returned and the
        // counter resets to 1, so 0 is never produced.
        for (; ; ) {
            final int result = idCounter.get();
            int newValue = result + 1;
            if (newValue > 16777215) {
                newValue = 1;
            }
            if (idCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        // Truncates the float dimension instead of rounding it; -1 marks a null context.
        return context == null ? -1 : (int) context.getResources().getDimension(resId);
    }

    public static Drawable getDrawableOrNull(Context context, int resId) {
        return context == null ? null : context.getDrawable(resId);
    }

    /**
     * Returns the first parent that is not itself a View, or null when the chain of parents ends
     * first, which is how hasParent tells that a view is detached.
     */
    public static ViewParent findRootParent(View v) {
        if (v == null) {
            return null;
        }
        View current = v;
        for (; ; ) {
            ViewParent parent = current.getParent();
            if (parent == null) {
                break;
            }
            if (!(parent instanceof View)) {
                return parent;
            }
            current = (View) parent;
        }

        return null;
    }

    public static VideoAdView findAdInfo(String adId, String vpid) {
        if (TextUtils.isEmpty(vpid) || TextUtils.isEmpty(adId)) {
            return null;
        }

        // The session manager's owner map is cast, unchecked, to session states keyed by string.
        final ConcurrentHashMap<String, AdSessionState> agents = (ConcurrentHashMap<String, AdSessionState>) ViewabilitySessionManager.getInstance().owner;

        if (agents == null) {
            return null;
        }

        // Returns the first view whose key name equals vpid and whose ad id equals adId, skipping
        // null states and null views.
        for (AdSessionState state : agents.values()) {
            if (state == null) {
                continue;
            }

            VideoAdView viewAbility = state.visibilityTracker;
            if (viewAbility == null) {
                continue;
            }

            if (TextUtils.equals(vpid, viewAbility.getKeyName()) && TextUtils.equals(adId, viewAbility.getAdId())) {
                return viewAbility;
            }
        }

        return null;
    }

    public static boolean hasParent(View basePlayerView) {
        return findRootParent(basePlayerView) != null;
    }
}
