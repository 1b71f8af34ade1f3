/*
 * Holds the ad state of the route search result screen as LiveData fields that other code reads
 * and writes. adTriggerFlow carries a one-shot load request, and adTriggerLiveData turns it into
 * an emission of true. The map then resets the flow to false, so observers next receive false.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * 経路検索結果画面のアドビューモデル
 */
class NaviSearchAdViewModel : ViewModel() {
    // 広告を表示するならtrue
    @JvmField val isAdVisible = MutableLiveData(false)

    // 広告取得中ならtrue
    val isAdLoading = MutableLiveData(false)

    // 広告取得エラーならtrue
    val adError = MutableLiveData<Boolean>()

    // 広告取得でエラーの時のリトライ回数
    val adRetryCount = MutableLiveData(0)

    // 動画広告の読み込み状態（0 は未表示）
    val adState = MutableLiveData<Int>()

    // 経路検索広告の表示を控えるならtrue
    val isDetected = MutableLiveData<Boolean>()

    // ホームタブの表示準備ができたらtrue
    val homeReady = MutableLiveData<Boolean>()

    // 経路検索広告の表示要求
    val showSearchAd = MutableLiveData<Boolean>()

    // ボトムメニューの高さ
    val bottomMenuHeight = MutableLiveData<Int>()

    // ホームの動画広告: プレイヤーを起動する位置と、自動再生するならtrue
    @JvmField val adPosition = MutableLiveData<Int>()
    @JvmField val autoPlay = MutableLiveData<Boolean>()

    /**
     * 広告の読み込み要求通知
     */
    @JvmField val adTriggerFlow = MutableStateFlow(false)

    /**
     * 広告の読み込み要求通知
     */
    val adTriggerLiveData: LiveData<Boolean> = adTriggerFlow
        .map { trigger ->
            if (trigger) {
                // 一度通知したら要求をリセットする
                adTriggerFlow.value = false
                // Setting false here makes the StateFlow emit again, so observers get true then
                // false, and each later request must set true anew.
                true
            } else {
                // A false value, including the initial one, passes through as false, so observers
                // must not treat it as a request.
                false
            }
        }
        .asLiveData()
}
