/*
 * Binds the walk route screen's start button to launching walk navigation. Views come in as
 * constructor arguments. init tags the root and calls invalidateAll, and setViewModel marks a
 * dirty bit, so executeBindings attaches one reused WalkNaviClickListener to the button. On a
 * click the listener logs the tap and copies the route's origin, destination and query from the
 * owning activity into an intent. It launches the intent through the activity's result launcher
 * and turns off the walk navigation appeal flag.
 */
package app.databinding

import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingComponent
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.WalkNaviActivity
import jp.co.weltalin.android.apps.transit.ui.activity.WalkRouteActivity
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import jp.co.weltalin.android.walk.navi.view.YWRouteView

/**
 * Takes the route view and start button directly and passes them to WalkRouteBinding.
 */
public class WalkRouteBinding2(
    bindingComponent: DataBindingComponent?,
    root: View,
    walkNaviRoute: YWRouteView,
    startButton: Button
) : WalkRouteBinding(bindingComponent, root, walkNaviRoute, startButton) {

    @JvmField
    var mWalkNaviClickListener: WalkNaviClickListener? = null
    /**
     * Starts at 0 and becomes 2 through invalidateAll in init, so the first rebind attaches the
     * listener.
     */
    @JvmField
    var mDirtyFlags: Long = 0L

    init {
        setRootTag(root)
        invalidateAll()
    }

    public override fun setViewModel(viewModel: WalkRouteActivity.BindingListener?) {
        this.mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var listener: WalkNaviClickListener? = null
        val dirtyFlags: Long
        // Reads and clears the bits in one locked step, so a setter during the rebind is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel: WalkRouteActivity.BindingListener? = mViewModel
        if (dirtyFlags and 0x3L != 0L && viewModel != null) {
            val oldWalkNaviClickListener: WalkNaviClickListener? = mWalkNaviClickListener
            listener = if (oldWalkNaviClickListener == null) WalkNaviClickListener().also { mWalkNaviClickListener = it } else oldWalkNaviClickListener
            listener.routeData = viewModel
        }
        // With no view model the listener stays null and the button gets a null click listener.
        if (dirtyFlags and 0x3L != 0L) {
            this.button.setOnClickListener(listener)
        }
    }

    public override fun hasPendingBindings(): Boolean = synchronized(this) {
        if (mDirtyFlags != 0L) true else false
    }

    public override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 2L; }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, obj: Any?, trackerId: Int): Boolean = false

    public override fun setVariable(variableId: Int, value: Any?): Boolean {
        return when (variableId) {
            3 -> {
                setViewModel(value as WalkRouteActivity.BindingListener?)
                true
            }
            else -> false
        }
    }
    /**
     * routeData must be set before a click; origin, destination and query are read at click time,
     * so later changes in the activity are sent.
     */
    class WalkNaviClickListener : View.OnClickListener {
        lateinit var routeData: WalkRouteActivity.BindingListener
        override fun onClick(startButton: View) {
            val walkRouteActivity: WalkRouteActivity = routeData.owner
            // Logged before the launcher check, so a click is logged even when nothing is
            // launched.
            walkRouteActivity.lifecycleHelper.logClick("naviwalk", "start", "0")
            val origin: StationData? = walkRouteActivity.origin
            val destination: StationData? = walkRouteActivity.destination
            val query: String? = walkRouteActivity.query
            val intent = Intent(walkRouteActivity, WalkNaviActivity::class.java)
            intent.putExtra("start", origin)
            intent.putExtra("goal", destination)
            intent.putExtra("query", query)
            // Every launch from here marks its source as the detail search route.
            intent.putExtra("from", "detail-search-route")
            val launcher: ActivityResultLauncher<Intent>? = walkRouteActivity.activityLauncher
            // Without a launcher the intent is dropped and the appeal flag stays as it was.
            if (launcher != null) {
                launcher.launch(intent)
                // Reads the private preferences file named by the resource, with true as the
                // default when the key is absent.
                val prefs = walkRouteActivity.getSharedPreferences(
                    ResourceTimeUtils.getStringRes(R.string.shared_preferences_name),
                    Context.MODE_PRIVATE)
                // The walk navigation appeal is shown only until navigation has been started once
                if (prefs.getBoolean(
                        ResourceTimeUtils.getStringRes(R.string.prefs_can_show_appeal_walk_navi),
                        true)) {
                    // Written only when the flag still reads true, so later launches skip the
                    // write.
                    SharedPreferencesHelper.putPreferenceValue(
                        false,
                        ResourceTimeUtils.getStringRes(R.string.prefs_can_show_appeal_walk_navi))
                }
            }
        }
    }
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Maps the route view and the map shadow ids to indexes 2 and 3 of the layout's
            // binding array.
            sViewsWithIds.put(R.id.route_view, 2)
            sViewsWithIds.put(R.id.link_map_shadow, 3)
        }
    }
}
