/*
 * Binds an OnBoardingActivity.OnBoardingPage to an onboarding layout and gives three of its views
 * click listeners that act on the page's activity. The public constructor collects the layout's
 * views with mapBindings into a nine-slot array and hands typed slots to the superclass. setPage
 * or setVariable stores the page and flags a rebind. executeBindings then attaches the listeners,
 * which are created once and re-pointed at the current page. Two listeners log a choice and finish
 * onboarding; the third looks up a location and either requests one or starts a nearby-station
 * search.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.OnBoardingActivity
import jp.co.weltalin.android.apps.transit.util.ClickGuard
import jp.co.weltalin.android.apps.transit.util.LocationUtil

/**
 * Slots 1 to 6 are cast to the superclass's view types, and slot 0, the root LinearLayout, is cast
 * again in init; a slot holding another view type fails with ClassCastException.
 */
class OnBoardingBinding2 private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : OnBoardingBinding(component, view, bindings[3] as TextView,
        bindings[6] as LinearLayout,
        bindings[5] as TextView,
        bindings[4] as LinearLayout,
        bindings[1] as Button,
        bindings[2] as Button) {

    /**
     * 9 is the array size, one more than the highest slot index (8) listed in VIEW_ID_MAP.
     */
    constructor(view: View, component: DataBindingComponent?) :
            this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, VIEW_ID_MAP))

    /**
     * Starts at -1, but init's invalidateAll replaces it with 2 before any binding; bit 1 marks a
     * new page and bit 2 a full invalidate.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    companion object {
        @JvmField
        val VIEW_ID_MAP: SparseIntArray = SparseIntArray()

        init {
            VIEW_ID_MAP.put(R.id.railCandidate, 4)
            VIEW_ID_MAP.put(R.id.no_granted_loc_perm_text, 5)
            VIEW_ID_MAP.put(R.id.loading, 6)
            VIEW_ID_MAP.put(R.id.loading_rail_search, 7)
            VIEW_ID_MAP.put(R.id.loading_text, 8)

        }
    }

    @JvmField
    var melriBexListener: MelriBexClickListener? = null

    @JvmField
    var locationListener: LocationPermClickListener? = null

    @JvmField
    var notSetListener: NotSetClickListener? = null

    /**
     * Clears the tags that mapBindings read these views by, then tags the root and forces a first
     * binding pass.
     */
    init {
        this.titleText.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        this.nextButton.setTag(null)
        this.skipButton.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    /**
     * The page is stored before the flag is raised so the scheduled rebind sees it; 3 matches the
     * id setVariable accepts.
     */
    override fun setPage(page: OnBoardingActivity.OnBoardingPage?) {

        this.page = page
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        super.notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Flags are taken and cleared in one locked step, so a setPage during binding sets a new bit
     * and triggers another pass.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val page = this.page
        var melriBexListener: MelriBexClickListener? = null
        var locationListener: LocationPermClickListener? = null
        var notSetListener: NotSetClickListener? = null
        if ((dirtyFlags and 0x3L) != 0L) {
            // A null page leaves all three locals null, so the three views' click listeners are
            // removed.
            if (page != null) {
                melriBexListener = this.melriBexListener
                if (melriBexListener == null) {
                    melriBexListener = MelriBexClickListener()
                    this.melriBexListener = melriBexListener
                }
                melriBexListener.page = page

                locationListener = this.locationListener
                if (locationListener == null) {
                    locationListener = LocationPermClickListener()
                    this.locationListener = locationListener
                }
                locationListener.page = page

                notSetListener = this.notSetListener
                if (notSetListener == null) {
                    notSetListener = NotSetClickListener()
                    this.notSetListener = notSetListener
                }
                notSetListener.page = page
            }
        }
        if ((dirtyFlags and 0x3L) != 0L) {
            // titleText takes notSetListener, nextButton the location listener and skipButton
            // melriBexListener.
            this.titleText.setOnClickListener(notSetListener)

            this.nextButton.setOnClickListener(locationListener)

            this.skipButton.setOnClickListener(melriBexListener)
        }

    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (3 == variableId) {
            setPage(variable as OnBoardingActivity.OnBoardingPage?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }

    class MelriBexClickListener : View.OnClickListener {
        @JvmField
        var page: OnBoardingActivity.OnBoardingPage? = null

        override fun onClick(view: View) {
            // page is assigned before this listener is attached, so the non-null assertion holds
            // for clicks after a bind with a non-null page.
            val activity = page!!.`this$0`
            OnBoardingActivity.sendSelectionLog(activity, "find")
            OnBoardingActivity.completeOnBoarding(activity, "transit melriBex.")
        }
    }

    class LocationPermClickListener : View.OnClickListener {
        @JvmField
        var page: OnBoardingActivity.OnBoardingPage? = null

        override fun onClick(view: View) {
            val activity = page!!.`this$0`
            // Clicks are ignored while ClickGuard.isBlocked returns true.
            if (!ClickGuard.isBlocked(activity)) {
                val location = LocationUtil.getLastKnownLocation(activity)
                // The looked-up location, possibly null, is stored on the activity before
                // branching.
                activity.location = location
                // Without a known location, ask for one; otherwise search right away
                if (location == null) {
                    LocationUtil.requestLocation(activity)
                } else {
                    activity.searchNearbyStations()
                }
            }
        }
    }

    class NotSetClickListener : View.OnClickListener {
        @JvmField
        var page: OnBoardingActivity.OnBoardingPage? = null

        override fun onClick(view: View) {
            val activity = page!!.`this$0`
            // Same flow as MelriBexClickListener, but with a different log label and a null
            // argument to completeOnBoarding.
            OnBoardingActivity.sendSelectionLog(activity, "notset")
            OnBoardingActivity.completeOnBoarding(activity, null)
        }
    }

}
