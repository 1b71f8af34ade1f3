package viewstate

import android.os.Parcelable

/** Saved states of the lists nested in a list's rows, by row key, kept while the rows are recycled. */
class ViewStateCache {
    val states = HashMap<String, Parcelable?>()
}
