/*
 * Persists one boolean setting and mirrors it into SettingsViewModel.uiState. The variant chooses
 * both the preference key and the SettingsUiState field: 0 writes protect_destructive_actions, 1
 * writes biometric_sign, and any other value writes disable_destructive_actions. Each branch first
 * queues the SharedPreferences write with apply(). It then replaces the UI state through a read,
 * copy and compare-and-set loop, so concurrent updates to other fields are kept.
 */
package app.applock;

import android.content.SharedPreferences;

import app.callbacks.ActionCallback;
import app.flow.MutableStateFlow2;
import kotlin.Unit;

public final class DestructiveActionToggle implements ActionCallback {
    public final int variant;
    public final boolean enabled;
    public final SettingsViewModel viewModel;

    public DestructiveActionToggle(SettingsViewModel settingsViewModel, boolean z, int i) {
        this.variant = i;
        this.viewModel = settingsViewModel;
        this.enabled = z;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    SettingsViewModel viewModel = this.viewModel;
                    SharedPreferences.Editor editor = viewModel.preferences.edit();
                    boolean enabled = this.enabled;
                    // apply() returns before the disk write finishes, but later reads of these
                    // preferences already see the new value.
                    editor.putBoolean("protect_destructive_actions", enabled).apply();
                    MutableStateFlow2 uiState = viewModel.uiState;
                    Object current;
                    // The loop rereads and retries whenever another writer changed uiState between
                    // getValue and compareAndSet, so the copy is based on the state that actually
                    // gets replaced. In copy$default, mask -9 has every bit set except bit 3
                    // (value 8). Only the fourth field therefore takes enabled, and all other
                    // fields keep their current values.
                    do {
                        current = uiState.getValue();
                    } while (!uiState.compareAndSet(current,
                            SettingsUiState.copy$default((SettingsUiState) current, false, false, false, enabled, false, false, false, false, 0, 0, 0,
                            null, null, null, false, false, null, null, null, false, false, false, null, false, false,
                            false, false, false, null, null, null, null, -9, 3)));
                    break;
                }
            case 1:
                {
                    SettingsViewModel viewModel = this.viewModel;
                    SharedPreferences.Editor editor = viewModel.preferences.edit();
                    boolean enabled = this.enabled;
                    // Same pattern, using the biometric_sign key instead.
                    editor.putBoolean("biometric_sign", enabled).apply();
                    MutableStateFlow2 uiState = viewModel.uiState;
                    Object current;
                    // Mask -5 clears only bit 2 (value 4), so just the third field is replaced by
                    // enabled.
                    do {
                        current = uiState.getValue();
                    } while (!uiState.compareAndSet(current,
                            SettingsUiState.copy$default((SettingsUiState) current, false, false, enabled, false, false, false, false, false, 0, 0, 0,
                            null, null, null, false, false, null, null, null, false, false, false, null, false, false,
                            false, false, false, null, null, null, null, -5, 3)));
                    break;
                }
            // Every variant value other than 0 and 1, including negatives, lands here.
            default:
                {
                    SettingsViewModel viewModel = this.viewModel;
                    SharedPreferences.Editor editor = viewModel.preferences.edit();
                    boolean enabled = this.enabled;
                    editor.putBoolean("disable_destructive_actions", enabled).apply();
                    MutableStateFlow2 uiState = viewModel.uiState;
                    Object current;
                    // Mask -17 clears only bit 4 (value 16), so just the fifth field is replaced
                    // by enabled.
                    do {
                        current = uiState.getValue();
                    } while (!uiState.compareAndSet(current,
                            SettingsUiState.copy$default((SettingsUiState) current, false, false, false, false, enabled, false, false, false, 0, 0, 0,
                            null, null, null, false, false, null, null, null, false, false, false, null, false, false,
                            false, false, false, null, null, null, null, -17, 3)));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
