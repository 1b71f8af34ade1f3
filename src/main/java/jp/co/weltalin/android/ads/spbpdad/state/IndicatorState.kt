package jp.co.weltalin.android.ads.spbpdad.state

/**
 * Which carousel arrows apply where the row rests: RIGHT at the start (only "next"), LEFT at the
 * end (only "previous"), BOTH in between.
 */
enum class IndicatorState {
    LEFT,
    RIGHT,
    BOTH,
}
