/*
 * Reacts to authentication changes for InputAddressFragment, acting only on LoginCompleted when
 * both the context and the adapter exist. It then shows the loading state, reloads the view model,
 * and either loads the next page or clears the loading and empty flags.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import jp.co.weltalin.android.apps.transit.util.AuthState

class AddressUpdateHandler(
    private val fragment: InputAddressFragment
) : Function1<AuthState, Unit> {
    override fun invoke(state: AuthState) {
        if (state is AuthState.LoginCompleted) {
            val context = fragment.context
            if (context != null) {
                val adapter = fragment.adapter
                if (adapter != null) {
                    adapter.isLoading = true
                    adapter.notifyDataSetChanged()
                    fragment.getViewModel().reload(context)
                    // This is read after reload, so it reflects the reloaded state.
                    if (fragment.getViewModel().hasMore) {
                        fragment.getViewModel().loadList(context)
                    } else {
                        adapter.isLoading = false
                        adapter.isEmptyShown = false
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
