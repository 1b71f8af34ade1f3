package app.melreno.melribex

import androidx.lifecycle.ViewModel
import app.subscription.JobTracker

/**
 * A registration screen's view model as its progress dialog's cancel listener (SwitchCancelListener) sees it:
 * cancelling the dialog cancels its running jobs.
 */
class RegistrationViewModel : ViewModel() {

    @JvmField
    val jobTracker = JobTracker()
}
