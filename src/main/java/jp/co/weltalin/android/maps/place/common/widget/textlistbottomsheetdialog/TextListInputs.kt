package jp.co.weltalin.android.maps.place.common.widget.textlistbottomsheetdialog

import androidx.annotation.ColorRes

/** A text entry of a list sheet in the given text colour, as the media viewer's menu builds it. */
fun TextListInput(text: String, @ColorRes textColor: Int): TextListInput = TextListInput(icon = null, text = text, textColor = textColor)
