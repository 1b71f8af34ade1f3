/*
 * Holds an effect and a config as untyped values, set either from an activity with a voice config
 * or from a measurement service with its data; playSuccessEffect plays the success effect when
 * auto-stop is on.
 */
package app.ad.size

import android.app.Activity
import com.google.android.gms.internal.measurement.h1_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import jp.co.weltalin.android.voice.ui.VoiceConfig
import jp.co.weltalin.android.voice.ui.internal.Effect

class EffectPlayer {
    val effect: Any
    val config: Any

    constructor(context: Activity, voiceConfig: VoiceConfig) {
        this.config = voiceConfig
        this.effect = Effect(context)
    }

    constructor(service: AppMeasurementDynamiteService, data: h1_2) {
        this.effect = service
        this.config = data
    }

    fun playSuccessEffect() {
        // Only instances built with the Activity constructor pass these casts; the other
        // constructor makes them throw ClassCastException.
        config as VoiceConfig
        if (config.useAutoStop) {
            effect as Effect
            effect.d(Effect.Type.SUCCESS)
        }
    }
}
