package views

import android.widget.RemoteViews
import android.widget.RemoteViewsService

/**
 * The adapter of the countdown widget's hidden list (dummy_list_view). It only keeps the widget
 * bound to CountdownWidgetService; the countdown itself is drawn by partial updates, so the list
 * has no rows.
 */
class CountdownViewFactory : RemoteViewsService.RemoteViewsFactory {
    override fun onCreate() {}

    override fun onDataSetChanged() {}

    override fun onDestroy() {}

    override fun getCount(): Int = 0

    override fun getViewAt(position: Int): RemoteViews? = null

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = true
}
