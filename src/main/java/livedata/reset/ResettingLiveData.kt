package livedata.reset

import androidx.lifecycle.LiveData

class ResettingLiveData<T> : LiveData<T>() {
    public override fun setValue(value: T?) {
        // Values set while no observer is active are dropped, not kept for later.
        if (!hasActiveObservers()) {
            return
        }
        super.setValue(value)
        // Clear right after dispatch so the value is delivered only once
        if (value != null) super.setValue(null)
    }
}
