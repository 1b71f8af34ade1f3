/*
 * Binds the settings screen layout to a SettingActivity.SettingViewModel and gives 26 of its views
 * their click handlers. The constructor has mapBindings fill a 43-slot view array. It hands 17 of
 * those views to the base class and keeps 15 more as fields, while sViewsWithIds tells mapBindings
 * where the id-only views go. Setting the view model or invalidating sets a dirty bit and asks for
 * a rebind. executeBindings then reuses or creates one listener object per view, points it at the
 * current view model, and attaches it. On click, each listener reads the hosting activity from the
 * view model and then opens a screen (often for a result keyed by an integer resource), opens a
 * link, shows a dialog or sends log events.
 */
package app.databinding

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.dialogs.CustomTitleDialogBuilder
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.DialogDismissListener
import app.dialogs.SettingActivityClickListener
import app.ads.measurement.ScreenLogger
import app.shortcut.CancelDialogListener
import app.shortcut.DialogCallbackListener
import app.shortcut.TimerShortcutHelper
import java.util.HashMap
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.IcCardReaderActivity
import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmConfirm
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditBusActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditStationActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.ui.activity.setting.HistoryEditActivity
import jp.co.weltalin.android.apps.transit.ui.activity.setting.OthersAboutActivity
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingActivity
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingAddressActivity
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingInfoActivity
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SpotEditActivity
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchSyrorexActivity
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingDivideActivity
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingSkinActivity
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingStartActivity
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingStationActivity
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingTimetableActivity
import jp.co.weltalin.android.apps.transit.util.AppUtil
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.DeleteIdLogoutListener
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.sso.DeleteIdActivity

/**
 * The private constructor takes the array from mapBindings, where each index is a fixed slot for
 * one view. The base class gets 17 views by index, the class keeps 15 more as fields, and slot 0
 * only has its tag cleared. A layout change means these indices, the slot count 43 and
 * sViewsWithIds must all change together. Otherwise a cast throws ClassCastException or a slot
 * yields a different view than intended.
 */
class SettingActivityBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<out Any?>
) : SettingActivityBindingBase(
    component,
    view,
    os[7] as RelativeLayout,
    os[5] as LinearLayout,
    os[1] as TextView,
    os[31] as TextView,
    os[27] as LinearLayout,
    os[30] as LinearLayout,
    os[37] as TextView,
    os[9] as TextView,
    os[11] as TextView,
    os[10] as TextView,
    os[8] as TextView,
    os[3] as LinearLayout,
    os[40] as TextView,
    os[13] as LinearLayout,
    os[41] as TextView,
    os[6] as TextView,
    os[19] as TextView
) {

  /**
   * mapBindings walks the inflated tree into a 43-slot array and uses sViewsWithIds to place views
   * found by id, then that array feeds the private constructor. The null argument means no
   * included layouts are mapped.
   */
  constructor(view: View, component: DataBindingComponent?) :
      this(component, view, ViewDataBinding.mapBindings(component, view, 43, null, sViewsWithIds))

  /**
   * Cached listener instances, one per clickable view. Each starts null, is created on the first
   * executeBindings pass that sees a non-null view model, and is reused after that. Because of
   * that reuse, a view keeps the same listener object while only the listener's viewModel is
   * swapped.
   */
  var alarmListener: AlarmClickListener? = null
  var historyListener: HistoryClickListener? = null
  var melribexListener: MelribexClickListener? = null
  var reportListener: ReportClickListener? = null
  var divideListener: DivideClickListener? = null
  var locationPrivacyListener: LocationPrivacyClickListener? = null
  var icCardReaderListener: IcCardReaderClickListener? = null
  var shortcutListener: ShortcutClickListener? = null
  var rateAppListener: RateAppClickListener? = null
  var loginListener: LoginClickListener? = null
  var infoListener: InfoClickListener? = null
  var busEditListener: BusEditClickListener? = null
  var startListener: StartClickListener? = null
  var accountRegistListener: AccountRegistClickListener? = null
  var syrorexListener: SyrorexClickListener? = null
  var aboutListener: AboutClickListener? = null
  var supportLinkListener: SupportLinkClickListener? = null
  var timetableListener: TimetableClickListener? = null
  var stationListener: StationClickListener? = null
  var campaignListener: CampaignClickListener? = null
  var skinListener: SkinClickListener? = null
  var externalAppListener: ExternalAppClickListener? = null
  var recommendListener: RecommendClickListener? = null
  var spotEditListener: SpotEditClickListener? = null
  var addressListener: AddressClickListener? = null
  var stationEditListener: StationEditClickListener? = null
  /**
   * Bit 0x1 means the view model changed and bit 0x2 means a full invalidate was asked for;
   * executeBindings acts when either bit is set. The initial -1 (all bits) is overwritten with 0x2
   * by the init block, because invalidateAll runs after this initializer. Every read and write of
   * this field in the class happens inside synchronized(this).
   */
  var dirtyFlags: Long = -0x1L

  /**
   * These views come straight from fixed array slots. Which listener each one gets is decided in
   * executeBindings and does not follow the field name. For example, syrorexNameView gets
   * HistoryClickListener and versionView gets LocationPrivacyClickListener.
   */
  val syrorexNameView: TextView = os[12] as TextView

  val stationNameView: TextView = os[14] as TextView

  val lineNameView: TextView = os[15] as TextView

  val platformView: TextView = os[16] as TextView

  val timeView: TextView = os[17] as TextView

  val fareView: TextView = os[18] as TextView

  val versionView: TextView = os[2] as TextView

  val accountNameView: TextView = os[20] as TextView

  val alarmTimeView: TextView = os[21] as TextView

  val alarmLabelView: TextView = os[22] as TextView

  val timetableLabelView: TextView = os[23] as TextView

  val skinLabelView: TextView = os[24] as TextView

  val startLabelView: TextView = os[25] as TextView

  val loginLabelView: TextView = os[26] as TextView

  /**
   * infoContainer receives InfoClickListener, which also hides the info_new badge when tapped.
   */
  val infoContainer: LinearLayout = os[4] as LinearLayout

  /**
   * Clears the binding tags on every bound view so no leftover tag stays on them after mapping. It
   * then ties the root view to this binding and schedules the first bind. The fields used here are
   * already assigned because Kotlin runs property initializers and init blocks in source order.
   */
  init {
    alarmView.setTag(null)
    icCardView.setTag(null)
    accountRegistView.setTag(null)
    (os[0] as LinearLayout).setTag(null)
    syrorexNameView.setTag(null)
    stationNameView.setTag(null)
    lineNameView.setTag(null)
    platformView.setTag(null)
    timeView.setTag(null)
    fareView.setTag(null)
    versionView.setTag(null)
    accountNameView.setTag(null)
    alarmTimeView.setTag(null)
    alarmLabelView.setTag(null)
    timetableLabelView.setTag(null)
    skinLabelView.setTag(null)
    startLabelView.setTag(null)
    loginLabelView.setTag(null)
    infoContainer.setTag(null)
    busEditView.setTag(null)
    melribexView.setTag(null)
    spotEditView.setTag(null)
    stationEditView.setTag(null)
    campaignView.setTag(null)
    syrorexView.setTag(null)
    addressView.setTag(null)
    shortcutView.setTag(null)
    // Links the root view to this binding instance.
    setRootTag(view)
    // Sets the flags to 0x2 and requests a rebind, so the first pass runs even before any view
    // model is set. In that case it attaches null to every view.
    invalidateAll()
  }

  /**
   * Returns true while any dirty bit is set. executeBindings zeroes all bits, so this is false
   * only between a finished pass and the next change.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  /**
   * Replaces the flags with 0x2 instead of OR-ing. A pending 0x1 is dropped, but both bits lead to
   * the same full pass in executeBindings.
   */
  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L
    }
    requestRebind()
  }

  /**
   * Only variable id 3 is handled, the same id setViewModel announces through
   * notifyPropertyChanged, and any other id returns false to signal it was not consumed. A
   * non-null value of another type fails the cast with ClassCastException, while null is accepted
   * and clears the view model.
   */
  override fun setVariable(variableId: Int, value: Any?): Boolean {
    when (variableId) {
      3 -> {
        setViewModel(value as SettingActivity.SettingViewModel?)
        return true
      }
    }
    return false
  }

  /**
   * Stores the view model, ORs in bit 0x1 under the lock, notifies observers of property 3 and
   * requests a rebind. For example, right after init the flags are 0x2, so one call before the
   * first pass leaves 0x3. The 0x3 mask in executeBindings matches either bit.
   */
  override fun setViewModel(
    viewModel: SettingActivity.SettingViewModel?) {
    this.viewModel = viewModel
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x1L
    }
    notifyPropertyChanged(3)
    super.requestRebind()
  }

  /**
   * No observable fields are registered, so a field change never triggers a rebind; only
   * setViewModel and invalidateAll do.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return false
  }

  /**
   * Runs when a rebind is due. It takes and clears the dirty bits, builds or refreshes the
   * listeners for the current view model, and then attaches them to their views.
   */
  override fun executeBindings() {
    var viewModelOnLoginListenerAndroidViewViewOnClickListener:InfoClickListener? = null
    var melribexListenerAndroidViewViewOnClickListener:MelribexClickListener? = null
    var rateAppListenerAndroidViewViewOnClickListener:RateAppClickListener? = null
    var divideListenerAndroidViewViewOnClickListener:DivideClickListener? = null
    var loginListenerAndroidViewViewOnClickListener:LoginClickListener? = null
    var viewModelOnReportListenerAndroidViewViewOnClickListener:ReportClickListener? = null
    var recommendListenerAndroidViewViewOnClickListener:RecommendClickListener? = null
    var aboutListenerAndroidViewViewOnClickListener:AboutClickListener? = null
    var viewModelOnStationListenerAndroidViewViewOnClickListener:StationClickListener? = null
    var skinListenerAndroidViewViewOnClickListener:SkinClickListener? = null
    var viewModelOnCampaignListenerAndroidViewViewOnClickListener:CampaignClickListener? = null
    var locationPrivacyListenerAndroidViewViewOnClickListener:LocationPrivacyClickListener? = null
    var viewModelOnAccountRegListenerAndroidViewViewOnClickListener:AccountRegistClickListener? = null
    var viewModelOnSupportLinkListenerAndroidViewViewOnClickListener:SupportLinkClickListener? = null
    var viewModelOnIcListenerAndroidViewViewOnClickListener:IcCardReaderClickListener? = null
    var speakerClickListenerAndroidViewViewOnClickListener:AlarmClickListener? = null
    var viewModelOnBusEditListenerAndroidViewViewOnClickListener:BusEditClickListener? = null
    var externalAppListenerAndroidViewViewOnClickListener:ExternalAppClickListener? = null
    var viewModelOnHisitoryListenerAndroidViewViewOnClickListener:HistoryClickListener? = null
    var spotEditListenerAndroidViewViewOnClickListener:SpotEditClickListener? = null
    var stationEditListenerAndroidViewViewOnClickListener:StationEditClickListener? = null
    var syrorexListenerAndroidViewViewOnClickListener:SyrorexClickListener? = null
    var viewModelOnShortcutListenerAndroidViewViewOnClickListener:ShortcutClickListener? = null
    var addressListenerAndroidViewViewOnClickListener:AddressClickListener? = null
    var timetableListenerAndroidViewViewOnClickListener:TimetableClickListener? = null
    var startListenerAndroidViewViewOnClickListener:StartClickListener? = null
    var dirtyFlags = 0L
    // The flags are copied and zeroed in one locked step. A setViewModel call that arrives during
    // this pass therefore sets a fresh bit and gets its own pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0L
    }
    // The view model is read once, so every listener in this pass points at the same instance even
    // if setViewModel replaces it mid-pass.
    val v = this.viewModel
    // Listeners are prepared only when a dirty bit is set and a view model exists. With a null
    // view model this block is skipped and every local listener stays null.
    if ((dirtyFlags and 0x3L) != 0L && v != null) {
      // Every block in this branch follows one pattern: take the cached field, create and cache a
      // listener when the field is null, then set its lateinit viewModel. Assigning viewModel
      // here, before the listener is attached below, is what keeps onClick from reading an
      // uninitialized property.
      viewModelOnLoginListenerAndroidViewViewOnClickListener = infoListener
      if (viewModelOnLoginListenerAndroidViewViewOnClickListener == null) {
        viewModelOnLoginListenerAndroidViewViewOnClickListener = InfoClickListener()
        infoListener = viewModelOnLoginListenerAndroidViewViewOnClickListener
      }
      viewModelOnLoginListenerAndroidViewViewOnClickListener.viewModel = v

      melribexListenerAndroidViewViewOnClickListener = melribexListener
      if (melribexListenerAndroidViewViewOnClickListener == null) {
        melribexListenerAndroidViewViewOnClickListener = MelribexClickListener()
        melribexListener = melribexListenerAndroidViewViewOnClickListener
      }
      melribexListenerAndroidViewViewOnClickListener.viewModel = v

      rateAppListenerAndroidViewViewOnClickListener = rateAppListener
      if (rateAppListenerAndroidViewViewOnClickListener == null) {
        rateAppListenerAndroidViewViewOnClickListener = RateAppClickListener()
        rateAppListener = rateAppListenerAndroidViewViewOnClickListener
      }
      rateAppListenerAndroidViewViewOnClickListener.viewModel = v

      divideListenerAndroidViewViewOnClickListener = divideListener
      if (divideListenerAndroidViewViewOnClickListener == null) {
        divideListenerAndroidViewViewOnClickListener = DivideClickListener()
        divideListener = divideListenerAndroidViewViewOnClickListener
      }
      divideListenerAndroidViewViewOnClickListener.viewModel = v

      loginListenerAndroidViewViewOnClickListener = loginListener
      if (loginListenerAndroidViewViewOnClickListener == null) {
        loginListenerAndroidViewViewOnClickListener = LoginClickListener()
        loginListener = loginListenerAndroidViewViewOnClickListener
      }
      loginListenerAndroidViewViewOnClickListener.viewModel = v

      viewModelOnReportListenerAndroidViewViewOnClickListener = reportListener
      if (viewModelOnReportListenerAndroidViewViewOnClickListener == null) {
        viewModelOnReportListenerAndroidViewViewOnClickListener = ReportClickListener()
        reportListener = viewModelOnReportListenerAndroidViewViewOnClickListener
      }
      viewModelOnReportListenerAndroidViewViewOnClickListener.viewModel = v

      recommendListenerAndroidViewViewOnClickListener = recommendListener
      if (recommendListenerAndroidViewViewOnClickListener == null) {
        recommendListenerAndroidViewViewOnClickListener = RecommendClickListener()
        recommendListener = recommendListenerAndroidViewViewOnClickListener
      }
      recommendListenerAndroidViewViewOnClickListener.viewModel = v

      aboutListenerAndroidViewViewOnClickListener = aboutListener
      if (aboutListenerAndroidViewViewOnClickListener == null) {
        aboutListenerAndroidViewViewOnClickListener = AboutClickListener()
        aboutListener = aboutListenerAndroidViewViewOnClickListener
      }
      aboutListenerAndroidViewViewOnClickListener.viewModel = v

      viewModelOnStationListenerAndroidViewViewOnClickListener = stationListener
      if (viewModelOnStationListenerAndroidViewViewOnClickListener == null) {
        viewModelOnStationListenerAndroidViewViewOnClickListener = StationClickListener()
        stationListener = viewModelOnStationListenerAndroidViewViewOnClickListener
      }
      viewModelOnStationListenerAndroidViewViewOnClickListener.viewModel = v

      skinListenerAndroidViewViewOnClickListener = skinListener
      if (skinListenerAndroidViewViewOnClickListener == null) {
        skinListenerAndroidViewViewOnClickListener = SkinClickListener()
        skinListener = skinListenerAndroidViewViewOnClickListener
      }
      skinListenerAndroidViewViewOnClickListener.viewModel = v

      viewModelOnCampaignListenerAndroidViewViewOnClickListener = campaignListener
      if (viewModelOnCampaignListenerAndroidViewViewOnClickListener == null) {
        viewModelOnCampaignListenerAndroidViewViewOnClickListener = CampaignClickListener()
        campaignListener = viewModelOnCampaignListenerAndroidViewViewOnClickListener
      }
      viewModelOnCampaignListenerAndroidViewViewOnClickListener.viewModel = v

      locationPrivacyListenerAndroidViewViewOnClickListener = locationPrivacyListener
      if (locationPrivacyListenerAndroidViewViewOnClickListener == null) {
        locationPrivacyListenerAndroidViewViewOnClickListener = LocationPrivacyClickListener()
        locationPrivacyListener = locationPrivacyListenerAndroidViewViewOnClickListener
      }
      locationPrivacyListenerAndroidViewViewOnClickListener.viewModel = v

      viewModelOnAccountRegListenerAndroidViewViewOnClickListener = accountRegistListener
      if (viewModelOnAccountRegListenerAndroidViewViewOnClickListener == null) {
        viewModelOnAccountRegListenerAndroidViewViewOnClickListener = AccountRegistClickListener()
        accountRegistListener = viewModelOnAccountRegListenerAndroidViewViewOnClickListener
      }
      viewModelOnAccountRegListenerAndroidViewViewOnClickListener.viewModel = v

      viewModelOnSupportLinkListenerAndroidViewViewOnClickListener = supportLinkListener
      if (viewModelOnSupportLinkListenerAndroidViewViewOnClickListener == null) {
        viewModelOnSupportLinkListenerAndroidViewViewOnClickListener = SupportLinkClickListener()
        supportLinkListener = viewModelOnSupportLinkListenerAndroidViewViewOnClickListener
      }
      viewModelOnSupportLinkListenerAndroidViewViewOnClickListener.viewModel = v

      viewModelOnIcListenerAndroidViewViewOnClickListener = icCardReaderListener
      if (viewModelOnIcListenerAndroidViewViewOnClickListener == null) {
        viewModelOnIcListenerAndroidViewViewOnClickListener = IcCardReaderClickListener()
        icCardReaderListener = viewModelOnIcListenerAndroidViewViewOnClickListener
      }
      viewModelOnIcListenerAndroidViewViewOnClickListener.viewModel = v

      // The alarm listener travels through a local named for a speaker; it is the one attached to
      // alarmView below.
      speakerClickListenerAndroidViewViewOnClickListener = alarmListener
      if (speakerClickListenerAndroidViewViewOnClickListener == null) {
        speakerClickListenerAndroidViewViewOnClickListener = AlarmClickListener()
        alarmListener = speakerClickListenerAndroidViewViewOnClickListener
      }
      speakerClickListenerAndroidViewViewOnClickListener.viewModel = v

      viewModelOnBusEditListenerAndroidViewViewOnClickListener = busEditListener
      if (viewModelOnBusEditListenerAndroidViewViewOnClickListener == null) {
        viewModelOnBusEditListenerAndroidViewViewOnClickListener = BusEditClickListener()
        busEditListener = viewModelOnBusEditListenerAndroidViewViewOnClickListener
      }
      viewModelOnBusEditListenerAndroidViewViewOnClickListener.viewModel = v

      externalAppListenerAndroidViewViewOnClickListener = externalAppListener
      if (externalAppListenerAndroidViewViewOnClickListener == null) {
        externalAppListenerAndroidViewViewOnClickListener = ExternalAppClickListener()
        externalAppListener = externalAppListenerAndroidViewViewOnClickListener
      }
      externalAppListenerAndroidViewViewOnClickListener.viewModel = v

      viewModelOnHisitoryListenerAndroidViewViewOnClickListener = historyListener
      if (viewModelOnHisitoryListenerAndroidViewViewOnClickListener == null) {
        viewModelOnHisitoryListenerAndroidViewViewOnClickListener = HistoryClickListener()
        historyListener = viewModelOnHisitoryListenerAndroidViewViewOnClickListener
      }
      viewModelOnHisitoryListenerAndroidViewViewOnClickListener.viewModel = v

      spotEditListenerAndroidViewViewOnClickListener = spotEditListener
      if (spotEditListenerAndroidViewViewOnClickListener == null) {
        spotEditListenerAndroidViewViewOnClickListener = SpotEditClickListener()
        spotEditListener = spotEditListenerAndroidViewViewOnClickListener
      }
      spotEditListenerAndroidViewViewOnClickListener.viewModel = v

      stationEditListenerAndroidViewViewOnClickListener = stationEditListener
      if (stationEditListenerAndroidViewViewOnClickListener == null) {
        stationEditListenerAndroidViewViewOnClickListener = StationEditClickListener()
        stationEditListener = stationEditListenerAndroidViewViewOnClickListener
      }
      stationEditListenerAndroidViewViewOnClickListener.viewModel = v

      syrorexListenerAndroidViewViewOnClickListener = syrorexListener
      if (syrorexListenerAndroidViewViewOnClickListener == null) {
        syrorexListenerAndroidViewViewOnClickListener = SyrorexClickListener()
        syrorexListener = syrorexListenerAndroidViewViewOnClickListener
      }
      syrorexListenerAndroidViewViewOnClickListener.viewModel = v

      viewModelOnShortcutListenerAndroidViewViewOnClickListener = shortcutListener
      if (viewModelOnShortcutListenerAndroidViewViewOnClickListener == null) {
        viewModelOnShortcutListenerAndroidViewViewOnClickListener = ShortcutClickListener()
        shortcutListener = viewModelOnShortcutListenerAndroidViewViewOnClickListener
      }
      viewModelOnShortcutListenerAndroidViewViewOnClickListener.viewModel = v

      addressListenerAndroidViewViewOnClickListener = addressListener
      if (addressListenerAndroidViewViewOnClickListener == null) {
        addressListenerAndroidViewViewOnClickListener = AddressClickListener()
        addressListener = addressListenerAndroidViewViewOnClickListener
      }
      addressListenerAndroidViewViewOnClickListener.viewModel = v

      timetableListenerAndroidViewViewOnClickListener = timetableListener
      if (timetableListenerAndroidViewViewOnClickListener == null) {
        timetableListenerAndroidViewViewOnClickListener = TimetableClickListener()
        timetableListener = timetableListenerAndroidViewViewOnClickListener
      }
      timetableListenerAndroidViewViewOnClickListener.viewModel = v

      startListenerAndroidViewViewOnClickListener = startListener
      if (startListenerAndroidViewViewOnClickListener == null) {
        startListenerAndroidViewViewOnClickListener = StartClickListener()
        startListener = startListenerAndroidViewViewOnClickListener
      }
      startListenerAndroidViewViewOnClickListener.viewModel = v
    }
    // The same dirty test is repeated without the null check. A pass with a null view model still
    // runs here and passes null to every view, which removes any listener attached earlier.
    if ((dirtyFlags and 0x3L) != 0L) {
      alarmView.setOnClickListener(speakerClickListenerAndroidViewViewOnClickListener)
      icCardView.setOnClickListener(viewModelOnIcListenerAndroidViewViewOnClickListener)
      accountRegistView.setOnClickListener(viewModelOnAccountRegListenerAndroidViewViewOnClickListener)
      syrorexNameView.setOnClickListener(viewModelOnHisitoryListenerAndroidViewViewOnClickListener)
      stationNameView.setOnClickListener(viewModelOnStationListenerAndroidViewViewOnClickListener)
      lineNameView.setOnClickListener(startListenerAndroidViewViewOnClickListener)
      platformView.setOnClickListener(timetableListenerAndroidViewViewOnClickListener)
      timeView.setOnClickListener(divideListenerAndroidViewViewOnClickListener)
      fareView.setOnClickListener(skinListenerAndroidViewViewOnClickListener)
      versionView.setOnClickListener(locationPrivacyListenerAndroidViewViewOnClickListener)
      accountNameView.setOnClickListener(viewModelOnSupportLinkListenerAndroidViewViewOnClickListener)
      alarmTimeView.setOnClickListener(externalAppListenerAndroidViewViewOnClickListener)
      alarmLabelView.setOnClickListener(viewModelOnReportListenerAndroidViewViewOnClickListener)
      timetableLabelView.setOnClickListener(rateAppListenerAndroidViewViewOnClickListener)
      skinLabelView.setOnClickListener(recommendListenerAndroidViewViewOnClickListener)
      startLabelView.setOnClickListener(aboutListenerAndroidViewViewOnClickListener)
      loginLabelView.setOnClickListener(loginListenerAndroidViewViewOnClickListener)
      infoContainer.setOnClickListener(viewModelOnLoginListenerAndroidViewViewOnClickListener)
      busEditView.setOnClickListener(viewModelOnBusEditListenerAndroidViewViewOnClickListener)
      melribexView.setOnClickListener(melribexListenerAndroidViewViewOnClickListener)
      spotEditView.setOnClickListener(spotEditListenerAndroidViewViewOnClickListener)
      stationEditView.setOnClickListener(stationEditListenerAndroidViewViewOnClickListener)
      campaignView.setOnClickListener(viewModelOnCampaignListenerAndroidViewViewOnClickListener)
      syrorexView.setOnClickListener(syrorexListenerAndroidViewViewOnClickListener)
      addressView.setOnClickListener(addressListenerAndroidViewViewOnClickListener)
      shortcutView.setOnClickListener(viewModelOnShortcutListenerAndroidViewViewOnClickListener)
    }
  }
  /**
   * Shared by all instances. Maps the layout ids of views without binding expressions to their
   * slot in the 43-slot array, here slots 27 to 42. The lower slots are filled by mapBindings
   * without this table.
   */
  companion object {
    @JvmField
    val sViewsWithIds: SparseIntArray? = SparseIntArray()

    /**
     * Filled once when the class is initialized, before any constructor can pass the table to
     * mapBindings. The slot numbers must match the os indices above. For example, R.id.no_login at
     * 27 is the fifth view handed to the base class, and R.id.syrorex_set at 41 is the last one
     * but two.
     */
    init {
      sViewsWithIds!!.put(R.id.no_login, 27)
      sViewsWithIds!!.put(R.id.login_promo, 28)
      sViewsWithIds!!.put(R.id.login_button, 29)
      sViewsWithIds!!.put(R.id.on_login, 30)
      sViewsWithIds!!.put(R.id.login_id, 31)
      sViewsWithIds!!.put(R.id.logout_button, 32)
      sViewsWithIds!!.put(R.id.debug_privacy_policy_status_reset_button, 33)
      sViewsWithIds!!.put(R.id.debug_privacy_policy_status_local_reset_button, 34)
      sViewsWithIds!!.put(R.id.campaign_title, 35)
      sViewsWithIds!!.put(R.id.info_new, 36)
      sViewsWithIds!!.put(R.id.push_info_set, 37)
      sViewsWithIds!!.put(R.id.alarm_label, 38)
      sViewsWithIds!!.put(R.id.alarm_set, 39)
      sViewsWithIds!!.put(R.id.syrorex, 40)
      sViewsWithIds!!.put(R.id.syrorex_set, 41)
      sViewsWithIds!!.put(R.id.AdView_Bottom, 42)
    }
  }
  /**
   * Opens the divide setting screen for a result. The request code is read from an integer
   * resource, so the reply can be matched by that same code in the activity's result handling.
   */
  class DivideClickListener: View.OnClickListener { 

    /**
     * Assigned by executeBindings before this listener is attached; reading it earlier throws
     * UninitializedPropertyAccessException. The same holds for the viewModel field of every
     * listener class below.
     */
    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      val intent = Intent(activity, SettingDivideActivity::class.java)
      activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.req_code_for_setting_divide))
    }
  }

  /**
   * Passes the activity and the recommend_body text to DateUtils.shareText; nothing is awaited
   * afterwards.
   */
  class RecommendClickListener: View.OnClickListener { 

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      DateUtils.shareText(viewModel.activity, viewModel.activity.getString(R.string.recommend_body))
    }
  }

  /**
   * Logs the click through the activity's lifecycleHelper and then opens the IC card reader screen
   * without asking for a result. Because the log call comes first, it is recorded even if starting
   * the screen throws.
   */
  class IcCardReaderClickListener : View.OnClickListener { 

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View) {
      val activity = viewModel.activity
      (activity.lifecycleHelper).logClick("fuc", "cardrd", "0")
      val intent = Intent(activity, IcCardReaderActivity::class.java)
      activity.startActivity(intent)
    }
  }

  /**
   * Opens the store page for this app's own package name. The meaning of the false flag lies
   * inside AppUtil.openMarket.
   */
  class RateAppClickListener : View.OnClickListener { 

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      AppUtil.openMarket(activity, activity.packageName, false)
    }
  }

  class SpotEditClickListener : View.OnClickListener { 

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      // When not logged in, no screen opens; only the login promotion is started. The station
      // edit, bus edit, syrorex and melribex rows follow the same rule.
      if (YJLoginUtil.isLoggedIn()) {
        val intent = Intent(activity.context, SpotEditActivity::class.java)
        activity.startActivity(intent)
      } else {
        YJLoginUtil.startLoginPromo(activity)
      }

    }
  }

  /**
   * Login-gated like the spot row, but it waits for a result under req_code_for_regist_edit_sta.
   */
  class StationEditClickListener : View.OnClickListener { 

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      if (YJLoginUtil.isLoggedIn()) {
        val intent = Intent(activity.context, OthersEditStationActivity::class.java)
        activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.req_code_for_regist_edit_sta))
      } else {
        // ログインさせて
        YJLoginUtil.startLoginPromo(activity)
      }
    }
  }

  /**
   * Login-gated. Both the edit path and the search path use req_code_for_syrorex_search, so one
   * result code covers whichever screen was opened.
   */
  class SyrorexClickListener : View.OnClickListener { 

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      if (YJLoginUtil.isLoggedIn()) {
        // With an existing syrorex, its data is passed in for editing. Otherwise the search screen
        // starts empty.
        if (activity.hasSyrorex) {
          val intent = Intent(activity.context, SearchResultSyrorexEditActivity::class.java).also {
            // The key is read from a string resource, so the receiving screen must look the extra
            // up under that same resource value.
            it.putExtra(activity.getString(R.string.key_syrorex), activity.syrorexRail)
          }
          activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.req_code_for_syrorex_search))
        } else {
          val intent = Intent(activity.context, SearchSyrorexActivity::class.java)
          activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.req_code_for_syrorex_search))
        }
      } else {
        //ログインさせて
        YJLoginUtil.startLoginPromo(activity)
      }
    }
  }

  /**
   * Opens the about screen as a plain start with no result.
   */
  class AboutClickListener : View.OnClickListener { 

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      val intent = Intent(activity.context, OthersAboutActivity::class.java)
      activity.startActivity(intent)
    }
  }

  /**
   * Opens the support page in whatever app handles ACTION_VIEW for it.
   */
  class SupportLinkClickListener : View.OnClickListener { 

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/SccTransit/s/"))
      // resolveActivity covers the case where no installed app handles the link. The catch covers
      // a start that still fails with ActivityNotFoundException. Both failures show the same short
      // toast.
      if (intent.resolveActivity(activity.packageManager) != null) {
        try {
          activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
          Toast.makeText(activity, R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT).show()
        }
      } else {
        Toast.makeText(activity, R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT).show()
      }
    }
  }

  /**
   * Sends a survey event with campaign set to "1", then opens the campaign page in
   * WebViewActivity.
   */
  class CampaignClickListener : View.OnClickListener { 

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      // Logging is started, the event is sent, and only then is the flush queued; this order is
      // kept so the event is in place before the flush runs.
      ScreenLogger.startLogger(activity)
      val sender = CustomLogSender(activity)
      val map = HashMap<String, String>()
      map["campaign"] = "1"
      sender.logEvent("survey", map)
      // Posting to the main looper queues the flush behind the current message, so it runs after
      // this click handler returns rather than inside it.
      Handler(Looper.getMainLooper()).post(ScreenLogger.FlushTask())
      val intent = Intent(activity, WebViewActivity::class.java).also{
        // WebViewActivity must read the page under the "url" extra key.
        it.putExtra("url","https://promo.example/campaign/slotkuji/rd.html")
      }
      activity.startActivity(intent)
    }
}

  /**
   * Opens the timetable setting screen for a result under req_code_for_setting_timetable; it is
   * attached to platformView.
   */
  class TimetableClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View) {
      val activity = viewModel.activity
      val intent = Intent(activity, SettingTimetableActivity::class.java)
      activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.req_code_for_setting_timetable))
    }
  }

  /**
   * Opens the skin setting screen for a result under req_code_for_setting_skin; it is attached to
   * fareView.
   */
  class SkinClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      val intent = Intent(activity, SettingSkinActivity::class.java)
      activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.req_code_for_setting_skin))
    }
  }

  /**
   * Opens the start setting screen for a result under req_code_for_setting_start; it is attached
   * to lineNameView.
   */
  class StartClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      val intent = Intent(activity, SettingStartActivity::class.java)
      activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.req_code_for_setting_start))
    }
  }

  /**
   * Shows a confirm dialog with create and cancel buttons; the click itself only builds and shows
   * that dialog.
   */
  class ShortcutClickListener: View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      // The helper is built before the dialog opens and is handed to the create button's
      // DialogCallbackListener, which decides what happens on confirm.
      val shortcutHelper = TimerShortcutHelper(activity)
      val dialogBuilder = CustomTitleDialogBuilder(activity)
      dialogBuilder.setTitleText(activity.getString(R.string.label_shorcut_title))
      dialogBuilder.setMessageView(activity.getString(R.string.countdown_shortcut_desc_setting))
      dialogBuilder.setPositiveButton(activity.getString(R.string.btn_create), DialogCallbackListener(shortcutHelper))
        .setNegativeButton(activity.getString(R.string.button_cancel), CancelDialogListener()).show()
    }
  }

  /**
   * Records when the info screen was opened, hides the new-info badge, and then opens the info
   * screen carrying the activity's blog data.
   */
  class InfoClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val t = System.currentTimeMillis()
      val activity = viewModel.activity
      // The time is stored in milliseconds under info_top_show_time in the private push_info
      // preferences. commit writes synchronously, and its boolean result is ignored.
      activity.getSharedPreferences("push_info", Context.MODE_PRIVATE).edit().putLong("info_top_show_time", t).commit()
      // info_new is slot 36 in sViewsWithIds, so it belongs to this layout. It is found through
      // the activity rather than through this binding.
      activity.findViewById<ImageView>(R.id.info_new).visibility = View.GONE
      //情報表示
      val intent = Intent(activity, SettingInfoActivity::class.java).also {
        // SettingInfoActivity must read the data under the info_blog_data key.
        it.putExtra("info_blog_data", activity.infoBlogData)
      }
      activity.startActivity(intent)
    }
  }

  /**
   * Follows the same start, log, post-flush order as the campaign row, with an account event that
   * sets yid_reg to "1", and then starts registration through YJLoginUtil.
   */
  class AccountRegistClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      ScreenLogger.startLogger(activity)
      val sender = CustomLogSender(activity)
      val map = HashMap<String, String>()
      map["yid_reg"] = "1"
      sender.logEvent("account", map)
      Handler(Looper.getMainLooper()).post(ScreenLogger.FlushTask())
      YJLoginUtil.startRegistration(activity)
    }
  }

  /**
   * Opens the alarm confirmation screen for a result under req_code_for_alarm_confirm; it is
   * attached to alarmView.
   */
  class AlarmClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      val intent = Intent(activity.context, AlarmConfirm::class.java)
      activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.req_code_for_alarm_confirm))
    }
  }

  /**
   * Opens the history edit screen for a result under req_code_for_history_edit; it is attached to
   * syrorexNameView.
   */
  class HistoryClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      val intent = Intent(activity, HistoryEditActivity::class.java)
      activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.req_code_for_history_edit))
    }
  }

  /**
   * Opens a feedback page whose address AppUtil.buildFeedbackUrl builds from a base link and the
   * source tag "setting".
   */
  class ReportClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      val intent = Intent()
      intent.action = Intent.ACTION_VIEW
      intent.data = Uri.parse(AppUtil.buildFeedbackUrl(activity, "https://support.example/voc/s/transit-appandroid-report", "setting"))
      // Uses the same resolve check, catch and toast fallback as the support link row.
      if (intent.resolveActivity(activity.packageManager) != null) {
        try {
          activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
          Toast.makeText(activity, R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT).show()
        }
      } else {
        Toast.makeText(activity, R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT).show()
      }
    }
  }

  /**
   * Login-gated. It opens the rail and push registration screen without asking for a result.
   */
  class MelribexClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      if (YJLoginUtil.isLoggedIn()){
        val intent = Intent(activity.context, OthersRegistRailAndPushMelribexActivity::class.java)
        activity.startActivity(intent)
      }else{
        //ログインさせて
        YJLoginUtil.startLoginPromo(activity)
      }
    }
  }

  /**
   * Opens the station setting screen for a result under req_code_for_setting_station; it is
   * attached to stationNameView.
   */
  class StationClickListener: View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      val intent = Intent(activity, SettingStationActivity::class.java)
      activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.req_code_for_setting_station))
    }
  }

  /**
   * Delegates entirely to AppUtil.openSupportPage; it is attached to alarmTimeView.
   */
  class ExternalAppClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      AppUtil.openSupportPage(activity)
    }
  }

  /**
   * Login-gated. It opens the bus edit screen for a result under req_code_for_regist_edit_bus.
   */
  class BusEditClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      if (YJLoginUtil.isLoggedIn()) {
        val intent = Intent(activity.context, OthersEditBusActivity::class.java)
        activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.req_code_for_regist_edit_bus))
      } else {
        // ログインさせて
        YJLoginUtil.startLoginPromo(activity)
      }
    }
  }

  /**
   * Opens the link held in the location_permit_privacy_url string resource through
   * DateUtils.openUrlResource.
   */
  class LocationPrivacyClickListener : View.OnClickListener {
    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View) {
      val activity = viewModel.activity
      DateUtils.openUrlResource(activity, R.string.location_permit_privacy_url)
    }
  }

  /**
   * Branches on login state. A logged-out user gets a dialog whose positive button hands off to
   * SettingActivityClickListener. A logged-in user is sent to DeleteIdActivity.
   */
  class LoginClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(v: View){
      val activity = viewModel.activity
      if (!YJLoginUtil.isLoggedIn()) {
        // ログインしてない場合の処理
        val builder = CustomTitleDialogBuilder(activity.context)
        // Texts come from ResourceTimeUtils.getStringRes rather than from activity.getString.
        builder.setMessageView(ResourceTimeUtils.getStringRes(R.string.login_dialog_message))
        builder.setNegativeButton(ResourceTimeUtils.getStringRes(R.string.button_close), DialogDismissListener())
          .setPositiveButton(ResourceTimeUtils.getStringRes(R.string.login_dialog_positive_button), SettingActivityClickListener(activity)).show()
      } else {
        // ログイン済みの場合
        YJLoginManager.getInstance()
        // The listener is built on the application context, which outlives this activity. It is
        // handed to YJLoginManager.w before DeleteIdActivity starts.
        YJLoginManager.w(DeleteIdLogoutListener(activity.applicationContext))
        val intent = Intent(activity.context, DeleteIdActivity::class.java)
        activity.startActivity(intent)
      }
    }
  }

  /**
   * Opens the address setting screen as a plain start with no result; it is attached to
   * addressView.
   */
  class AddressClickListener : View.OnClickListener {

    lateinit var viewModel: SettingActivity.SettingViewModel

    override fun onClick(view: View){
      val activity = viewModel.activity
      val intent = Intent(activity.context, SettingAddressActivity::class.java)
      activity.startActivity(intent)
    }
  }
}
