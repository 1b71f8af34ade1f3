package jp.co.weltalin.android.privacypolicyagreement.sdk.infra.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object DateJsonAdapter : JsonAdapter<Date>() {

    /**
     * The trailing 'Z' is a quoted literal, so no offset is read or written; times use this
     * formatter's default time zone. LocalStorage stores the last display date with it.
     */
    internal val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.JAPAN)

    /**
     * The server's dates end in 'Z' (UTC), so this adapter reads and writes them in UTC.
     */
    private val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.JAPAN).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * SimpleDateFormat is not thread-safe, so parse and format lock on this shared object.
     */
    @Synchronized
    override fun fromJson(reader: JsonReader): Date? {
        val strDate = reader.nextString()
        return utcFormat.parse(strDate)
    }

    @Synchronized
    override fun toJson(writer: JsonWriter, value: Date?) {
        if (value == null) {
            throw IllegalArgumentException("Required value was null.")
        }
        writer.value(utcFormat.format(value))
    }
}
