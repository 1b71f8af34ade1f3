/*
 * Lets the user edit route search conditions and hands them back when saved. The conditions come
 * from the launching intent's JSON extra or, failing that, from the saved condition, and onCreate
 * binds each switch and spinner to them. fetchRegistration asks the commute registration API, when
 * logged in, whether a commuter pass is registered, and keeps the answer in isRegistered and
 * registrationData. updateSyrorexView draws the syrorex row from the login state and isRegistered;
 * onResume, the registration callback and onActivityResult re-run it. saveAndBack copies the
 * switch states into conditionData, may persist a copy, then either starts Transit or posts a
 * sticky event.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi

import app.ads.measurement.ScreenLogger
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.edit
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.model.StringPairHolder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.CommuteRegistration
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.util.ConditionStore
import jp.co.weltalin.android.apps.transit.util.ConditionUtil
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import jp.co.weltalin.android.apps.transit.util.AuthState as CybeVioEvent
import jp.co.weltalin.android.apps.transit.util.CybeVioEventNotifier
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import dialogs.PopupController
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.mimelia.PageViewParam
import app.banner.TutorialDialogFragment

@StabilityInferred(parameters = 0)
class HomeDetailConditionActivity : BaseToolbarActivity() {

    /**
     * Working copy of the search conditions. onCreate fills it, saveAndBack writes the switch
     * states into it, and it is what the screen returns.
     */
    var conditionData: ConditionData? = null

    /**
     * Whether the conditions should be persisted on save. Its checked state is itself stored under
     * "check_save", and onCreate reads it back.
     */
    var saveConditionBox: CheckBox? = null
    var seatKindSpinner: Spinner? = null
    var ticketKindSpinner: Spinner? = null
    var searchKindSpinner: Spinner? = null
    var walkTimeSpinner: Spinner? = null

    /**
     * Last commuter-pass registration, from the API or the syrorex search result. isRegistered
     * decides which form of the syrorex row updateSyrorexView shows.
     */
    var registrationData: RegistrationData? = null
    var isRegistered = false

    var preferences: SharedPreferences? = null
    /**
     * Holds the registration call so onPause can cancel it. fetchRegistration replaces this object
     * on each call.
     */
    var callTracker: CallRegistry? = null

    /**
     * Set when the update-notification tutorial was shown. Leaving then starts Transit explicitly
     * instead of just finishing.
     */
    var hasShownTutorial = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only opened when not already set, so a preset instance is kept.
        if (preferences == null) {
            preferences = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
        }
        lifecycleHelper = ScreenLogger(this, PageViewParam.settingSearchRoute)

        setContentView(R.layout.activity_home_detailcondition)
        setTitle(getString(R.string.detail_condition_title))
        val intent = intent
        // Gson returns null for a null JSON string, so a missing "KEY_SEARCH_CONDITIONS" extra
        // falls through to the saved condition below.
        conditionData =
            GsonProvider.gson.fromJson(
                intent.getStringExtra("KEY_SEARCH_CONDITIONS"),
                ConditionData::class.java
            )
        if (conditionData == null) {
            conditionData = ConditionUtil.loadSavedCondition()
        }

        // Started before the views are looked up. Its callback calls updateSyrorexView, which
        // finds views by id, so the layout must already be set, as it is at this point.
        fetchRegistration()

        saveConditionBox = findViewById(R.id.save_condition)
        if (saveConditionBox != null) {
            // Defaults to checked when "check_save" has never been written, and also when
            // preferences is null, because the null comparison then yields false.
            saveConditionBox!!.isChecked = preferences?.getBoolean("check_save", true) == true
        }

        // A missing ticket kind gets the default value. This keeps the ticket spinner selection
        // below well defined.
        if (conditionData?.ticket == null) {
            conditionData?.ticket = getString(R.string.value_ticket_default)
        }
        // Maps the ticket value onto the two-item ticket list. If ticket equals value_ticket_ic,
        // index 0 (IC) is selected; any other value, including the default, selects index 1.
        val defaultIndex = if (conditionData?.ticket == getString(R.string.value_ticket_ic)) 0 else 1

        // One listener instance serves all seven switches. The tag set on each switch is what
        // tells them apart.
        val oclis: CompoundButton.OnCheckedChangeListener = HomeDetailCheckListener()

        val tollExpress = findViewById<CompoundButton>(R.id.switch_toll_express)
        tollExpress!!.isChecked = conditionData?.superExpress == true
        tollExpress.setTag("express")
        tollExpress.setOnCheckedChangeListener(oclis)

        val shkk = findViewById<CompoundButton>(R.id.switch_bullet_train)
        shkk!!.isChecked = conditionData?.express == true
        shkk.setTag("shnknsn")
        shkk.setOnCheckedChangeListener(oclis)

        val airplane = findViewById<CompoundButton>(R.id.switch_airplane)
        airplane!!.isChecked = conditionData?.airplane == true
        airplane.setTag("airplane")
        airplane.setOnCheckedChangeListener(oclis)

        val expbus = findViewById<CompoundButton>(R.id.switch_expressway_bus)
        expbus!!.isChecked = conditionData?.highwayBus == true
        expbus.setTag("expbus")
        expbus.setOnCheckedChangeListener(oclis)

        val routebus = findViewById<CompoundButton>(R.id.switch_route_bus)
        routebus!!.isChecked = conditionData?.localBus == true
        routebus.setTag("routebus")
        routebus.setOnCheckedChangeListener(oclis)

        val ferry = findViewById<CompoundButton>(R.id.switch_ferry)
        ferry!!.isChecked = conditionData?.ferry == true
        ferry.setTag("ferry")
        ferry.setOnCheckedChangeListener(oclis)

        val syrorex = findViewById<CompoundButton>(R.id.switch_syrorex)
        // The syrorex switch is checked only when userPass is exactly 1. saveAndBack writes back 1
        // for checked and 0 for unchecked.
        syrorex!!.isChecked = conditionData?.userPass == 1
        syrorex.setTag("syrorex")
        syrorex.setOnCheckedChangeListener(oclis)

        val ticketlist =
            arrayOf(getString(R.string.label_preference_ticket_ic), getString(R.string.label_preference_ticket_normal))
        ticketKindSpinner = findViewById(R.id.selected_ticket_kind)
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, ticketlist)
        adapter.setDropDownViewResource(R.layout.list_item_simple)
        if (ticketKindSpinner != null) {
            ticketKindSpinner!!.adapter = adapter
            ticketKindSpinner!!.setSelection(defaultIndex)
            ticketKindSpinner!!.onItemSelectedListener = TicketListener(this)
        }

        // The spinners below read fields through conditionData!!, so they are set up only when a
        // condition could be loaded.
        if (conditionData != null) {
            val seat = conditionData!!.seatKind
            val seatKindlist = arrayOf(
                getString(R.string.label_seat_free),
                getString(R.string.label_seat_reserved),
                getString(R.string.label_seat_green)
            )
            seatKindSpinner = findViewById(R.id.selected_seat_kind)
            val adapter2 = ArrayAdapter(this, android.R.layout.simple_spinner_item, seatKindlist)
            adapter2.setDropDownViewResource(R.layout.list_item_simple)
            if (seatKindSpinner != null) {
                seatKindSpinner!!.adapter = adapter2
                // seatKind is stored 1-based while the list is 0-based. A seatKind of 2 selects
                // index 1, the reserved-seat label.
                seatKindSpinner!!.setSelection(seat - 1)
                seatKindSpinner!!.onItemSelectedListener = SeatKindListener(this)
            }

            val directSearch = conditionData!!.directSearchType
            val searchKindlist = arrayOf(
                getString(R.string.label_search_off),
                getString(R.string.label_search_fast),
                getString(R.string.label_search_easy),
                getString(R.string.label_search_cheap)
            )
            searchKindSpinner = findViewById(R.id.selected_search_kind)
            val adapter3 = ArrayAdapter(this, android.R.layout.simple_spinner_item, searchKindlist)
            adapter3.setDropDownViewResource(R.layout.list_item_simple)
            if (searchKindSpinner != null) {
                searchKindSpinner!!.adapter = adapter3
                // directSearchType is used directly as a 0-based index into the four search kinds,
                // so 0 selects the "off" entry.
                searchKindSpinner!!.setSelection(directSearch)
                searchKindSpinner!!.onItemSelectedListener = SearchKindListener(this)
            }

            val searchHelp = findViewById<ImageView>(R.id.imageView2)
            searchHelp!!.setOnClickListener(NaviClickListener(this, 0))

            val walkSpeed = conditionData!!.walkSpeed

            val walkTimelist = arrayOf(
                getString(R.string.label_walk_speed_fast),
                getString(R.string.label_walk_speed_normal),
                getString(R.string.label_walk_speed_slow),
                getString(R.string.label_walk_speed_very_slow)
            )
            walkTimeSpinner = findViewById(R.id.selected_walk_time)
            val adapter4 = ArrayAdapter(this, android.R.layout.simple_spinner_item, walkTimelist)
            adapter4.setDropDownViewResource(R.layout.list_item_simple)
            if (walkTimeSpinner != null) {
                walkTimeSpinner!!.adapter = adapter4
                // walkSpeed is 1-based like seatKind. A walkSpeed of 1 selects index 0, the fast
                // label.
                walkTimeSpinner!!.setSelection(walkSpeed - 1)
                walkTimeSpinner!!.onItemSelectedListener = WalkSpeedListener(this)
            }

            val walkSpeedHelp = findViewById<ImageView>(R.id.imageView)
            walkSpeedHelp!!.setOnClickListener(HomeDetailDialogClickListener(this, 0))

            val jrcKindIndex = conditionData!!.jrcTicketType
            val jrcKindList = arrayOf(
                resources.getString(R.string.express_ticket_normal),
                resources.getString(R.string.express_ticket_jrc_smart_ex),
                resources.getString(R.string.express_ticket_jrc_ex)
            )
            val adaptor = ExpressTicketAdapter(this, jrcKindList)
            adaptor.setDropDownViewResource(R.layout.list_item_simple)
            val spinnerKind = findViewById<Spinner>(R.id.selected_jrc_kind)
            if (spinnerKind != null) {
                spinnerKind.adapter = adaptor
                // jrcTicketType indexes the three-item list directly; 0 is the normal ticket.
                spinnerKind.setSelection(jrcKindIndex)
                spinnerKind.onItemSelectedListener = ExpressTicketListener(this)
            }

            val jreKindIndex = conditionData!!.jreTicketType
            val jreCkindList =
                arrayOf(
                    resources.getString(R.string.express_ticket_normal),
                    resources.getString(R.string.express_ticket_jre_e_ticket)
                )
            val jreAdaptor = JreETicketAdapter(this, jreCkindList)
            jreAdaptor.setDropDownViewResource(R.layout.list_item_simple)
            val spinnerJreKind = findViewById<Spinner>(R.id.selected_jre_kind)
            if (spinnerJreKind != null) {
                spinnerJreKind.adapter = jreAdaptor
                // jreTicketType indexes the two-item list directly; 0 is the normal ticket.
                spinnerJreKind.setSelection(jreKindIndex)
                spinnerJreKind.onItemSelectedListener = JreTicketTypeListener(this)
            }
        }

        val syrorexItem = findViewById<LinearLayout>(R.id.syrorex_item)
        syrorexItem!!.setOnClickListener(HomeDetailClickListener(this, 0))

        // Launches carrying UpdateNotificationKind 7 show the tutorial dialog. Any other value, or
        // no extra (which yields -1), skips it.
        if (intent.getIntExtra("UpdateNotificationKind", -1) == 7) {
            val tutorialDialogFragment = TutorialDialogFragment.newInstance(R.drawable.local_push_tutorial07)
            tutorialDialogFragment.listener = object : TutorialDialogFragment.CloseListener {
                override fun onCloseRequested(dialog: DialogFragment) {
                    dialog.dismiss()
                }
            }
            tutorialDialogFragment.show(supportFragmentManager, "UpdateNotificationTutorial")
            ScreenLogger.logLocationPush(this, "open", "update")
            // From here on, both the up button and saveAndBack start Transit explicitly.
            hasShownTutorial = true
        }

        // A login completed while this screen is alive refetches the commuter pass, so the syrorex
        // row can switch to its logged-in form.
        CybeVioEventNotifier.eventsLiveData.observe(this) { event ->
            if (event is CybeVioEvent.LoginCompleted) {
                fetchRegistration()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // This key is passed to the popup and then set to false right after. Later attaches
        // therefore see the stored false value.
        val prefKey = getString(R.string.prefs_is_shown_balloon_popup_condisions)
        val nb = saveConditionBox?.let {
            PopupController(this, it)
        }
        // The popup is anchored to the save checkbox and lifted by 80 dp. At a density of 2.0 that
        // is -(80 * 2.0) = -160 pixels. No popup is created when the checkbox was not found.
        nb?.show(
            0,
            -(80 * resources.displayMetrics.density).toInt(),
            R.drawable.img_popup_conditions,
            prefKey,
            false
        )
        SharedPreferencesHelper.putPreferenceValue(false, prefKey)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the syrorex row on each return to the screen, because the login state may have
        // changed while the screen was away.
        if (YJLoginUtil.isLoggedIn()) {
            updateSyrorexView(true)
        } else {
            updateSyrorexView(false)
        }

    }

    /**
     * Three display states. Logged in and registered shows the set label, the content and the
     * divider line. Logged in but not registered shows the not-set label and hides the content and
     * line. Logged out shows the HTML label and hides the set label, content and line.
     */
    fun updateSyrorexView(isLogin: Boolean) {
        val syrorexLabel = findViewById<TextView>(R.id.syrorex)
        val syrorexSetText = findViewById<TextView>(R.id.syrorex_set)
        val syrorexContent = findViewById<View>(R.id.syrorex_content)
        val userPassLine = findViewById<View>(R.id.user_pass_line)
        if (isLogin) {
            syrorexLabel.setText(R.string.kukan)
            if (isRegistered) {
                syrorexSetText.setText(R.string.syrorex_set_label)
                syrorexContent.visibility = View.VISIBLE
                userPassLine.visibility = View.VISIBLE
            } else {
                syrorexSetText.setText(R.string.syrorex_set_no_label)
                syrorexContent.visibility = View.GONE
                userPassLine.visibility = View.GONE
            }
            syrorexSetText.visibility = View.VISIBLE
        } else {
            syrorexLabel.text = HtmlCompat.fromHtml(
                ResourceTimeUtils.getStringRes(R.string.kukan_nologin),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            syrorexSetText.visibility = View.GONE
            syrorexContent.visibility = View.GONE
            userPassLine.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only a successful syrorex search result that carries data is handled. Other results leave
        // the registration state unchanged.
        if (resources.getInteger(R.integer.req_code_for_syrorex_search) == requestCode && RESULT_OK == resultCode && intent != null) {
            // The method extra tells a registration apart from any other outcome. An empty or
            // missing value ends handling here.
            val apiType = intent.getStringExtra(getString(R.string.key_method))
            if (TextUtils.isEmpty(apiType)) {
                return
            }
            val isRegistered = apiType == getString(R.string.value_regist_post_type_regist)
            if (isRegistered) {
                this.isRegistered = true
                // From API 33 the typed overload of getSerializableExtra is used. Older versions
                // fall back to the untyped call with a safe cast, which yields null on a type
                // mismatch.
                val regist = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra(getString(R.string.key_syrorex), RegistrationData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(getString(R.string.key_syrorex)) as? RegistrationData
                }
                registrationData = regist
                // A result that says registered but carries no data triggers a fresh fetch from
                // the API.
                if (registrationData == null) {
                    fetchRegistration()
                }
            } else {
                this.isRegistered = false
                // When nothing is registered, userPass is forced to 1 in both the stored condition
                // and the working copy. If no condition is stored yet, a clone of the working copy
                // is saved instead.
                val store = ConditionStore(this)
                var conditions = store.conditionData
                if (conditions == null) {
                    conditions = conditionData?.clone()
                }
                conditions!!.userPass = 1
                store.saveCondition(conditions)
                conditionData?.userPass = 1
                registrationData = null
            }
            // Called with true unconditionally, since this result path is reached from the
            // logged-in flow.
            updateSyrorexView(true)
        }
    }

    override fun onPause() {
        super.onPause()

        // Cancels the calls added in fetchRegistration, so their callbacks do not run while the
        // screen is paused.
        callTracker?.cancelAll()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // After the tutorial, up navigation opens Transit on fragment id 1 before
                // finishing. Otherwise the screen only finishes. Every menu item is reported as
                // handled.
                if (hasShownTutorial) {
                    val i = Intent(this, Transit::class.java)
                    i.putExtra("key_fragment_id", 1)
                    startActivity(i)
                }
                finish()
            }
        }
        return true
    }

    fun fetchRegistration() {
        // Logged-out users get no request. The syrorex row then keeps whatever updateSyrorexView
        // last drew.
        if (!YJLoginUtil.isLoggedIn()) return
        callTracker = CallRegistry()

        val c = CommuteRegistration().fetchCall()
        c.enqueue(CallbackWrapper(object : Callback<RegistrationData> {
            override fun onResponse(call: Call<RegistrationData>, response: Response<RegistrationData>) {
                // body() is null for an unsuccessful response. That case takes the not-registered
                // branch, and null values are passed on to saveSyrorexInfo.
                val registration = response.body()
                // 定期情報は登録の有無に関わらず保存する
                MessageUtils.saveSyrorexInfo(
                    TransitApplication.getApplication(),
                    registration?.getRouteTitle(),
                    registration?.getStartStationId(),
                    registration?.getGoalStationId()
                )
                // A non-null feature is what counts as registered. Without one, userPass is set to
                // 1 on the working copy only, and the stored condition is left unchanged.
                if (registration?.feature != null) {
                    isRegistered = true
                    registrationData = registration
                } else {
                    isRegistered = false
                    conditionData?.userPass = 1
                }

                // The registration flag is stored under prefs_is_set_syrorex whichever branch ran.
                preferences?.edit {
                    putBoolean(getString(R.string.prefs_is_set_syrorex), isRegistered)
                }

                // The login state is checked again, because it may have changed while the request
                // was in flight.
                if (YJLoginUtil.isLoggedIn()) {
                    updateSyrorexView(true)
                } else {
                    updateSyrorexView(false)
                }
            }

            // A failure only prints the stack trace, leaving isRegistered and the view as they
            // were.
            override fun onFailure(call: Call<RegistrationData>, t: Throwable) {
                t.printStackTrace()
            }
        }))
        // Registered after enqueue, so onPause can cancel the call while it is still pending.
        callTracker?.calls?.add(c)
    }

    // 選択した条件を反映し、必要なら保存して画面を閉じる
    fun saveAndBack(v: View) {
        // Only the seven switches are read from the views here. Spinner-backed fields such as
        // seatKind are taken from conditionData as it stands.
        conditionData?.superExpress = findViewById<CompoundButton>(R.id.switch_toll_express).isChecked
        conditionData?.express = findViewById<CompoundButton>(R.id.switch_bullet_train).isChecked
        conditionData?.airplane = findViewById<CompoundButton>(R.id.switch_airplane).isChecked
        conditionData?.highwayBus = findViewById<CompoundButton>(R.id.switch_expressway_bus).isChecked
        conditionData?.localBus = findViewById<CompoundButton>(R.id.switch_route_bus).isChecked
        conditionData?.ferry = findViewById<CompoundButton>(R.id.switch_ferry).isChecked
        conditionData?.userPass = if (findViewById<CompoundButton>(R.id.switch_syrorex).isChecked) 1 else 0

        if (saveConditionBox?.isChecked == true) {
            // A fresh ConditionData receives only the fields listed below. If conditionData is
            // null, a default-constructed object is saved as is.
            val tempCondition = ConditionData()
            val current = conditionData
            if (current != null) {
                tempCondition.superExpress = current.superExpress
                tempCondition.express = current.express
                tempCondition.airplane = current.airplane
                tempCondition.highwayBus = current.highwayBus
                tempCondition.localBus = current.localBus
                tempCondition.ferry = current.ferry

                tempCondition.seatKind = current.seatKind
                tempCondition.ticket = current.ticket

                tempCondition.directSearchType = current.directSearchType

                tempCondition.walkSpeed = current.walkSpeed
                // totalNaviWalkSpeed is saved with the same value as walkSpeed.
                tempCondition.totalNaviWalkSpeed = current.walkSpeed

                tempCondition.userPass = current.userPass

                tempCondition.jrcTicketType = current.jrcTicketType
                tempCondition.jreTicketType = current.jreTicketType
            }

            ConditionStore(this).saveCondition(tempCondition)
        }
        // The tutorial path passes the conditions to Transit as an intent extra. Otherwise they go
        // out as the first value of a sticky StringPairHolder event.
        if (hasShownTutorial) {
            val i = Intent(this, Transit::class.java)
            i.putExtra("key_fragment_id", 1)
            i.putExtra(getString(R.string.key_search_conditions), conditionData)
            startActivity(i)
        } else {
            de.greenrobot.event.EventBus.getDefault().postSticky(StringPairHolder().apply {
                first = conditionData.toString()
            })
        }
        // Stores the checkbox state under "check_save", which onCreate reads back to pre-check the
        // box on the next visit.
        SharedPreferencesHelper.putPreferenceValue(
            saveConditionBox?.isChecked,
            "check_save"
        )
        finish()
    }
}
