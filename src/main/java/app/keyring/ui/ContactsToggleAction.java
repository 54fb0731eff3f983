/*
 * No-argument callback that changes one shared state holder according to a kind fixed at
 * construction. It may set the holder to true, false or null, flip a boolean it holds, or cancel a
 * DownloadSession stored in it. Some kinds go through helpers in KeyScreenLambda,
 * EncryptComposables or AppHelpers instead of calling setValue directly. It always returns Unit.
 */
package app.keyring.ui;

import app.adapter.c1_2;

import app.batch.DownloadSession;

import app.ui.keys.EncryptComposables;

import app.ui.util.AppHelpers;

import functional.Callback;

import kotlin.Unit;

public final class ContactsToggleAction implements Callback {
  /**
   * Kinds 29 and above, and negative kinds, fall to default, which clears the holder to null.
   */
  public final int kind;
  public final c1_2 state;

  public ContactsToggleAction(final int kind, final c1_2 state) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public Object invoke() {
    switch (this.kind) {
      case 0 -> KeyScreenLambda.setStateValue(this.state, true);
      case 1 -> KeyScreenLambda.setStateValue(this.state, false);
      // Kinds 2–4 behave the same way: they cancel the session held in state if there is one; an
      // empty holder is left untouched.
      case 2 -> {
        final DownloadSession session = (DownloadSession) this.state.getValue();
        if (session != null) session.cancel();
      }
      case 3 -> {
        final DownloadSession session = (DownloadSession) this.state.getValue();
        if (session != null) session.cancel();
      }
      case 4 -> {
        final DownloadSession session = (DownloadSession) this.state.getValue();
        if (session != null) session.cancel();
      }
      case 5 -> this.state.setValue(false);
      case 6 -> this.state.setValue(true);
      case 7 -> this.state.setValue(false);
      case 8 -> this.state.setValue(true);
      case 9 -> this.state.setValue(true);
      case 10 -> this.state.setValue(false);
      case 11 -> this.state.setValue(true);
      case 12 -> this.state.setValue(false);
      case 13 -> this.state.setValue(null);
      // Flipping unboxes the current value, so the holder must already hold a Boolean; null throws
      // NullPointerException here, and the same applies to kinds 16 and 22.
      case 14 -> this.state.setValue(!(Boolean) this.state.getValue());
      case 15 -> this.state.setValue(null);
      case 16 -> this.state.setValue(!(Boolean) this.state.getValue());
      case 17 -> this.state.setValue(false);
      case 18 -> this.state.setValue(true);
      case 19 -> this.state.setValue(!EncryptComposables.getFlagValue(this.state));
      case 20 -> this.state.setValue(!EncryptComposables.getFlagValue(this.state));
      case 21 -> this.state.setValue(true);
      case 22 -> this.state.setValue(!(Boolean) this.state.getValue());
      case 23 -> AppHelpers.setCheckedState(this.state, true);
      case 24 -> AppHelpers.setCheckedState(this.state, false);
      case 25 -> this.state.setValue(false);
      case 26 -> this.state.setValue(null);
      case 27 -> this.state.setValue(null);
      case 28 -> this.state.setValue(null);
      default -> this.state.setValue(null);
    }

    return Unit.INSTANCE;
  }
}
