/*
 * Shows the list of kept spots. onCreate reads a JSON ConditionData and a request code from the
 * arguments. onCreateView inflates the binding and registers the fragment with EventBus, and
 * onDestroyView unregisters it. A StationDataHolder event opens SpotDetailFragment for the chosen
 * spot, and an EmptyState event clears the list. The binding is assigned in onCreateView, so
 * mBinding, getBinding and the event handlers throw if used before then.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.work.impl.model.LoginStateHandler2
import app.banner.BaseFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.databinding.MySpotListBinding
import app.model.EmptyState
import app.model.StationDataHolder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.StateChangeObserver
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam

class SpotListFragment : BaseFragment() {

    private lateinit var customLogger: ScreenLogger
    private lateinit var binding: MySpotListBinding
    val mBinding: MySpotListBinding get() = binding
    private var conditionData: ConditionData? = null
    @JvmField
    var reqCode = 0
    /**
     * The observer is built lazily with this fragment and shared across view recreations. A login seen
     * on resume loads the list again; a logout shows the login guide.
     */
    private val observer by lazy { StateChangeObserver(requireContext()) { LoginStateHandler2(this, 1).invoke(it) } }

    /**
     * The root is made focusable in touch mode first so it can receive key events, which
     * BackKeyListener needs in order to see the back key.
     */
    fun setupBackKeyListener() {
        binding.root.isFocusableInTouchMode = true
        binding.root.setOnKeyListener(
            BackKeyListener(
                this
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments conditionData stays null; Gson's fromJson returns null for a null
        // string, so a missing key_cond also leaves it null.
        arguments?.let { bundle ->
            conditionData = GsonProvider.gson.fromJson(
                bundle.getString("key_cond"),
                ConditionData::class.java
            )
            reqCode = bundle.getInt("key_req_cd", 0)
        }

        val fragment = ScreenLogger(
            activity,
            PageViewParam.listSpotMyspot
        )
        customLogger = fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent and attachToRoot false, so the layout root's LayoutParams
        // are not resolved against the container.
        val binding2 = DataBindingUtil.inflate<MySpotListBinding>(inflater, R.layout.fragment_myspot_list, null, false)
        binding = binding2
        setActionBarTitleRes(R.string.spot_input_lococlip)
        setHomeAsUpIcon(R.drawable.icn_toolbar_spot_back)

        // Registration on each view creation is paired with unregister in onDestroyView;
        // registering the same subscriber twice without it would make EventBus throw.
        de.greenrobot.event.EventBus.getDefault().register(this)

        // The back key listener is set only if the user is logged in when the view is created; a
        // later login does not set it here.
        if (YJLoginUtil.isLoggedIn()) {
            setupBackKeyListener()
        }

        return binding2.root
    }

    override fun onDestroyView() {
        de.greenrobot.event.EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    fun onEventMainThread(result: StationDataHolder) {
        val data = result.station
        // A null station, or a gid that is null or empty, is not opened; it is recorded as a
        // non-fatal Crashlytics exception with the station name.
        if (data != null && data.gid.isNullOrEmpty().not()) {
            postCategoryEvent(
                SpotDetailFragment.newInstance(
                    conditionData.toString(),
                    data.gid.orEmpty(),
                    data.isDeletedSpot,
                    ResourceTimeUtils.getInteger2(R.integer.req_code_for_spot_detail)
                )
            )
        } else {
            FirebaseCrashlytics.getInstance()
                .recordException(Throwable("[PoiEnd][KeepListFragment] gid is null or empty:" + data?.name))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so the menu event is always reported as handled, whether or
        // not it was home.
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            android.R.id.home -> {
                postCategoryEvent(SpotTopFragment.Factory.newInstance())
            }
        }
        return true
    }

    override fun getBinding(): ViewDataBinding {
        return binding
    }

    override fun getScreenName(): String {
        return "KeepListF"
    }

    override fun onResume() {
        super.onResume()
        customLogger.logPageView()
    }

    override fun getCategory(): Int {
        return R.id.spot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added to the view lifecycle, so the shared observer is detached when the view is
        // destroyed and attached again to each new view.
        viewLifecycleOwner.lifecycle.addObserver(observer)
    }

    override fun onResultWithMessage(requestCode: Int, resultCode: Int, data: String?) {
        // The snackbar shows only for result 0 from the request code used to open
        // SpotDetailFragment; all other results are ignored.
        if (requestCode == ResourceTimeUtils.getInteger2(R.integer.req_code_for_spot_detail) && resultCode == 0) {
            SnackbarUtil.SnackbarHelper.show(R.string.spot_delete_keep_success, BaseTransientBottomBar.LENGTH_SHORT)
        }
    }

    fun onEventMainThread(result: EmptyState) {
        binding.spotList.clear()
    }
}
