/*
 * Adapts a list of log texts to one-line list rows, reusing recycled rows through a ViewHolder
 * kept in each view's tag. Each row is decorated only from substrings of its text: an emoji prefix
 * and a background color by service group, plus red text when it contains "Error".
 */
package jp.co.weltalin.android.silop.debug.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class SilopLogAdapter(private val items: List<SilopLogData>) : BaseAdapter() {
    data class SilopLogData(val text: String)

    /**
     * Caches the row's TextView so recycled rows skip findViewById.
     */
    class ViewHolder {
        lateinit var textView: TextView
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, sourceView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        val targetView: View
        val holder: ViewHolder

        // A null sourceView means there is no row to recycle, so a new one is inflated and its
        // holder saved in the tag; otherwise the holder stored earlier is read back.
        if (sourceView == null) {
            targetView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
            holder = ViewHolder()
            holder.textView = targetView.findViewById(android.R.id.text1)
            targetView.tag = holder
        } else {
            targetView = sourceView
            holder = targetView.tag as ViewHolder
        }

        val data = items[position]

        // The first matching branch wins, so longer keys sit before keys they contain: a text with
        // "SvSaveLocation" stops at that branch before reaching "SaveLocation". A match can come
        // from either the service or the status part of the entry.
        val prefix = when{
            data.text.contains("SvSavePoint") -> "📦"
            data.text.contains("SvSend") -> "✈️"
            data.text.contains("SvSurrounding") -> "🛜"
            data.text.contains("onSentSv.") -> "✈️🕐"
            data.text.contains("SvPolygon") -> "🏠"
            data.text.contains("SvArea") -> "🗾"
            data.text.contains("SvSaveLocation") -> "📦"
            data.text.contains("ClearLocation") -> "🗑️"
            data.text.contains("SilopSave") -> "📦"
            data.text.contains("SilopSend") || data.text.contains("SilopSecureSend") -> "✈️"
            data.text.contains("SilopSurrounding") -> "🛜"
            data.text.contains("onSentSilop.") -> "✈️🕐"
            data.text.contains("SaveLocation") -> "📦"
            data.text.contains("SilopUserBasic") -> "😀"
            data.text.contains("SilopLastLocation") -> "📍"
            data.text.contains("LorraraSend") -> "📡"
            data.text.contains("CheckLocationOptIn") -> "👮"
            data.text.contains("ForceStop") -> "🛑"
            else -> ""
        }

        // Same order rule as the prefix: "SvSaveLocation" gets #EDE7F6 from its own branch rather
        // than #FFF3E0 from the later "SaveLocation" branch. Text matching no key falls back to
        // dark gray.
        val backgroundColor = when {
            data.text.contains("SvSavePoint") -> Color.parseColor("#E0F7FA")
            data.text.contains("SvSend") -> Color.parseColor("#E0F7FA")
            data.text.contains("SvSurrounding") -> Color.parseColor("#E0F7FA")
            data.text.contains("onSentSv.") -> Color.parseColor("#E0F7FA")
            data.text.contains("SvPolygon") -> Color.parseColor("#EDE7F6")
            data.text.contains("SvArea") -> Color.parseColor("#EDE7F6")
            data.text.contains("SvSaveLocation") -> Color.parseColor("#EDE7F6")
            data.text.contains("ClearLocation") -> Color.parseColor("#EDE7F6")
            data.text.contains("SilopSave") -> Color.parseColor("#E8F5E9") // SILOP 保存時の緑
            data.text.contains("SilopSend") -> Color.parseColor("#E8F5E9") // SILOP 送信時の緑
            data.text.contains("SilopSecureSend") -> Color.parseColor("#E8F5E9") // SILOP 送信時の緑
            data.text.contains("SilopSurrounding") -> Color.parseColor("#E8F5E9")
            data.text.contains("onSentSilop.") -> Color.parseColor("#E8F5E9") // SILOP 送信時の緑
            data.text.contains("SaveLocation") -> Color.parseColor("#FFF3E0")
            data.text.contains("SilopUserBasic") -> Color.parseColor("#FFF3E0")
            data.text.contains("SilopLastLocation") -> Color.parseColor("#FFF3E0")
            data.text.contains("LorraraSend") -> Color.parseColor("#FFF3E0")
            data.text.contains("CheckLocationOptIn") -> Color.parseColor("#ECEFF1")
            data.text.contains("ForceStop") -> Color.parseColor("#ECEFF1")
            else -> Color.DKGRAY
        }

        val fontColor = when {
            // Any occurrence of "Error" turns the text red, whatever background the row got.
            data.text.contains("Error") -> Color.RED
            else -> Color.BLACK
        }

        // All three properties are set on every call because a recycled view still carries the
        // previous row's text and colors.
        holder.apply {
            textView.text = prefix + data.text
            textView.setTextColor(fontColor)
            textView.setBackgroundColor(backgroundColor)
        }

        return targetView
    }
}
