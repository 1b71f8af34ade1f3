package androidx.work.impl.model

import androidx.collection.ArrayMap
import androidx.sqlite.SQLiteConnection

import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView


class EdgeLinesHandler(val index: Int, val viewModel: Any, val state: Any) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> {
                // Here state is the connection and p1 a map from String keys to WorkSpec lists.
                WorkSpecDao_Impl.q(
                    viewModel as WorkSpecDao_Impl,
                    state as SQLiteConnection,
                    p1 as ArrayMap<String, ArrayList<WorkSpec>>
                )
            }
            else -> {
                val view = viewModel as EdgeDetailView
                val params = state as HashMap<String, String>
                val text = p1 as String
                // Logs the tapped line text under "linesr" with the caller's params; the logLink
                // result is returned as is.
                view.logLink("linesr", text, params)
            }
        }
    }
}
