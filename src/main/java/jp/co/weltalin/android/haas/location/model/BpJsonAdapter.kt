/*
 * Converts a Bp to and from a flat JSON object for Moshi. Reading stores each known key in a
 * nullable local, chosen by the key's position in options. Once the object closes, the Bp is
 * built, so all thirteen keys must appear with non-null values. Writing emits every key in a fixed
 * order through the same two shared adapters. Because it writes exactly the names the reader
 * expects, its output reads back into an equal Bp.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BpJsonAdapter(moshi: Moshi) : JsonAdapter<Bp>() {

    override fun toString(): String = "GeneratedJsonAdapter(Bp)"

    /**
     * The order here must match the when branches in fromJson: selectName returns a key's index,
     * so "aid" gives 2, and any unlisted key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options
      .of("__lkeyv", "__lsdkv", "aid", "app_v", "bkg_loc", "cors_loc", "device", "fine_loc",
          "gps_enb", "net_enb", "os", "os_v", "service")

    /**
     * This one Int adapter serves all seven Int fields; javaPrimitiveType requests the adapter for
     * primitive int, and the field name is only used in lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "__lkeyv")

    /**
     * All six String fields share this adapter, so a custom String adapter registered on the Moshi
     * instance would apply to each of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "__lsdkv")

    override fun fromJson(reader: JsonReader): Bp {
        // Each local stays null until its key is read, which is how a missing key is detected
        // after the loop.
        var __lkeyv: Int? = null
        var __lsdkv: String? = null
        var aid: String? = null
        var app_v: String? = null
        var bkg_loc: Int? = null
        var cors_loc: Int? = null
        var device: String? = null
        var fine_loc: Int? = null
        var gps_enb: Int? = null
        var net_enb: Int? = null
        var os: String? = null
        var os_v: Int? = null
        var service: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                // If a known key holds a null result, it fails here at once and names the field,
                // instead of being treated as absent.
                0 -> __lkeyv = intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("__lkeyv", "__lkeyv", reader)
                1 -> __lsdkv = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("__lsdkv", "__lsdkv", reader)
                2 -> aid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aid", "aid", reader)
                3 -> app_v = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("app_v", "app_v", reader)
                4 -> bkg_loc = intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("bkg_loc", "bkg_loc", reader)
                5 -> cors_loc = intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("cors_loc", "cors_loc", reader)
                6 -> device = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("device", "device", reader)
                7 -> fine_loc = intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("fine_loc", "fine_loc", reader)
                8 -> gps_enb = intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("gps_enb", "gps_enb", reader)
                9 -> net_enb = intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("net_enb", "net_enb", reader)
                10 -> os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os", reader)
                11 -> os_v = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os_v", "os_v", reader)
                12 -> service = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("service", "service", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array in full, so extra keys of any
                    // shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace, leaving the reader after this object for whatever
        // encloses it.
        reader.endObject()
        // Arguments are evaluated in order, so the first missing key throws: for example,
        // {"aid":"x"} fails on __lkeyv before anything else is checked.
        return Bp(
            __lkeyv = __lkeyv ?: throw Util.missingProperty("__lkeyv", "__lkeyv", reader),
            __lsdkv = __lsdkv ?: throw Util.missingProperty("__lsdkv", "__lsdkv", reader),
            aid = aid ?: throw Util.missingProperty("aid", "aid", reader),
            app_v = app_v ?: throw Util.missingProperty("app_v", "app_v", reader),
            bkg_loc = bkg_loc ?: throw Util.missingProperty("bkg_loc", "bkg_loc", reader),
            cors_loc = cors_loc ?: throw Util.missingProperty("cors_loc", "cors_loc", reader),
            device = device ?: throw Util.missingProperty("device", "device", reader),
            fine_loc = fine_loc ?: throw Util.missingProperty("fine_loc", "fine_loc", reader),
            gps_enb = gps_enb ?: throw Util.missingProperty("gps_enb", "gps_enb", reader),
            net_enb = net_enb ?: throw Util.missingProperty("net_enb", "net_enb", reader),
            os = os ?: throw Util.missingProperty("os", "os", reader),
            os_v = os_v ?: throw Util.missingProperty("os_v", "os_v", reader),
            service = service ?: throw Util.missingProperty("service", "service", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Bp?) {
        // A null Bp is rejected here; wrapping this adapter with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
              "values.")
        }
        // All thirteen keys are written every time, so output from this method always passes
        // fromJson's required-key checks.
        writer.beginObject()
        writer.name("__lkeyv")
        intAdapter.toJson(writer, value_.__lkeyv)
        writer.name("__lsdkv")
        stringAdapter.toJson(writer, value_.__lsdkv)
        writer.name("aid")
        stringAdapter.toJson(writer, value_.aid)
        writer.name("app_v")
        stringAdapter.toJson(writer, value_.app_v)
        writer.name("bkg_loc")
        intAdapter.toJson(writer, value_.bkg_loc)
        writer.name("cors_loc")
        intAdapter.toJson(writer, value_.cors_loc)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("fine_loc")
        intAdapter.toJson(writer, value_.fine_loc)
        writer.name("gps_enb")
        intAdapter.toJson(writer, value_.gps_enb)
        writer.name("net_enb")
        intAdapter.toJson(writer, value_.net_enb)
        writer.name("os")
        stringAdapter.toJson(writer, value_.os)
        writer.name("os_v")
        intAdapter.toJson(writer, value_.os_v)
        writer.name("service")
        stringAdapter.toJson(writer, value_.service)
        writer.endObject()
    }
}
