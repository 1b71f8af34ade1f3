/*
 * Holds the recognizer settings as enum and flag fields and carries them across a Parcel so that
 * they can travel inside VoiceConfig. Enums are written as their ordinals and booleans as single
 * bytes, so the parcel constructor must read the fields in exactly the order writeToParcel writes
 * them.
 */
package jp.co.weltalin.android.voice.ui

import android.os.Parcel
import android.os.Parcelable

class RecognizerConfig() : Parcelable {

    var filter = RecognizerParams.Filter.SENTENCE

    var mode = RecognizerParams.Mode.PHRASE

    var domain = RecognizerParams.Domain.SEARCH

    var ngMaskedMode = RecognizerParams.NgMaskedMode.NONE

    var endOnSilence = false

    var useFinalResult = true

    var maxResults = 0

    var logStoreEnabled = false

    var querySegmentationMode = RecognizerParams.QuerySegmentationMode.DEFAULT

    /**
     * Rebuilds the object from a Parcel by looking up each enum by index in values(). An ordinal
     * outside the current enum throws, and reordering constants in RecognizerParams changes what
     * an already written parcel decodes to.
     */
    constructor(parcel: Parcel) : this() {
        with(parcel) {
            filter = RecognizerParams.Filter.values()[readInt()]
            mode = RecognizerParams.Mode.values()[readInt()]
            domain = RecognizerParams.Domain.values()[readInt()]
            ngMaskedMode = RecognizerParams.NgMaskedMode.values()[readInt()]
            // Any nonzero byte decodes as true.
            endOnSilence = readByte() != 0.toByte()
            useFinalResult = readByte() != 0.toByte()
            maxResults = readInt()
            logStoreEnabled = readByte() != 0.toByte()
            querySegmentationMode = RecognizerParams.QuerySegmentationMode.values()[readInt()]
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(filter.ordinal)
            writeInt(mode.ordinal)
            writeInt(domain.ordinal)
            writeInt(ngMaskedMode.ordinal)
            writeByte(if (endOnSilence) 1 else 0)
            writeByte(if (useFinalResult) 1 else 0)
            writeInt(maxResults)
            writeByte(if (logStoreEnabled) 1 else 0)
            writeInt((querySegmentationMode.ordinal))
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecognizerConfig> {
            override fun createFromParcel(parcel: Parcel): RecognizerConfig {
                return RecognizerConfig(parcel)
            }

            override fun newArray(size: Int): Array<RecognizerConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
