/*
 * Reacts to each load status of the memo list. While loading, it attaches item observers to the
 * status's live data and registers the two response observers that log once. Idle and stopped
 * states do nothing.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel

class TimeTableMemoListUpdateCoroutine(private val fragment: TimeTableMemoListFragment) : suspend (TimetableTopBaseViewModel.LoadStatus) -> Unit {
    override suspend fun invoke(state: TimetableTopBaseViewModel.LoadStatus) {
        when (state) {
            is TimetableTopBaseViewModel.LoadStatus.Loading -> {
                state.liveDataList.map { it.mutableLiveData }.forEach {
                    // This check keeps repeated Loading emissions from attaching a second item
                    // observer to the same live data.
                    if (!it.hasObservers()) {
                        it.observe(fragment.viewLifecycleOwner, TimeTableMemoListFragment.FunctionObserver(MemoItemObserver(state, it, fragment)))
                    }
                }
                // These two are added without such a check; each observer removes every observer
                // of its live data after its first successful response.
                state.onResponseLocationTrain.observe(fragment.viewLifecycleOwner, TimeTableMemoListFragment.FunctionObserver<Boolean>(MemoListCountObserver(state, fragment)))
                state.onResponseLocationBus.observe(fragment.viewLifecycleOwner, TimeTableMemoListFragment.FunctionObserver<Boolean>(MemoListFavoriteObserver(state, fragment)))
            }
            TimetableTopBaseViewModel.LoadStatus.Idle,
            TimetableTopBaseViewModel.LoadStatus.Stopped -> Unit
        }.also { }
    }
}
