/*
 * Runnable that dispatches on a task number. Task 0 marks a VoiceScreen's beating view as running
 * and sets its state to 0 and then 1. Any other number makes a YvpMainPlayerView thumbnail visible
 * when its status manager says it should show.
 */
package app.ui.handlers

import android.view.View
import jp.co.weltalin.android.ymlv.player.content.yvp.YvpMainPlayerView

class TaskRunnable(private val clazz: Any, private val task: Int) : Runnable {
    override fun run() {
        when (task) {
            0 -> {
                val v2 = clazz as VoiceScreen
                val beatingView = v2.beatingView
                beatingView.running = true
                beatingView.setState(0)
                beatingView.setState(1)
            }

            else -> {
                val y1 = clazz as YvpMainPlayerView
                val views = y1.views
                // This branch only ever makes the thumbnail visible and never hides it.
                if (views.statusManager.shouldShow()) {
                    views.thumbnail.visibility = View.VISIBLE
                }
            }
        }
    }

}
