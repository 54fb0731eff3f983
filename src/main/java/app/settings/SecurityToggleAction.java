/*
 * Callback that applies one of three boolean settings, chosen by switching_field. Mode 0 uses the
 * key "biometric_sign", mode 1 "disable_destructive_actions", and any other value
 * "protect_destructive_actions". Each branch hands the preferences, the key and enabled to the
 * same helper. It then builds a SettingsUiState from the current value with enabled placed at a
 * different argument position per mode, and pushes the result through updateState.
 */
package app.settings;

import android.content.SharedPreferences;

import flow.UiStateFlow;

import functional.Callback;

import kotlin.Unit;

public final class SecurityToggleAction implements Callback {
    public final int switching_field;
    public final SettingsViewModel viewModel;
    /**
     * The one value every branch writes, both to the preferences helper and into the UI state
     * copy.
     */
    public final boolean enabled;

    public SecurityToggleAction(SettingsViewModel viewModel, boolean enabled, int switching_field) {
        this.switching_field = switching_field;
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        // Each branch stores the toggle in the preferences and mirrors it into the UI state.
        switch (this.switching_field) {
            case 0:
                {
                    SettingsViewModel viewModel = this.viewModel;
                    SharedPreferences sharedPreferences = viewModel.prefs;
                    boolean enabled = this.enabled;
                    org.bouncycastle.jce.provider.a_2.q(sharedPreferences, "biometric_sign", enabled);
                    UiStateFlow uiState = viewModel.uiState;
                    // enabled sits in the third slot. In the mask -5, every bit is set except the
                    // one worth 4, bit 2, so the only clear bit lines up with that third slot.
                    uiState.updateState(null,
                            SettingsUiState.copy$default((SettingsUiState) uiState.getValue(), false, false, enabled, false, false, false, false, false, 0, 0, 0,
                            null, null, null, false, false, null, null, null, false, false, false, null, false, false,
                            false, false, false, false, false, null, null, null, null, -5, 15));
                    break;
                }
            case 1:
                {
                    SettingsViewModel viewModel = this.viewModel;
                    SharedPreferences sharedPreferences = viewModel.prefs;
                    boolean enabled = this.enabled;
                    org.bouncycastle.jce.provider.a_2.q(sharedPreferences, "disable_destructive_actions", enabled);
                    UiStateFlow uiState = viewModel.uiState;
                    // Here enabled is in the fifth slot, and -17 clears only bit 4 (value 16),
                    // again matching its position.
                    uiState.updateState(null,
                            SettingsUiState.copy$default((SettingsUiState) uiState.getValue(), false, false, false, false, enabled, false, false, false, 0, 0, 0,
                            null, null, null, false, false, null, null, null, false, false, false, null, false, false,
                            false, false, false, false, false, null, null, null, null, -17, 15));
                    break;
                }
            default:
                {
                    SettingsViewModel viewModel = this.viewModel;
                    SharedPreferences sharedPreferences = viewModel.prefs;
                    boolean enabled = this.enabled;
                    org.bouncycastle.jce.provider.a_2.q(sharedPreferences, "protect_destructive_actions", enabled);
                    UiStateFlow uiState = viewModel.uiState;
                    // enabled is in the fourth slot, and -9 clears only bit 3 (value 8). In each
                    // branch the clear bit tracks the slot that carries enabled, so moving the
                    // argument means changing the mask as well.
                    uiState.updateState(null,
                            SettingsUiState.copy$default((SettingsUiState) uiState.getValue(), false, false, false, enabled, false, false, false, false, 0, 0, 0,
                            null, null, null, false, false, null, null, null, false, false, false, null, false, false,
                            false, false, false, false, false, null, null, null, null, -9, 15));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
