/*
 * Invoking this action first puts BlankState into loadingState. It then hands all the stored
 * values to a new PassLoader and starts it through c0_2.u on the stored scope. It returns Unit
 * without waiting for the loader. The three c1_2 states are passed straight into the loader, so
 * the loader shares them with whoever built this action.
 */
package app.passentry;

import app.compose.runtime.c1_2;

import app.keys3.KeyManager;

import app.store.model.PassStoreReader;
import app.store.model.PassStoreRef;

import dc.c0_2;

import ic.e_2;

import kotlin.Unit;

import tb.a_2;

public final class ResetAndLaunchAction implements a_2 {
    public final String label;
    public final e_2 scope;
    public final String title;
    public final KeyManager item;
    public final c1_2 loadingState;
    public final boolean enabled;
    public final c1_2 errorState;
    public final String filePath;
    public final String subtitle;
    public final c1_2 resultState;
    public final PassStoreRef repository;
    public final String message;
    public final PassStoreReader settings;

    /**
     * The constructor stores state1 as loadingState, state2 as errorState and state3 as
     * resultState. If a caller swaps them, a different state is reset before the launch.
     */
    public ResetAndLaunchAction(e_2 scope, c1_2 state1, PassStoreRef repository, String filePath, String label, KeyManager item, boolean enabled, String title, String subtitle, c1_2 state2, PassStoreReader passStoreReader, String string, c1_2 state3) {
        this.scope = scope;
        this.loadingState = state1;
        this.repository = repository;
        this.filePath = filePath;
        this.label = label;
        this.item = item;
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.errorState = state2;
        this.settings = passStoreReader;
        this.message = string;
        this.resultState = state3;
    }

    @Override
    public final Object invoke() {
        // The state is reset before the loader is created, so the blank value is already in place
        // when the loader begins.
        this.loadingState.setValue(BlankState.INSTANCE);
        // The loader receives the same loadingState that was just reset, along with errorState and
        // resultState, followed by a trailing null.
        c0_2.u(this.scope, null, null, new PassLoader(this.repository, this.filePath, this.label, this.item, this.enabled, this.title, this.subtitle, this.loadingState, this.errorState, this.settings, this.message, this.resultState, null), 3);
        return Unit.INSTANCE;
    }
}
