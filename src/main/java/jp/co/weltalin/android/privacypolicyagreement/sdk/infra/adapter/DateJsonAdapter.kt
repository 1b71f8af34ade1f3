package jp.co.weltalin.android.privacypolicyagreement.sdk.infra.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object DateJsonAdapter : JsonAdapter<Date>() {

    /**
     * The trailing 'Z' is a quoted literal, so no offset is read or written; times use this
     * formatter's default time zone.
     */
    internal val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.JAPAN)

    /**
     * SimpleDateFormat is not thread-safe, so parse and format lock on this shared object.
     */
    @Synchronized
    override fun fromJson(reader: JsonReader): Date? {
        val strDate = reader.nextString()
        val ts = dateFormat.parse(strDate)
        return ts
    }

    @Synchronized
    override fun toJson(writer: JsonWriter, value: Date?) {
        if (value == null) {
            throw IllegalArgumentException("Required value was null.")
        }
        writer.value(dateFormat.format(value))
    }
}
