package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import event.Action

/**
 * The media viewer's buttons over the whole activity: their taps ([action], cleared once the viewer takes
 * them) and the sound setting kept in [state] under "sound_state".
 */
class SharedViewerViewModel(val state: SavedStateHandle) : ViewModel() {

    val action = MutableLiveData<Action?>()

    fun onCloseClick() {
        action.value = Action.Close
    }

    fun onMenuClick() {
        action.value = Action.ShowNotice
    }

    fun onNextClick() {
        action.value = Action.NextPage
    }

    fun onSoundClick() {
        val sound: SoundState? = state["sound_state"]
        state["sound_state"] = if (sound == SoundState.UNMUTE) SoundState.MUTE else SoundState.UNMUTE
    }

    enum class SoundState {
        MUTE,
        UNMUTE,
    }
}
