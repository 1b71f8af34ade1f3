package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import command.HeaderState
import command.PageCommand
import event.Action
import event.PlaybackEvent
import event.ProgressState
import event.ViewState
import swipe.PageSwipeState

/**
 * The media viewer's commands and states between the viewer, its pager and its pages: the user's
 * [action]s, the controls shown ([viewState]), the commands to the pages ([pageCommand]), the video's
 * [progress] and the pager's page moves ([pageSwipeState]).
 */
class MediaViewerViewModel : ViewModel() {

    val action = MutableLiveData<Action>()

    val viewState = MutableLiveData<ViewState>()

    val pageCommand = MutableLiveData<PageCommand>()

    val progress = MutableLiveData<ProgressState>()

    val pageSwipeState = MutableLiveData<PageSwipeState>()

    fun onPrevClick() {
        action.value = Action.PreviousPage
    }

    fun sendCommand(command: Any) {
        when (command) {
            is PageSwipeState -> pageSwipeState.value = command
            is PageCommand -> pageCommand.value = command
        }
    }

    /** The shown page's header states go to the viewer's header. */
    fun sendState(vararg states: Any) {
        states.forEach {
            when (it) {
                is HeaderState.PageInfo ->
                    pageCommand.value = event.PageCommand.PageResumed(it.position, it.mediaUploadDate, it.dataSource)
                is HeaderState.Annotation -> viewState.value = ViewState.MenuEnabled(it.isAnnotationVisible)
            }
        }
    }

    fun sendEvents(event: PlaybackEvent) {
        if (event is PlaybackEvent.Progress) {
            progress.value = ProgressState.Progress(event.playbackPosition)
        }
    }
}
