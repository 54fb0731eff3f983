/*
 * No-argument callback tying a KeyserverViewModel to a state holder. Each kind first sets the
 * holder to false, then starts one view-model action: a contact match, a KeyActionCoroutine2 run,
 * a refresh, or clearing the stored checked-emails list.
 */
package app.keyring.ui;

import app.adapter.c1_2;

import app.adapter.KeyActionCoroutine2;

import androidx.lifecycle.ViewModelKt;

import app.ui.util.AppHelpers;

import collections.Sets;

import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.R;

import functional.Callback;

import kotlin.Unit;

import rb.b0_2;

import ub.r0_2;

public final class ContactsViewActions implements Callback {
  public final int kind;
  public final KeyserverViewModel viewModel;
  public final c1_2 state;

  public ContactsViewActions(
      final KeyserverViewModel viewModel, final c1_2 state, final int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.state = state;
  }

  @Override
  public Object invoke() {
    final int kind = this.kind;
    Unit unit = Unit.INSTANCE;
    final c1_2 state = this.state;
    final KeyserverViewModel viewModel = this.viewModel;
    switch (kind) {
      case 0:
        state.setValue(false);
        // Busy guard: only when the current ContactScanState is not busy is a new
        // ContactMatchCoroutine handed to b0_2.v with the view-model scope; the result replaces
        // viewModel.job.
        if (!((ContactScanState) viewModel.state.getValue()).busy)
          viewModel.job =
              b0_2.v(ViewModelKt.getViewModelScope(viewModel), null, null, new ContactMatchCoroutine(viewModel, null, 2), 3);
        return unit;
      case 1:
        {
          state.setValue(false);
          b0_2.v(ViewModelKt.getViewModelScope(viewModel), null, null, new KeyActionCoroutine2(viewModel, null), 3);
          return unit;
        }
      case 2:
        KeyScreenLambda.setStateValue(state, false);
        viewModel.refresh();
        return unit;
      default:
        {
          state.setValue(false);
          // apply() writes the removal in the background, so the state update below does not wait
          // for it.
          viewModel.prefs.edit().remove("zaldavia_keyserver_checked_emails").apply();
          final r0_2 stateFlow = viewModel.state;
          final ContactScanState value = (ContactScanState) stateFlow.getValue();
          final ZaldaViaApp app = ZaldaViaApp.instance;
          // The new state is built by ContactScanState.copy from the current value, with the
          // cache-cleared string and Sets.INSTANCE among its arguments.
          stateFlow.m(
              null, ContactScanState.copy(value, false, false, null, false, 0, 0, 0, false, null, null, AppHelpers.getInstance().getString(R.string.contacts_vm_status_cache_cleared), null, Sets.INSTANCE, 3071));
          return unit;
        }
    }
  }
}
