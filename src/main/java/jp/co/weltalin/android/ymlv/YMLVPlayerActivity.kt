/*
 * Shows an already registered player full screen. onCreate rebuilds the ad key from the intent
 * extras that Launcher sets, takes the matching ScaleController from ViewRegistry, and moves its
 * map view out of its old parent into this activity's layout, finishing at once if any piece is
 * missing. System bars and the back buttons follow the orientation: they are shown in portrait and
 * hidden in landscape. An OrientationEventListener, enabled only while system auto-rotate is on,
 * resets a requested orientation to unspecified once the device angle matches it. releasePlayer
 * detaches the view and its listeners when the activity finishes.
 */
package jp.co.weltalin.android.ymlv

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat

import app.playerdata.AdEventData
import app.ad.size.AdInfo

import app.mapview.BaseMapView
import app.mapview.ScaleController

import app.player2.BasePlayerView

import jp.co.weltalin.android.apps.transit.R

import viewregistry.ViewRegistry

/**
 * Fullscreen player activity
 */
class YMLVPlayerActivity : Activity(), View.OnClickListener, BaseMapView.OnScaleListener,
    BaseMapView.OnUpdateListener {
    companion object {
        /**
         * A null configuration, or any orientation other than portrait (including undefined),
         * counts as landscape.
         */
        private fun isPortrait(configuration: Configuration?): Boolean =
                configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    internal var playerLayout: RelativeLayout? = null
    internal var playerView: BaseMapView? = null
    private var backButton: View? = null
    private var playerViewHolder: ScaleController? = null

    /**
     * fullscreen表示のときに端末が縦横どちらで表示されているか
     * Configuration.ORIENTATION_PORTRAIT or Configuration.ORIENTATION_LANDSCAPE
     */
    private var lastOrientation = -1

    /** set true to ignore the next focus loss after an orientation change. */
    private var ignoreFocusChange = false


    /**
     * Delayed and posted work runs on the main thread, where views may be touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** センサーによる回転有効フラグ */
    private var autoOrientation = true

    /** センサーによる回転を設定する OrientationEventListener */
    private var orientationListener: OrientationEventListener? = null

    object Launcher {

        @JvmStatic
        fun start(activity: Activity, data: AdEventData) {
            val intent = Intent(activity, YMLVPlayerActivity::class.java)
            intent.putExtra("type", data.type)
            intent.putExtra("id", data.id)
            intent.putExtra("keyname", data.keyName)
            // secure is always false here, so FLAG_SECURE is set only by intents built elsewhere.
            intent.putExtra("secure", false)
            // With SINGLE_TOP, an instance already at the top of the task is reused instead of a
            // second one being started.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val window = window
        if (null != window && intent.getBooleanExtra("secure", false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Without an id no registry key can be built, so the activity closes before any layout is
        // set.
        val id = intent.getStringExtra("id")
        if (id == null) {
            finish()
            return
        }

        val adInfo = AdInfo(intent.getIntExtra("type", -1), id, intent.getStringExtra("keyname"))
        var playerView: ScaleController? = null
        synchronized(ViewRegistry) {
            val key = ViewRegistry.keyOf(adInfo)
            var temp: BasePlayerView? = null
            // recently used: 最近使用された順にも使う
            if (ViewRegistry.mViews.containsKey(key)) {
                // Removing and re-putting the entry keeps its key and value, but in an
                // insertion-ordered map it moves to the newest position.
                temp = ViewRegistry.mViews.remove(key)
                ViewRegistry.mViews[key] = temp!!
            }
            // Only a ScaleController is accepted, and a missing entry or another player type
            // finishes the activity.
            if (temp is ScaleController) {
                playerView = temp
            }
        }

        if (playerView == null) {
            finish()
            return
        } else {
            playerViewHolder = playerView
        }

        // requestWindowFeature must come before setContentView, since Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ymlv_player_activity)
        val configuration = resources.configuration
        applyFullscreen(configuration)

        playerLayout = findViewById(R.id.ymlv_fullscreen_activity_player_layout)
        playerView = playerViewHolder
        val mapView = playerView?.getMapView()
        // From here the playerView field holds the map view, not the ScaleController, which stays
        // in playerViewHolder.
        if (playerView == null || mapView == null) {
            finish()
            return
        } else {
            this.playerView = mapView
        }

        mapView.setOnScaleListener(this)
        mapView.setOnUpdateListener(this)

        // A view can have only one parent, so it is detached from its previous container before
        // being added here.
        val parent = mapView.parent
        if (parent is ViewGroup) {
            parent.removeView(mapView)
        }

        val playerLayout = playerLayout
        if (playerLayout != null) {
            playerLayout.removeAllViews()
            playerLayout.addView(mapView)
        }

        mapView.showControls()
        mapView.setControlsVisible(isPortrait(resources.configuration))

        bindBackButtons()

        // hide legacy scale button
        this.playerView?.scaleButton?.visibility = View.GONE

        orientationListener = object : OrientationEventListener(this@YMLVPlayerActivity) {
            override fun onOrientationChanged(orientation: Int) {
                val activity = this@YMLVPlayerActivity
                val rotation = activity.requestedOrientation
                // With no orientation requested there is nothing to release.
                if (rotation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    return
                }
                // keep the requested orientation until the device is turned to match it
                if (rotation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    // Worked cases: with SENSOR_LANDSCAPE requested, an angle of 90 releases the
                    // request and 30 keeps it. With SENSOR_PORTRAIT, 10 or 180 releases it while
                    // 90 or 270 keeps it. Any other requested value is released at once.
                    when (orientation) {
                        in 71..289 -> {}
                        else -> return
                    }
                } else if (rotation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                    when (orientation) {
                        in 200..340 -> return
                        in 20..160 -> return
                        else -> {}
                    }
                }

                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }

        // Recorded here so the first onConfigurationChanged can tell whether the orientation
        // really changed, and -1 means nothing has been recorded yet.
        lastOrientation = resources.configuration.orientation

        // The root's listener returns the insets untouched instead of letting the root apply them
        // itself.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.ymlv_fullscreen_activity_root_layout)) { _, insets ->
            insets
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // releasePlayer returns early once the layout is empty, so this call has no effect after
        // onPause has already released.
        releasePlayer()
    }

    public override fun onPause() {
        super.onPause()
        // Sensor events stop while paused, and onResume enables the listener again only if
        // auto-rotate is on.
        orientationListener?.disable()

        // A finishing activity releases here, before onDestroy. Otherwise a player that is playing
        // or scaled has play() called.
        if (isFinishing) {
            releasePlayer()
        } else {
            playerView?.let { mapView ->
                if (mapView.isPlaying || mapView.isScaled) {
                    mapView.play()
                }
            }
        }
    }

    @SuppressLint("InlinedApi")
    override fun onResume() {
        super.onResume()

        var accelerometerRotationEnable = false

        try {
            // Auto-rotate counts as on only when the setting reads 1, and a missing setting leaves
            // it off and the listener disabled.
            accelerometerRotationEnable = (Settings.System.getInt(
                    contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION
            ) == 1)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

        // センサーによる方向転換が有効であれば、orientationListenerを有効化
        if (accelerometerRotationEnable && orientationListener != null) {
            orientationListener?.enable()
        }

        // re-apply the fullscreen state
        mainHandler.post { applyFullscreen(resources.configuration) }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyFullscreen(newConfig)

        val playerView = playerView ?: return

        // Worked case: with portrait recorded as 1 and a new landscape configuration of 2, the
        // values differ, so a focus loss within the next 3000 ms is ignored on API 33 and above.
        if (lastOrientation != -1 && lastOrientation != newConfig.orientation) {
            ignoreFocusChange = true

            // reset the flag later
            mainHandler.postDelayed({ ignoreFocusChange = false }, 3000)
        }

        lastOrientation = newConfig.orientation
        playerView.setControlsVisible(isPortrait(newConfig))
        bindBackButtons()

        // detach and attach this player view to let android layout view.
        mainHandler.post {
            playerLayout?.let { layout ->
                layout.removeView(playerView)
                layout.addView(playerView)
            }
        }
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (isFinishing) {
            return
        }
        // Focus suppression applies only on API 33 and above, and on older versions every focus
        // loss reaches the play() branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ignoreFocusChange) {
                // ignore the focus loss that follows a screen rotation
                if (!hasFocus) {
                    // The flag is cleared by the first loss it swallows, and a focus gain leaves
                    // it set until the 3000 ms reset.
                    ignoreFocusChange = false
                    return
                }
            }
        }
        if (hasFocus) {
            // refresh the controls once the window has focus
            mainHandler.post {
                playerView?.setControlsVisible(isPortrait(resources.configuration))
            }
        } else {
            playerView?.let { mapView ->
                if (mapView.isPlaying || mapView.isScaled) {
                    mapView.play()
                }
            }
        }
    }

    private fun releasePlayer() {
        val playerLayout = playerLayout ?: return
        // Once the children are gone there is nothing to release, so repeated calls return without
        // effect.
        if (playerLayout.childCount > 0) {
            playerLayout.removeAllViews()
            playerView?.let {
                // Clearing both listeners stops the map view from calling back into a finished
                // activity.
                it.setOnScaleListener(null)
                it.setOnUpdateListener(null)
                it.hideControls()
            }
            (playerViewHolder as? BasePlayerView)?.isReady()
            backButton?.setOnClickListener(null)
        }
    }

    private fun bindBackButtons() {
        // All three back buttons report to onClick and are visible only in portrait.
        backButton = playerView?.backButton?.apply {
            setOnClickListener(this@YMLVPlayerActivity)
            visibility = if (isPortrait(resources.configuration)) View.VISIBLE else View.GONE
        }

        // error view
        playerView?.errorBackButton?.apply {
            setOnClickListener(this@YMLVPlayerActivity)
            visibility = if (isPortrait(resources.configuration)) View.VISIBLE else View.GONE
        }

        // thumbnail
        playerView?.thumbnailBackButton?.apply {
            setOnClickListener(this@YMLVPlayerActivity)
            visibility = if (isPortrait(resources.configuration)) View.VISIBLE else View.GONE
        }
    }

    private fun applyFullscreen(configuration: Configuration?) {
        val window = window ?: return
        when {
            // API 30 and later show or hide the system bars through the insets controller, while
            // older versions toggle FLAG_FULLSCREEN. A null configuration counts as landscape, so
            // the bars are hidden.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val insetsController = window.insetsController ?: return
                if (isPortrait(configuration)) {
                    insetsController.show(WindowInsets.Type.systemBars())
                } else {
                    insetsController.hide(WindowInsets.Type.systemBars())
                }
            }
            else -> {
                @Suppress("DEPRECATION")
                if (isPortrait(configuration)) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // Clicks from any other id are ignored, so the error and thumbnail back buttons close the
        // activity only if they carry this same id.
        if (view?.id != R.id.ymlv_fullscreen_back_button) return
        if (isFinishing) return

        finish()
    }

}
