/*
 * LiveData of emergency alerts that queues a new ValueLoadTask each time it becomes active.
 */
package app.asyncdata

import androidx.lifecycle.MutableLiveData
import app.emergency.EmergencyAlerts

// onActive で executor にタスクを投入する
class LoadingLiveData(
    private val repository: CachedDataRepository,
) : MutableLiveData<EmergencyAlerts>() {

    override fun onActive() {
        repository.executor.execute(ValueLoadTask(repository, this))
    }
}
