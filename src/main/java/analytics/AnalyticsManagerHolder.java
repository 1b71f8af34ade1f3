/*
 * Lazily creates one holder and one AnalyticsManager on the first synchronized getInstance call.
 * Later calls ignore their Application argument and return the same holder.
 */
package analytics;

import android.app.Application;

import androidx.annotation.NonNull;

public final class AnalyticsManagerHolder {
    public static AnalyticsManager manager;
    public static AnalyticsManagerHolder instance;

    public static synchronized AnalyticsManagerHolder getInstance(@NonNull Application application) {
        if (instance == null) {
            instance = new AnalyticsManagerHolder();
            manager = new AnalyticsManager(application);
        }
        return instance;
    }
}
