package textutil

fun replaceText(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
