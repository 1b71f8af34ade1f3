package event

/** What a video page's player reports. */
sealed class PlaybackEvent {
    class Progress(val playbackPosition: Long) : PlaybackEvent()
}
