package command

/** The state a page reports: loading, playing, and whether the sound is off. */
sealed class PlayerState {
    class Loading(val isDisplay: Boolean) : PlayerState()
    class Playback(val isPlaying: Boolean) : PlayerState()
    class Sound(val isVolumeMuted: Boolean) : PlayerState()
}
