/*
 * Checked-change listener that writes a switch's new state into the UI state flow of the view
 * model held by the binding.
 */
package binding;

import android.widget.CompoundButton;

import app.melreno.melribex.OthersMelreNoMelribexViewModel;
import app.databinding.PushMelriBexSettingBinding;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PushMelriBexSettingBinding viewModel;

    public ToggleCheckListener(PushMelriBexSettingBinding viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        OthersMelreNoMelribexViewModel model = viewModel.viewModel;
        // Until a view model is bound, toggles are ignored and the state is left unchanged.
        if (model == null)
            return;

        MutableStateFlow<OthersMelreNoMelribexViewModel.UiState> uiStateFlow = model.getUiStateFlow();
        OthersMelreNoMelribexViewModel.UiState state = uiStateFlow.getValue();
        // Builds a new state with copy, passing every current field back unchanged except the
        // second argument, which becomes isChecked. For example, hour 7 and minute 30 stay 7 and
        // 30.
        uiStateFlow.setValue(state.copy(state.isPushToggleEnabled(), isChecked, state.isPushSetButtonEnabled(),
                state.getHour(), state.getMinute()));
    }
}
