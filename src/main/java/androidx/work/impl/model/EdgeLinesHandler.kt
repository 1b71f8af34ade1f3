package androidx.work.impl.model

import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView


class EdgeLinesHandler(val index: Int, val viewModel: Any, val state: Any) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (index) {
            // A query of the DAO; the served WorkSpecDao_Impl runs it in its own private code and
            // never hands this callback out.
            0 -> throw UnsupportedOperationException()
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
