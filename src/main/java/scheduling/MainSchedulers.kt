package scheduling

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers

/** The main-thread scheduler of RxAndroid. */
object MainSchedulers {
    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
