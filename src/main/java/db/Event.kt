package db

import androidx.lifecycle.MutableLiveData

/** A value posted to the screens as an event (such as a tab to select); observers see each new value. */
open class Event<T> : MutableLiveData<T>()
