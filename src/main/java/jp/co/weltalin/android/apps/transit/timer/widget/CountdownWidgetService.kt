/*
 * Keeps home-screen countdown widgets showing how long until the next train from the saved "home"
 * or "goal" station. Every request, whether from the system, a widget click or a broadcast,
 * arrives in onStartCommand as an Intent. It is queued and handled on the main thread by
 * intentRunnable, which sorts widget ids into home and goal lists, loads that side's timetable
 * into a CountdownBaseFragment and binds views through RemoteViews. A once-per-second Timer posts
 * tickRunnable to redraw the countdown. Methods that change widget membership or station data
 * cancel the timer first and call scheduleTicker again only once a station is loaded.
 */
package jp.co.weltalin.android.apps.transit.timer.widget

import android.app.Notification
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat

import app.countdown.CountdownBaseFragment
import app.ads.measurement.ScreenLogger
import views.CountdownViewFactory

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.db.StationRepository
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.PendingIntentFlags
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

import kotlin.math.abs

class CountdownWidgetService : RemoteViewsService() {
    companion object {
        /**
         * Shared by every instance so that intent handling, reloads and ticks all run on the main
         * looper and never touch the fields below at the same time.
         */
        val mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Null means no ticker is running; scheduleTicker only creates one when this is null, and
     * cancelTimer always resets it.
     */
    var timer: Timer? = null
    /**
     * Array copies of the id lists, rebuilt whenever a list changes, because
     * AppWidgetManager.partiallyUpdateAppWidget takes an IntArray.
     */
    var homeWidgetIds: IntArray? = null
    var goalWidgetIds: IntArray? = null
    /**
     * Membership of each widget id in the home or goal side. An id is kept in at most one list,
     * because every move removes it from one list before adding it to the other.
     */
    val homeWidgetIdList: MutableList<Int> = ArrayList()
    val goalWidgetIdList: MutableList<Int> = ArrayList()
    /**
     * A non-null station always comes with a non-null calculator of the same side; the load
     * methods set the station back to null when no calculator is created, and the clear-out code
     * nulls both together.
     */
    var homeStation: StationData? = null
    var goalStation: StationData? = null
    var homeCalculator: CountdownBaseFragment? = null
    var goalCalculator: CountdownBaseFragment? = null
    lateinit var receiver: CountdownWidgetReceiver
    var homeTrain: TimeTableItemData? = null
    var goalTrain: TimeTableItemData? = null
    /**
     * -1 marks "nothing computed". bindCountdown skips drawing while it holds -1.
     */
    var homeRemaining = -1
    var goalRemaining = -1

    /**
     * Cached layout resource; -1 makes getLayoutId read the orientation again.
     */
    private var layoutId = -1

    private var handlerThread: HandlerThread? = null

    /**
     * Registers the receiver before any request can arrive, and gives it this service so it can
     * call back into it.
     */
    override fun onCreate() {
        super.onCreate()
        receiver = CountdownWidgetReceiver()
        receiver.service = this
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.SCREEN_ON")
        intentFilter.addAction("android.intent.action.USER_PRESENT")
        intentFilter.addAction("android.intent.action.REBOOT")
        intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN")
        intentFilter.addAction("android.intent.action.SCREEN_OFF")
        intentFilter.addAction("android.intent.action.TIME_SET")
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED")
        intentFilter.addAction("jp.co.weltalin.android.apps.transit.timer.ACTION_DATA_CHANGED")
        // Registered as not exported, so only broadcasts the platform allows to reach a
        // non-exported receiver, plus this app's own DATA_CHANGED action, are delivered.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        handlerThread = HandlerThread(this.javaClass.simpleName, Process.THREAD_PRIORITY_BACKGROUND).also { it.start() }
    }

    /**
     * Stops the ticker before unregistering and drops any queued intents so that no handler work
     * outlives the service.
     */
    override fun onDestroy() {
        cancelTimer()
        unregisterReceiver(receiver)
        pendingIntents.clear()
        handlerThread?.quit()
        handlerThread = null
        super.onDestroy()
    }

    /**
     * The collection views come from CountdownViewFactory; nothing in this service feeds it data.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        return CountdownViewFactory()
    }

    /**
     * Filled by onStartCommand and drained one intent per post of intentRunnable, so every add is
     * paired with exactly one post.
     */
    val pendingIntents = ConcurrentLinkedQueue<Intent>()
    /**
     * Handles one queued intent per run, chosen by its action string. Any other action, or an
     * empty queue, does nothing.
     */
    val intentRunnable: Runnable = object : Runnable {
        override fun run() {
            val i = pendingIntents.poll()
            if (i != null) {
                val action = i.action
                // The UPDATE intent carries the ids that the system asked to refresh.
                if ("jp.co.weltalin.android.apps.transit.timer.ACTION_UPDATE" == action) {
                    refreshWidgets(i.getIntArrayExtra(getString(R.string.key_appwidgetids)))
                } else if ("jp.co.weltalin.android.apps.transit.timer.ACTION_DELETE" == action) {
                    // The ticker is stopped before the lists change, so a tick never reads arrays
                    // that are half rebuilt.
                    cancelTimer()
                    val countdownPreferences = getSharedPreferences(getString(R.string.key_countdown), MODE_PRIVATE)
                    val editor = countdownPreferences.edit()
                    var changeHome = false
                    var changeGoal = false
                    // A DELETE intent must carry the id array, or the !! throws.
                    val deletedWidgetIds = i.getIntArrayExtra(getString(R.string.key_appwidgetids))!!
                    for (widgetid in deletedWidgetIds) {
                        if (homeWidgetIdList.contains(widgetid)) {
                            homeWidgetIdList.remove(widgetid)
                            changeHome = true
                        } else if (goalWidgetIdList.contains(widgetid)) {
                            goalWidgetIdList.remove(widgetid)
                            changeGoal = true
                        }
                        // Each deleted widget also loses its saved home/goal choice, so a widget
                        // later given the same id starts from the default again.
                        val key = "widget_countdown_type-$widgetid"
                        if (countdownPreferences.contains(key)) {
                            editor.remove(key)
                        }
                    }
                    // Written with commit rather than apply so the prefs are on disk before any
                    // later refresh reads them.
                    editor.commit()
                    if (changeHome) {
                        val tempHomeWidgetIds = IntArray(homeWidgetIdList.size)
                        for (i_ in homeWidgetIdList.indices) {
                            tempHomeWidgetIds[i_] = homeWidgetIdList[i_]
                        }
                        homeWidgetIds = tempHomeWidgetIds
                    }
                    if (changeGoal) {
                        val tempGoalWidgetIds = IntArray(goalWidgetIdList.size)
                        for (i_ in goalWidgetIdList.indices) {
                            tempGoalWidgetIds[i_] = goalWidgetIdList[i_]
                        }
                        goalWidgetIds = tempGoalWidgetIds
                    }
                    // Once a side has no widgets, its station, train, calculator and remaining
                    // time are dropped. The next load then fetches fresh data.
                    if (homeWidgetIdList.size < 1) {
                        homeRemaining = -1
                        homeStation = null
                        homeTrain = null
                        homeCalculator = null
                    }
                    if (goalWidgetIdList.size < 1) {
                        goalRemaining = -1
                        goalStation = null
                        goalTrain = null
                        goalCalculator = null
                    }
                    // The ticker restarts only if at least one side still has a loaded station.
                    if (homeStation != null || goalStation != null) {
                        scheduleTicker()
                    }
                } else if ("jp.co.weltalin.android.apps.transit.timer.ACTION_BUTTON_LAUNCH" == action) {
                    // Opens the app with the widget's side as the type, then makes sure the
                    // countdown ticker is running.
                    val type = i.getIntExtra(getString(R.string.key_type), -1)
                    val newIntent = Intent(applicationContext, Transit::class.java)
                    newIntent.putExtra(getString(R.string.key_type), type)
                    newIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    newIntent.putExtra("key_fragment_id", 24)
                    newIntent.putExtra("key_widget_service", 1000)
                    newIntent.putExtra("key_from_type", "widget")
                    ScreenLogger.logWidget(this@CountdownWidgetService, "1")
                    applicationContext.startActivity(newIntent)
                    startCountdownTimer()
                } else if ("jp.co.weltalin.android.apps.transit.timer.ACTION_BUTTON_CHANGE" == action) {
                    // The change button flips the widget between home and goal. Both extras must
                    // be present, otherwise nothing happens.
                    val id = i.getIntExtra(getString(R.string.key_id), -1)
                    val type = i.getIntExtra(getString(R.string.key_type), -1)
                    if (id != -1 && type != -1) {
                        val home = resources.getInteger(R.integer.station_type_home)
                        val goal = resources.getInteger(R.integer.station_type_goal)
                        // Together with the next test, this ignores a click whose type no longer
                        // matches, such as a home click on a widget already listed as goal. Such a
                        // click would flip the widget back.
                        if (type != home || !goalWidgetIdList.contains(id)) {
                            if (type != goal || !homeWidgetIdList.contains(id)) {
                                cancelTimer()
                                // Any type other than home becomes home, so a goal click gives
                                // home and a home click gives goal.
                                val newType = if (type == home) {
                                    goal
                                } else {
                                    home
                                }
                                val countdownPreferences =
                                    getSharedPreferences(getString(R.string.key_countdown), MODE_PRIVATE)
                                val key = "widget_countdown_type-$id"
                                val editor = countdownPreferences.edit()
                                editor.putInt(key, newType)
                                editor.commit()
                                // If nothing is tracked yet, for example after a restart, every
                                // widget is found again from scratch, using the preference just
                                // written.
                                if (homeWidgetIdList.size < 1 && goalWidgetIdList.size < 1) {
                                    refreshAllWidgets()
                                } else {
                                    var changeHome = false
                                    var changeGoal = false
                                    // Moves the id to the other list. For example, a home click on
                                    // widget 7 removes 7 from the home list and adds it to the
                                    // goal list.
                                    if (type == home) {
                                        if (homeWidgetIdList.contains(id)) {
                                            homeWidgetIdList.remove(id)
                                            changeHome = true
                                        }
                                        if (!goalWidgetIdList.contains(id)) {
                                            goalWidgetIdList.add(id)
                                            changeGoal = true
                                        }
                                    } else {
                                        if (goalWidgetIdList.contains(id)) {
                                            goalWidgetIdList.remove(id)
                                            changeGoal = true
                                        }
                                        if (!homeWidgetIdList.contains(id)) {
                                            homeWidgetIdList.add(id)
                                            changeHome = true
                                        }
                                    }
                                    if (changeHome) {
                                        val tempHomeWidgetIds = IntArray(homeWidgetIdList.size)
                                        for (i_ in homeWidgetIdList.indices) {
                                            tempHomeWidgetIds[i_] = homeWidgetIdList[i_]
                                        }
                                        homeWidgetIds = tempHomeWidgetIds
                                    }
                                    if (changeGoal) {
                                        val tempGoalWidgetIds = IntArray(goalWidgetIdList.size)
                                        for (i_ in goalWidgetIdList.indices) {
                                            tempGoalWidgetIds[i_] = goalWidgetIdList[i_]
                                        }
                                        goalWidgetIds = tempGoalWidgetIds
                                    }
                                    if (homeWidgetIdList.size < 1) {
                                        homeRemaining = -1
                                        homeStation = null
                                        homeTrain = null
                                        homeCalculator = null
                                    }
                                    if (goalWidgetIdList.size < 1) {
                                        goalRemaining = -1
                                        goalStation = null
                                        goalTrain = null
                                        goalCalculator = null
                                    }
                                    // Loads only the side the widget moved to. This does nothing
                                    // if that side's station is already loaded.
                                    if (newType == home) {
                                        loadHomeTimetable()
                                    } else {
                                        loadGoalTimetable()
                                    }
                                    // Rebinds the clicks with newType, so the next tap on this
                                    // widget sends the flipped type.
                                    bindWidgetClicks(applicationContext, id, newType)
                                    if (homeStation != null || goalStation != null) {
                                        scheduleTicker()
                                    }
                                }
                            }
                        }
                    }
                } else if ("jp.co.weltalin.android.apps.transit.timer.ACTION_DATA_CHANGED" == action) {
                    // Reloads station data for the side named in the intent.
                    onDataChanged(i)
                } else if ("jp.co.weltalin.android.apps.transit.timer.ACTION_RESTART" == action) {
                    startCountdownTimer()
                } else if ("jp.co.weltalin.android.apps.transit.timer.ACTION_RESTART_PROCESS" == action) {
                    // RESTART_PROCESS is also the action given to the placeholder intent that
                    // onStartCommand queues when it is started with a null intent.
                    refreshAllWidgets()
                } else if ("jp.co.weltalin.android.apps.transit.timer.ACTION_CHECK_START" == action) {
                    refreshAllWidgets()
                }
            }
        }
    }

    /**
     * When DateUtils allows it, this first promotes the service to the foreground with an ongoing
     * notification, then queues the request.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (DateUtils.isForegroundAllowed()) {
            val notificationIntent = Intent(applicationContext, Transit::class.java)
            notificationIntent.putExtra(getString(R.string.key_type), ResourceTimeUtils.getInteger2(R.integer.station_type_notification))
            notificationIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            notificationIntent.putExtra("key_fragment_id", 24)
            notificationIntent.putExtra("key_widget_service", 1000)
            notificationIntent.putExtra("key_from_type", "widget")
            // Request code 3 for this notification's intent. FLAG_UPDATE_CURRENT lets a later
            // start replace the extras of the existing PendingIntent.
            val pi = PendingIntent.getActivity(this, 3, notificationIntent, PendingIntentFlags.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
            @Suppress("CheckResult")
            val builder = NotificationCompat.Builder(this, "countdown_widget")
                .setContentTitle(ResourceTimeUtils.getStringRes(R.string.channel_countdown_widget))
                .setContentText(ResourceTimeUtils.getStringRes(R.string.countdown_widget_content_text))
                .setSmallIcon(R.drawable.icn_ntf_timer)
                .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.icn_timer_sc))
                .setColor(ResourceTimeUtils.getColor2(R.color.bg_status_bar))
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setContentIntent(pi)
                .setOngoing(true)

            try {
                var flag = 0
                // Android 14 (UPSIDE_DOWN_CAKE) and above require a foreground-service type, so
                // special use is passed there; older versions get 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    flag = ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                }
                ServiceCompat.startForeground(
                    this,
                    3,
                    builder.build(),
                    flag
                )
            } catch (ex: Exception) {
                // If the platform refuses foreground start, the exception is only reported, and
                // the queued request below is still handled.
                FirebaseCrashlytics.getInstance().run {
                    recordException(ex)
                }
            }
        }
        // START_STICKY restarts can deliver a null intent. That case is turned into a full
        // re-discovery of all widgets.
        pendingIntents.add(
            intent ?: Intent().apply {
                action = "jp.co.weltalin.android.apps.transit.timer.ACTION_RESTART_PROCESS"
            }
        )
        // The handling itself is posted to the main thread, so onStartCommand returns at once.
        mainHandler.post(intentRunnable)
        return START_STICKY
    }

    /**
     * Resets each side's calculator to a fresh state, then recomputes the next train and pushes
     * the full station view. It runs only for sides that have widgets.
     */
    val reloadRunnable: Runnable = object : Runnable {
        override fun run() {
            cancelTimer()
            var widgetIds = homeWidgetIds
            if (widgetIds != null && widgetIds.isNotEmpty()) {
                homeRemaining = -1
                homeTrain = null
                if (homeStation != null) {
                    // The !! holds because a loaded station always has a calculator.
                    homeCalculator!!.setAnchor(-1)
                    homeCalculator!!.cachedTimetable = null
                    val timetable = homeStation!!.timetable
                    homeCalculator!!.timetableItems = null
                    homeCalculator!!.finished = false
                    homeCalculator!!.position = 0
                    homeCalculator!!.selectedIndex = -1
                    homeCalculator!!.offset = 0
                    homeCalculator!!.current = null
                    homeCalculator!!.elapsed = 0
                    // The timetable is loaded again from the station in memory; the repository is
                    // not queried.
                    homeCalculator!!.loadTimetable(timetable)
                    homeRemaining = homeCalculator!!.advance()
                    homeTrain = homeCalculator!!.current
                }
                // Pushed even when the station is null, so the widget shows the "no timetable set"
                // message.
                updateWidgets(applicationContext, resources.getInteger(R.integer.station_type_home), homeWidgetIds)
            }
            widgetIds = goalWidgetIds
            if (widgetIds != null && widgetIds.isNotEmpty()) {
                goalRemaining = -1
                goalTrain = null
                if (goalStation != null) {
                    goalCalculator!!.setAnchor(-1)
                    goalCalculator!!.cachedTimetable = null
                    val timetable = goalStation!!.timetable
                    goalCalculator!!.timetableItems = null
                    goalCalculator!!.finished = false
                    goalCalculator!!.position = 0
                    goalCalculator!!.selectedIndex = -1
                    goalCalculator!!.offset = 0
                    goalCalculator!!.current = null
                    goalCalculator!!.elapsed = 0
                    goalCalculator!!.loadTimetable(timetable)
                    goalRemaining = goalCalculator!!.advance()
                    goalTrain = goalCalculator!!.current
                }
                updateWidgets(applicationContext, resources.getInteger(R.integer.station_type_goal), goalWidgetIds)
            }
            if (homeStation != null || goalStation != null) {
                scheduleTicker()
            }
        }
    }
    /**
     * Runs once per second on the main thread. It sends only what changed since the last tick, as
     * a partial update to all widgets on that side.
     */
    val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            var widgetIds = homeWidgetIds
            if (homeCalculator != null && widgetIds != null && widgetIds.isNotEmpty()) {
                val context = applicationContext
                // Refreshes the remaining value on every tick; whether the current train moved on
                // is read right after.
                homeRemaining = homeCalculator!!.remainingSeconds()
                val train: TimeTableItemData? = homeCalculator?.current
                val updateViews = RemoteViews(packageName, getLayoutId())
                // The message is built only when a train changes to no train. Later ticks with no
                // train send an empty partial update that leaves the widget unchanged.
                if (train == null) {
                    if (homeTrain != null) {
                        homeTrain = null
                        val bundle = homeCalculator?.savedBundle()
                        // A saved bundle with at least one entry picks the "filter" message;
                        // otherwise the "no timetable this week" message is shown.
                        if (bundle != null && bundle.size() >= 1) {
                            showNoFilterMessage(updateViews, homeStation!!)
                        } else {
                            showNoWeekMessage(updateViews, homeStation!!)
                        }
                    }
                } else {
                    if (homeTrain == null) {
                        // 次の電車情報が存在するとき
                        updateViews.setViewVisibility(R.id.message, View.GONE)
                        updateViews.setViewVisibility(R.id.widget_traininfo, View.VISIBLE)
                    }
                    // Train details are rebound only when the current item differs from the last
                    // one shown, while the countdown digits below change every tick.
                    if (train != homeTrain) {
                        homeTrain = train
                        bindTrainInfo(updateViews, train)
                    }
                    bindCountdown(updateViews, homeRemaining, train)
                }
                val wm = AppWidgetManager.getInstance(context)
                wm.partiallyUpdateAppWidget(homeWidgetIds, updateViews)
            }

            // The goal side runs the same steps independently, with its own ids, calculator and
            // cached train.
            widgetIds = goalWidgetIds
            if (goalCalculator != null && widgetIds != null && widgetIds.isNotEmpty()) {
                val context = applicationContext
                goalRemaining = goalCalculator!!.remainingSeconds()
                val train: TimeTableItemData? = goalCalculator?.current
                val updateViews = RemoteViews(packageName, getLayoutId())
                if (train == null) {
                    if (goalTrain != null) {
                        goalTrain = null
                        val bundle = goalCalculator?.savedBundle()
                        if (bundle != null && bundle.size() >= 1) {
                            showNoFilterMessage(updateViews, goalStation!!)
                        } else {
                            showNoWeekMessage(updateViews, goalStation!!)
                        }
                    }
                } else {
                    if (goalTrain == null) {
                        // 次の電車情報が存在するとき
                        updateViews.setViewVisibility(R.id.message, View.GONE)
                        updateViews.setViewVisibility(R.id.widget_traininfo, View.VISIBLE)
                    }
                    if (train != goalTrain) {
                        goalTrain = train
                        bindTrainInfo(updateViews, train)
                    }
                    bindCountdown(updateViews, goalRemaining, train)
                }
                val wm = AppWidgetManager.getInstance(context)
                wm.partiallyUpdateAppWidget(goalWidgetIds, updateViews)
            }
        }
    }
    /**
     * Rebinds every widget in full without reloading timetables. Clearing layoutId first makes
     * getLayoutId choose between the landscape and portrait layout again.
     */
    val redrawRunnable: Runnable = object : Runnable {
        override fun run() {
            cancelTimer()
            layoutId = -1
            val context = applicationContext
            var widgetIds = homeWidgetIds
            if (widgetIds != null && widgetIds.isNotEmpty()) {
                val home = resources.getInteger(R.integer.station_type_home)
                for (widgetId in widgetIds) {
                    bindWidgetClicks(context, widgetId, home)
                }
            }
            widgetIds = goalWidgetIds
            if (widgetIds != null && widgetIds.isNotEmpty()) {
                val goal = resources.getInteger(R.integer.station_type_goal)
                for (widgetId in widgetIds) {
                    bindWidgetClicks(context, widgetId, goal)
                }
            }
            // The ticker is cancelled at the start and restarts only when a station is loaded.
            if (homeStation != null || goalStation != null) {
                scheduleTicker()
            }
        }
    }

    /**
     * Loads the goal station once, and only while goal widgets exist. Callers that want fresh data
     * must set goalStation to null first, as onDataChanged does.
     */
    fun loadGoalTimetable() {
        var widgetIds: IntArray? = goalWidgetIds
        if (widgetIds != null && widgetIds.isNotEmpty()) {
            if (goalStation == null) {
                val context = applicationContext
                // The station comes from the app database, picked by its goal type.
                goalStation = StationRepository(context).getStationByType(resources.getInteger(R.integer.station_type_goal))
                if (goalStation != null) {
                    // Without a timetable the station is put back to null. This keeps the rule
                    // that a loaded station always has a calculator, and the widget shows the "no
                    // timetable set" message.
                    if (DateUtils.hasTimetable(goalStation!!.timetable)) {
                        goalCalculator = CountdownBaseFragment(context)
                        goalCalculator!!.setAnchor(-1)
                        goalCalculator!!.loadTimetable(goalStation!!.timetable)
                        goalRemaining = goalCalculator!!.advance()
                        goalTrain = goalCalculator!!.current
                    } else {
                        goalStation = null
                    }
                }
            }
        }
    }

    /**
     * Home counterpart of loadGoalTimetable, reading the station of the home type.
     */
    fun loadHomeTimetable() {
        var widgetIds: IntArray? = homeWidgetIds
        if (widgetIds != null && widgetIds.isNotEmpty()) {
            if (homeStation == null) {
                val context = applicationContext
                homeStation = StationRepository(context).getStationByType(resources.getInteger(R.integer.station_type_home))
                if (homeStation != null) {
                    if (DateUtils.hasTimetable(homeStation!!.timetable)) {
                        homeCalculator = CountdownBaseFragment(context)
                        homeCalculator!!.setAnchor(-1)
                        homeCalculator!!.loadTimetable(homeStation!!.timetable)
                        homeRemaining = homeCalculator!!.advance()
                        homeTrain = homeCalculator!!.current
                    } else {
                        homeStation = null
                    }
                }
            }
        }
    }

    /**
     * Does nothing while a ticker exists, so repeated calls never stack timers.
     */
    fun scheduleTicker() {
        if (timer == null) {
            // Aligns the first tick with the next whole second. For example, at 12:00:00.250 the
            // delay is 750 ms, and then one tick follows every 1000 ms.
            val delay = 1000L - Calendar.getInstance().get(Calendar.MILLISECOND)
            // A daemon timer thread, so the ticker alone does not keep the process alive.
            timer = Timer(true)
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // The timer thread only posts the work. The tick itself runs on the main
                    // thread, like every other state change.
                    mainHandler.post(tickRunnable)
                }
            }, delay, 1000)
        }
    }

    /**
     * Safe to call when no timer exists. Callers call it before changing widget lists or station
     * state.
     */
    fun cancelTimer() {
        timer?.let {
            it.cancel()
            it.purge()
        }
        timer = null
    }

    /**
     * Starts the countdown unless it is already running, for example after a launch click or a
     * RESTART intent.
     */
    fun startCountdownTimer() {
        if (timer != null) {
            return
        }
        // With no tracked widgets, all widgets are discovered again, which also starts the ticker
        // when a station loads.
        if (homeWidgetIdList.size < 1 && goalWidgetIdList.size < 1) {
            refreshAllWidgets()
        } else {
            val homeIds = homeWidgetIds
            val goalIds = goalWidgetIds
            // 表示中のウィジェットが無いときは何もしない
            if ((homeIds == null || homeIds.isEmpty()) && (goalIds == null || goalIds.isEmpty())) {
                return
            }
            // The reload is posted rather than run at once, so it runs after the current handler
            // task.
            mainHandler.post(reloadRunnable)
        }
    }

    /**
     * Asks the system for every placed instance of CountdownWidgetProvider. With none placed, the
     * timer stays cancelled.
     */
    fun refreshAllWidgets() {
        cancelTimer()
        val context = applicationContext
        val wm = AppWidgetManager.getInstance(context)
        val thisAppWidget = ComponentName(context, CountdownWidgetProvider::class.java.name)
        val widgetIds = wm.getAppWidgetIds(thisAppWidget)
        if (widgetIds.isNotEmpty()) {
            refreshWidgets(widgetIds)
        }
    }

    /**
     * Assigns each given widget id to home or goal, loads the timetables needed, binds clicks and
     * state, and restarts the ticker.
     */
    fun refreshWidgets(appWidgetIds: IntArray) {
        cancelTimer()
        val countdownPreferences = getSharedPreferences(getString(R.string.key_countdown), MODE_PRIVATE)
        val editor = countdownPreferences.edit()
        var changeHome = false
        var changeGoal = false
        val home = resources.getInteger(R.integer.station_type_home)
        val goal = resources.getInteger(R.integer.station_type_goal)
        // The in-memory lists win first, so ids that are already tracked keep their side and are
        // not written to the prefs again.
        for (id in appWidgetIds) {
            var type = -1
            if (homeWidgetIdList.contains(id)) {
                type = home
            } else if (goalWidgetIdList.contains(id)) {
                type = goal
            }
            // Untracked ids use the saved choice, then DateUtils' default type, then home. For
            // example, a new widget 42 with no saved value and a default of -1 becomes home, and
            // "widget_countdown_type-42" is saved as home.
            if (type == -1) {
                val key = "widget_countdown_type-$id"
                type = countdownPreferences.getInt(key, -1)
                if (type == -1) {
                    type = DateUtils.getDefaultStationType(this)
                    if (type == -1) {
                        type = home
                    }
                    // The key is written only when it was missing, so a saved choice is never
                    // overwritten here.
                    editor.putInt(key, type)
                }
                if (type == home) {
                    if (!homeWidgetIdList.contains(id)) {
                        homeWidgetIdList.add(id)
                        changeHome = true
                    }
                } else if (type == goal) {
                    if (!goalWidgetIdList.contains(id)) {
                        goalWidgetIdList.add(id)
                        changeGoal = true
                    }
                }
            }
        }
        // Committed before the timetables load, so the stored types match the lists.
        editor.commit()
        if (changeHome) {
            val tempHomeWidgetIds = IntArray(homeWidgetIdList.size)
            for (i in homeWidgetIdList.indices) {
                tempHomeWidgetIds[i] = homeWidgetIdList[i]
            }
            homeWidgetIds = tempHomeWidgetIds
        }
        if (changeGoal) {
            val tempGoalWidgetIds = IntArray(goalWidgetIdList.size)
            for (i in goalWidgetIdList.indices) {
                tempGoalWidgetIds[i] = goalWidgetIdList[i]
            }
            goalWidgetIds = tempGoalWidgetIds
        }
        // Each call does nothing when its side has no widgets or is already loaded.
        loadHomeTimetable()
        loadGoalTimetable()
        val homeId = resources.getInteger(R.integer.station_type_home)
        val goalId = resources.getInteger(R.integer.station_type_goal)
        // Only the ids passed in are rebound. An id whose saved type is neither home nor goal sits
        // in neither list, so it is skipped.
        for (id in appWidgetIds) {
            if (homeWidgetIdList.contains(id)) {
                bindWidgetClicks(applicationContext, id, homeId)
            } else if (goalWidgetIdList.contains(id)) {
                bindWidgetClicks(applicationContext, id, goalId)
            }
        }
        if (homeStation != null || goalStation != null) {
            scheduleTicker()
        }
    }

    /**
     * Chosen once from the orientation at first use, and stays until redrawRunnable clears it.
     */
    fun getLayoutId(): Int {
        if (layoutId == -1) {
            layoutId = if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                R.layout.widget_countdown_l
            } else {
                R.layout.widget_countdown
            }
        }
        return layoutId
    }

    /**
     * Binds one widget's two buttons, the change icon and the current station state, as a partial
     * update.
     */
    fun bindWidgetClicks(context: Context, appWidgetId: Int, type: Int) {
        val updateViews = RemoteViews(packageName, getLayoutId())

        // Both clicks target this service, so they come back through onStartCommand and the queue.
        val launchIntent = Intent(context, javaClass)
        launchIntent.action = "jp.co.weltalin.android.apps.transit.timer.ACTION_BUTTON_LAUNCH"
        launchIntent.putExtra(getString(R.string.key_type), type)
        // 第 2 引数を固有のリクエスト コードとして扱う
        // そうしないと PendingIntent が各ボタンに対して同じとみなされる
        val launchFlags = PendingIntentFlags.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        var pi = if (DateUtils.isForegroundAllowed()) {
            // Each widget gets its own request code from its id plus an offset, and the change
            // button below uses a different offset. This keeps the launch and change
            // PendingIntents of different widgets from replacing each other.
            PendingIntent.getForegroundService(context, appWidgetId + 268435456, launchIntent, launchFlags)
        } else {
            PendingIntent.getService(context, appWidgetId + 268435456, launchIntent, launchFlags)
        }

        // The launch intent fires when the countdown area is tapped.
        updateViews.setOnClickPendingIntent(R.id.countdown_area, pi)

        val changeIntent = Intent(context, javaClass)
        changeIntent.action = "jp.co.weltalin.android.apps.transit.timer.ACTION_BUTTON_CHANGE"
        changeIntent.putExtra(context.getString(R.string.key_type), type)
        changeIntent.putExtra(context.getString(R.string.key_id), appWidgetId)
        // 第 2 引数を固有のリクエスト コードとして扱う
        // そうしないと PendingIntent が各ボタンに対して同じとみなされる
        val changeFlags = PendingIntentFlags.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        pi = if (DateUtils.isForegroundAllowed()) {
            PendingIntent.getForegroundService(context, appWidgetId + 536870912, changeIntent, changeFlags)
        } else {
            PendingIntent.getService(context, appWidgetId + 536870912, changeIntent, changeFlags)
        }
        updateViews.setOnClickPendingIntent(R.id.change, pi)
        // The icon shows which side the change button leads to: the "go" icon on home widgets, the
        // "back" icon on all others.
        if (type == resources.getInteger(R.integer.station_type_home)) {
            updateViews.setImageViewResource(R.id.change, R.drawable.widget_icn_go)
        } else {
            updateViews.setImageViewResource(R.id.change, R.drawable.widget_icn_back)
        }

        // The station state goes into the same RemoteViews, so a single update sends both the
        // clicks and the content.
        bindStationState(updateViews, type)
        val wm = AppWidgetManager.getInstance(context)
        wm.partiallyUpdateAppWidget(intArrayOf(appWidgetId), updateViews)
    }

    /**
     * Sends only the station and countdown content to all ids of one side; the click bindings are
     * kept.
     */
    fun updateWidgets(context: Context?, type: Int, appWidgetIds: IntArray?) {
        val updateViews = RemoteViews(packageName, getLayoutId())

        bindStationState(updateViews, type)

        val wm = AppWidgetManager.getInstance(context)
        wm.partiallyUpdateAppWidget(appWidgetIds, updateViews)
    }

    /**
     * Handles a change to stored station data for one side. If no widgets are tracked, it falls
     * back to a full re-discovery.
     */
    fun onDataChanged(intent: Intent) {
        if (homeWidgetIdList.size < 1 && goalWidgetIdList.size < 1) {
            refreshAllWidgets()
        } else {

            val changetype = intent.getIntExtra(getString(R.string.key_type), -1)
            val home = resources.getInteger(R.integer.station_type_home)
            val goal = resources.getInteger(R.integer.station_type_goal)
            // Acts only when the changed type has widgets on screen. A type that is neither home
            // nor goal, or a side without widgets, leaves the timer running unchanged.
            if (changetype == home && homeWidgetIds != null && homeWidgetIds!!.isNotEmpty()
                || changetype == goal && goalWidgetIds != null && goalWidgetIds!!.isNotEmpty()
            ) {
                // The side is cleared before loading, because the load methods skip work while a
                // station is still set.
                cancelTimer()
                if (changetype == home) {
                    homeRemaining = -1
                    homeStation = null
                    homeTrain = null
                    homeCalculator = null
                    loadHomeTimetable()
                    updateWidgets(applicationContext, home, homeWidgetIds)
                } else {
                    goalRemaining = -1
                    goalStation = null
                    goalTrain = null
                    goalCalculator = null
                    loadGoalTimetable()
                    updateWidgets(applicationContext, goal, goalWidgetIds)
                }
                if (homeStation != null || goalStation != null) {
                    scheduleTicker()
                }
            }
        }
    }

    /**
     * Splits a seconds value into hours, minutes and seconds, and shows the short (mm:ss) or long
     * (hh:mm:ss) block. Nothing changes while the value is -1 or there is no train.
     */
    fun bindCountdown(updateViews: RemoteViews, re: Int, train: TimeTableItemData?) {
        // Font size in sp that moves against the system font scale. At scale 1.0 it is 40; at 1.3
        // it is 40 + (1 - 1.3) × 40 = 28; at 0.85 it is 46.
        val countdownSize = 40.0f + (1.0f - Settings.System.getFloat(baseContext.contentResolver, Settings.System.FONT_SCALE, 1.0f)) * 40.0f
        var re = re
        if (re != -1 && train != null) {
            // Subtracts the calculator's value from the train's time of day in seconds. For an
            // 8:15 train (29700 s) and a value of 29400, this gives 300: 0 hours, 5 minutes and 0
            // seconds, shown as "05:00" in the short block.
            re = train.hour * 3600 + train.minute * 60 - re
            val hour = re / 3600
            val min = re % 3600 / 60
            val sec = re % 60

            // Under one hour only minutes and seconds are shown. The abs calls keep a negative
            // difference from showing a minus sign.
            if (hour == 0) {
                updateViews.setViewVisibility(R.id.widget_countdown_long, View.GONE)
                updateViews.setViewVisibility(R.id.widget_countdown_short, View.VISIBLE)
                updateViews.setTextViewText(R.id.minute_short, DateUtils.twoDigits(abs(min)))
                updateViews.setTextViewTextSize(R.id.minute_short, TypedValue.COMPLEX_UNIT_SP, countdownSize)
                updateViews.setTextViewText(R.id.second_short, DateUtils.twoDigits(abs(sec)))
                updateViews.setTextViewTextSize(R.id.second_short, TypedValue.COMPLEX_UNIT_SP, countdownSize)
                // A first-train label takes priority over a last-train label. With neither, the
                // label is hidden.
                if (train.isFirstStation) {
                    updateViews.setTextViewText(R.id.time_type_short, getString(R.string.label_first))
                    updateViews.setViewVisibility(R.id.time_type_short, View.VISIBLE)
                } else if (train.isLastStation) {
                    updateViews.setTextViewText(R.id.time_type_short, getString(R.string.label_last))
                    updateViews.setViewVisibility(R.id.time_type_short, View.VISIBLE)
                } else {
                    updateViews.setViewVisibility(R.id.time_type_short, View.GONE)
                }
            } else {
                updateViews.setViewVisibility(R.id.widget_countdown_short, View.GONE)
                updateViews.setViewVisibility(R.id.widget_countdown_long, View.VISIBLE)
                updateViews.setTextViewText(R.id.hour_long, DateUtils.twoDigits(abs(hour)))
                updateViews.setTextViewTextSize(R.id.hour_long, TypedValue.COMPLEX_UNIT_SP, countdownSize)
                updateViews.setTextViewText(R.id.minute_long, DateUtils.twoDigits(abs(min)))
                updateViews.setTextViewTextSize(R.id.minute_long, TypedValue.COMPLEX_UNIT_SP, countdownSize)
                updateViews.setTextViewText(R.id.second_long, DateUtils.twoDigits(abs(sec)))
                updateViews.setTextViewTextSize(R.id.second_long, TypedValue.COMPLEX_UNIT_SP, countdownSize)
                if (train.isFirstStation) {
                    updateViews.setTextViewText(R.id.time_type_long, getString(R.string.label_first))
                    updateViews.setViewVisibility(R.id.time_type_long, View.VISIBLE)
                } else if (train.isLastStation) {
                    updateViews.setTextViewText(R.id.time_type_long, getString(R.string.label_last))
                    updateViews.setViewVisibility(R.id.time_type_long, View.VISIBLE)
                } else {
                    updateViews.setViewVisibility(R.id.time_type_long, View.GONE)
                }
            }
        }
    }

    /**
     * Fills the departure time, the train type with marks added, the type's colour and the
     * destination. A null item leaves the views unchanged.
     */
    fun bindTrainInfo(updateViews: RemoteViews, item: TimeTableItemData?) {
        if (item != null) {
            // The time is formatted as zero-padded hour ":" minute plus a label; for example, hour
            // 8 and minute 5 give "08:05" followed by the label.
            updateViews.setTextViewText(R.id.start, DateUtils.twoDigits(item.hour) + ':'.toString() + DateUtils.twoDigits(item.minute) + getString(R.string.label_start))

            // 列車種別の後に各種マークを付ける。
            val trainInfo = StringBuffer(item.traininfo)
            if (item.isStartStation) {
                // 始発駅の場合、スペースを開けて始発マーク
                trainInfo.append(" ")
                trainInfo.append(getString(R.string.timetable_first_mark))
            }
            if (item.isExtraLine) {
                // 臨時列車の場合、スペースを開けて臨時列車マーク
                trainInfo.append(" ")
                trainInfo.append(getString(R.string.timetable_extract_mark))
            }
            updateViews.setTextViewText(R.id.train_type, trainInfo)
            // 列車種別の背景色
            val colorId = when (item.traintype) {
                "1" -> R.color.countdown_fg_1
                "2" -> R.color.countdown_fg_2
                "3" -> R.color.countdown_fg_3
                "4" -> R.color.countdown_fg_4
                else -> R.color.countdown_fg_5
            }
            // Type codes "1" to "4" each have their own colour, and any other code, such as "7",
            // uses the fifth colour.
            updateViews.setInt(R.id.train_type, "setBackgroundColor", resources.getColor(colorId))
            updateViews.setTextViewText(R.id.goalname, item.destinfo)
        }
    }

    /**
     * Picks one of three states for a side: no station, no next train (with a message chosen from
     * the saved bundle), or full station, train and countdown. Any type other than home is drawn
     * from the goal fields.
     */
    fun bindStationState(updateViews: RemoteViews, type: Int) {
        if (type == resources.getInteger(R.integer.station_type_home)) {
            val station = homeStation
            if (station == null) {
                showMessage(updateViews, R.string.countdown_widget_no_timetable_set_home)
            } else if (homeTrain == null) {
                // 次発が存在しないとき
                val bundle = homeCalculator?.savedBundle()
                if (bundle != null && bundle.size() >= 1) {
                    showNoFilterMessage(updateViews, station)
                } else {
                    showNoWeekMessage(updateViews, station)
                }
            } else {
                // 路線名・駅名を設定
                bindStationNames(updateViews, station)
                // 列車情報を設定
                bindTrainInfo(updateViews, homeTrain)
                // 残り時間を設定
                bindCountdown(updateViews, homeRemaining, homeTrain)
            }
        } else {
            val station = goalStation
            if (station == null) {
                showMessage(updateViews, R.string.countdown_widget_no_timetable_set_goal)
            } else if (goalTrain == null) {
                // 次発が存在しないとき
                val bundle = goalCalculator?.savedBundle()
                if (bundle != null && bundle.size() >= 1) {
                    showNoFilterMessage(updateViews, station)
                } else {
                    showNoWeekMessage(updateViews, station)
                }
            } else {
                // 路線名・駅名を設定
                bindStationNames(updateViews, station)
                // 列車情報を設定
                bindTrainInfo(updateViews, goalTrain)
                // 残り時間を設定
                bindCountdown(updateViews, goalRemaining, goalTrain)
            }
        }
    }

    // 駅名のテキスト設定
    fun bindStationNames(updateViews: RemoteViews, item: StationData) {
        // Also shows the train-info block and hides the message, undoing the message methods
        // below.
        updateViews.setTextViewText(R.id.railname, item.railname)
        updateViews.setTextViewText(R.id.stname, item.name)
        updateViews.setTextViewText(R.id.station_text, getString(R.string.label_station))

        // 列車情報を表示
        updateViews.setViewVisibility(R.id.message, View.GONE)
        updateViews.setViewVisibility(R.id.widget_traininfo, View.VISIBLE)
    }

    /**
     * Keeps the station names, shows the filter message, and hides both countdown blocks and the
     * train info.
     */
    fun showNoFilterMessage(updateViews: RemoteViews, item: StationData) {
        updateViews.setTextViewText(R.id.railname, item.railname)
        updateViews.setTextViewText(R.id.stname, item.name)
        updateViews.setTextViewText(R.id.station_text, getString(R.string.label_station))

        updateViews.setTextViewText(R.id.message, getString(R.string.countdown_widget_no_timetable_filter))
        updateViews.setViewVisibility(R.id.message, View.VISIBLE)
        updateViews.setViewVisibility(R.id.widget_traininfo, View.GONE)
        updateViews.setViewVisibility(R.id.widget_countdown_long, View.GONE)
        updateViews.setViewVisibility(R.id.widget_countdown_short, View.GONE)
    }

    /**
     * Used when no station is loaded, so the station text fields are cleared rather than filled.
     */
    fun showMessage(updateViews: RemoteViews, res: Int) {
        updateViews.setTextViewText(R.id.railname, "")
        updateViews.setTextViewText(R.id.stname, "")
        updateViews.setTextViewText(R.id.station_text, "")

        updateViews.setTextViewText(R.id.message, getString(res))
        updateViews.setViewVisibility(R.id.message, View.VISIBLE)
        updateViews.setViewVisibility(R.id.widget_traininfo, View.GONE)
        updateViews.setViewVisibility(R.id.widget_countdown_long, View.GONE)
        updateViews.setViewVisibility(R.id.widget_countdown_short, View.GONE)
    }

    /**
     * Same as showNoFilterMessage apart from the message text, which reports that there is no
     * timetable for this week.
     */
    fun showNoWeekMessage(updateViews: RemoteViews, item: StationData) {
        updateViews.setTextViewText(R.id.railname, item.railname)
        updateViews.setTextViewText(R.id.stname, item.name)
        updateViews.setTextViewText(R.id.station_text, getString(R.string.label_station))

        updateViews.setTextViewText(R.id.message, getString(R.string.countdown_widget_no_timetable_week))
        updateViews.setViewVisibility(R.id.message, View.VISIBLE)
        updateViews.setViewVisibility(R.id.widget_traininfo, View.GONE)
        updateViews.setViewVisibility(R.id.widget_countdown_long, View.GONE)
        updateViews.setViewVisibility(R.id.widget_countdown_short, View.GONE)
    }
}
