/*
 * Keeps the YASLogManager instance fetched when this holder is constructed.
 */
package app.analytics

import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.yas.core.YASLogManager

@VisibleForTesting
internal class AnalyticsHolder {
    val yasCore: YASLogManager = YASLogManager.getInstance()
}
