package app.melreno.melribex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.subscription.JobTracker

/**
 * An operation-info view model as its progress dialog's cancel listener (OthersEditStationCancelListener) sees
 * it: cancelling the dialog cancels its running jobs and posts TRUE to errorEvent.
 */
class MelribexViewModel : ViewModel() {

    @JvmField
    val jobTracker = JobTracker()

    @JvmField
    val errorEvent = MutableLiveData<Boolean>()
}
