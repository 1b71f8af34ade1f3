/*
 * Keeps an owner, an input and a resource as Any and casts them back by which constructor filled
 * them: the Activity and AudioConfig one creates a single-thread executor for recorder(), while
 * the mh1, xt1, pt1 and ad1 one serves zza_3, which hands the three values to the cd1 taken from
 * the owner's b. Calling a method on an instance from the other constructor fails its casts.
 */
package app.audio

import android.app.Activity
import com.google.android.gms.internal.ads.ad1
import com.google.android.gms.internal.ads.cd1
import com.google.android.gms.internal.ads.hw1
import com.google.android.gms.internal.ads.mh1
import com.google.android.gms.internal.ads.pt1
import com.google.android.gms.internal.ads.xt1
import com.google.android.gms.internal.ads.zzehf
import com.google.android.gms.internal.ads.zzfdd
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CallableTask: hw1{
    private val owner: Any
    private val input: Any
    private val pt: Any?
    private val resource: Any

    constructor(owner: mh1, input: xt1, pt:pt1, resource: ad1) {
        this.owner = owner
        this.input = input
        this.pt = pt
        this.resource = resource
    }

    constructor(context: Activity, audioConfig: AudioConfig) {
        this.owner = context
        this.input = audioConfig
        this.pt = null
        val executorService: ExecutorService = Executors.newSingleThreadExecutor()
        this.resource = executorService

    }

    /** A recorder of the activity's microphone in the config's format, recording on the executor. */
    internal fun recorder() = AudioRecorder(owner as Activity, input as AudioConfig, resource as ExecutorService, null)

    @Throws(zzehf::class, zzfdd::class)
    override fun zza_3(v: Void?): Any? {
        val helper: cd1 = (owner as mh1).b
        return helper.b(input as xt1, pt as pt1, resource as ad1)
    }
}
