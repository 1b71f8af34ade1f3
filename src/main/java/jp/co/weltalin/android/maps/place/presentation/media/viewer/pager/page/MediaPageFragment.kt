/*
 * Base class for one page of the media viewer pager, typed by its data model and its data-binding
 * class. Binding runs the subclass hooks around a fixed reset: the loading bar is shown, the error
 * view is hidden and playback is reported as paused. After startObserving, page commands arrive
 * from a view model scoped to the grandparent fragment. A Selected command for this page's
 * position triggers refreshContents, which sends playback and header state and analytics logs. The
 * observer is removed again in onDestroyView.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer.pager.page

import android.view.View
import android.widget.ProgressBar
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewStubProxy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import base.BaseBindingFragment
import command.HeaderState
import command.PageCommand
import command.PlayerState
import command.ViewerCommand
import databinding.ErrorMediaBinding
import delegate.FragmentArgumentProperty
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import viewmodel.MediaViewerViewModel
import viewmodel.MediaViewerViewModel2
import viewmodel.PageViewModel
import viewmodel.SharedViewerViewModel

/**
 * 閲覧ページを実装する親クラス
 */
internal abstract class MediaPageFragment<MVM : MediaViewerModel, VDB : ViewDataBinding> : BaseBindingFragment<VDB>() {

    /**
     * ページを構築するデータモデル
     */
    var mediaViewerModel: MVM by FragmentArgumentProperty(null)

    /**
     * ページのポジション（ゼロ始まり）
     */
    var myPagePosition: Int by FragmentArgumentProperty(null)

    /**
     * アクティビティのViewModelを呼び出すデリゲート
     */
    private val activityViewModel by activityViewModels<SharedViewerViewModel>()

    /**
     * 親フラグメントとのやりとりをするデリゲート
     */
    private val stateViewModel by viewModels<MediaViewerViewModel2>({ requireParentFragment().requireParentFragment() })

    /**
     * 親フラグメントにコマンドを送信するデリゲート
     */
    val commandViewModel by viewModels<MediaViewerViewModel>({ requireParentFragment().requireParentFragment() })

    /**
     * ログ送信デリゲート
     */
    private val analyticsViewModel by viewModels<PageViewModel>({ requireParentFragment().requireParentFragment() })

    /**
     * One lazily created instance, so the object passed to observeForever is the same one that
     * removeObserver later matches; a fresh lambda would not be removed.
     */
    private val handlePageCommandObserver by lazy {
        Observer<PageCommand> { handlePageCommand(it) }
    }

    /**
     * Final so every page keeps the same order: subclass setup, then the reset of loading, error
     * and playback state, then subclass post-processing.
     */
    final override fun bindContent(binding: VDB) {
        onPreBind(binding)
        getProgressBar()?.visibility = View.VISIBLE
        showErrorView(false)
        sendPlaybackState(false)
        onPostBind(binding)
    }

    /**
     * 観測開始
     */
    override fun startObserving() {
        // observeForever is not bound to a lifecycle, so this registration lasts until the removal
        // in onDestroyView.
        commandViewModel.pageCommand.observeForever(handlePageCommandObserver)
    }

    /**
     * 表示状態を送る
     *
     * @param isDisplay false:表示済み、true:表示中
     */
    fun sendLoadingState(isDisplay: Boolean) {
        commandViewModel.sendState(PlayerState.Loading(isDisplay))
    }

    /**
     * エラーViewを表示する
     *
     * @param isVisible true:表示、false:非表示
     */
    fun showErrorView(isVisible: Boolean) {
        // Pages without an error stub skip all error handling.
        val proxy = getViewStubProxy() ?: return
        // Inflates the stub only on first use; before that, proxy.binding and proxy.root stay
        // null.
        proxy.takeIf { !it.isInflated }?.viewStub?.inflate()
        proxy.binding?.apply {
            // Any binding other than ErrorMediaBinding leaves the error view's visibility
            // unchanged.
            if (this !is ErrorMediaBinding) {
                return@apply
            }

            setErrorCase(ErrorCase.ErrorLoadingMedia)
            setOnRetryClick {
                // Retry asks the parent to reload this page's position, for example Reload(2) for
                // the third page.
                commandViewModel.sendCommand(ViewerCommand.Reload(myPagePosition))
            }

            // タップを背面のページに伝えない
            root.setOnClickListener { }
            // GONE rather than INVISIBLE, so a hidden error view takes no space.
            root.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * 観測終了
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        // Removing the observer stops commands from reaching a page whose view is destroyed.
        commandViewModel.pageCommand.removeObserver(handlePageCommandObserver)
    }

    /**
     * ローディングコンポーネントを取得する
     *
     * @return ローディングコンポーネント
     */
    abstract fun getProgressBar(): ProgressBar?

    /**
     * エラーViewを取得する
     *
     * @return エラーView
     */
    abstract fun getViewStubProxy(): ViewStubProxy?

    /**
     * 再生状態を送る
     *
     * @param isPlaying 再生状態 true:再生中、false:一時停止中
     */
    fun sendPlaybackState(isPlaying: Boolean) {
        commandViewModel.sendState(PlayerState.Playback(isPlaying))
    }

    /**
     * 音声のオンオフ状態を伝える
     *
     * @param isVolumeMuted 音声が切られているかオンになっているか
     */
    fun sendSoundState(isVolumeMuted: Boolean) {
        commandViewModel.sendState(PlayerState.Sound(isVolumeMuted))
    }

    /**
     * 表示状況を再度取得し、リフレッシュ方法を呼び出す
     */
    open fun refreshContents() {
        // A null proxy or root compares unequal to VISIBLE, so it counts as no error shown.
        val isDisplayedError = getViewStubProxy()?.root?.visibility == View.VISIBLE

        // Playback is reported as playing unless the error view is visible.
        sendPlaybackState(!isDisplayedError)
        this@MediaPageFragment.mediaViewerModel.let {
            commandViewModel.sendState(
                HeaderState.PageInfo(
                    position = myPagePosition + 1,
                    mediaUploadDate = it.date,
                    dataSource = it.dataSource
                ),
                HeaderState.Annotation(isAnnotationVisible = it.id != null && !it.isExternal)
            )
            // 音声状態が未設定の場合はミュートとして扱う
            val soundState: SharedViewerViewModel.SoundState? = activityViewModel.state["sound_state"]
            // The log carries the zero-based position together with the last page index from the
            // shared state view model.
            analyticsViewModel.sendSelectableItemLog(
                mda = it,
                isVolumeMuted = (soundState ?: SharedViewerViewModel.SoundState.MUTE) == SharedViewerViewModel.SoundState.MUTE,
                pagePosition = myPagePosition,
                maxPageIndex = stateViewModel.lastPageIndex()
            )
        }
        analyticsViewModel.sendViewLog()
    }

    /**
     * 処理するコマンドを解析する
     *
     * @param pageCommand 処理するコマンド
     */
    open fun handlePageCommand(pageCommand: PageCommand) {
        // Only Selected is handled here, and only for the matching position. Subclasses can
        // override this to react to other commands.
        when (pageCommand) {
            is PageCommand.Selected -> if (pageCommand.position == myPagePosition) {
                refreshContents()
            }
        }
    }

    /**
     * ページを作成する
     *
     * @param binding データを適用するDLB
     */
    abstract fun onPreBind(binding: VDB)

    /**
     * 後処理
     *
     * @param binding 処理を適用するDLB
     */
    abstract fun onPostBind(binding: VDB)

    companion object
}
