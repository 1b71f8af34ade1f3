/*
 * A plain AppCompatTextView with no added behaviour; WelleTixView makes one for each keyword.
 */
package voice.ui.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

@SuppressLint("AppCompatCustomView")
internal class KeywordTextView(context: Context) : AppCompatTextView(context)
