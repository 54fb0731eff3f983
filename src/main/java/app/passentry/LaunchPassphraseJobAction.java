/*
 * Click callback that starts a background decrypt job. invoke first switches stateHolder to
 * ComposableBody.INSTANCE and then builds a DecryptFileTask from every captured value. It launches
 * that task in scope and returns Unit without waiting for the task. The task receives the same
 * stateHolder, resultHolder and errorState objects, so it and the screen observe one shared set of
 * holders.
 */
package app.passentry;

import app.adapter.c1_2;

import app.keyring3.KeyRepository;

import kotlin.Unit;

import passstore.PassStoreOptions;
import app.pass.store.PassStoreRef;

public final class LaunchPassphraseJobAction implements hb.a_2 {
    public final wb.e_2 scope;
    public final c1_2 stateHolder;
    public final PassStoreRef settings;
    public final String title;
    public final String message;
    public final KeyRepository item;
    public final boolean flag;
    public final String hint;
    public final String label;
    public final c1_2 resultHolder;
    public final PassStoreOptions options;
    public final String tag;
    public final c1_2 errorState;

    @Override
    public final Object invoke() {
        // The state is set before the launch so the screen changes as soon as the click is
        // handled, even before the task first runs.
        this.stateHolder.setValue(ComposableBody.INSTANCE);
        // The argument order must match DecryptFileTask's constructor exactly: settings, title,
        // message, item, flag, hint, label, the three holders interleaved with options and tag,
        // then null.
        DecryptFileTask dcf=new DecryptFileTask(this.settings, this.title, this.message, this.item, this.flag, this.hint, this.label, this.stateHolder, this.resultHolder, this.options, this.tag, this.errorState, null);
        // Start the task in the scope with the default context and start mode.
        rb.b0_2.v(this.scope, null, null, dcf, 3);
        return Unit.INSTANCE;
    }

    public LaunchPassphraseJobAction(wb.e_2 scope, c1_2 stateHolder, PassStoreRef settings, String title, String message, KeyRepository item, boolean flag, String hint, String label, c1_2 resultHolder, PassStoreOptions options, String tag, c1_2 errorState) {
        this.scope = scope;
        this.stateHolder = stateHolder;
        this.settings = settings;
        this.title = title;
        this.message = message;
        this.item = item;
        this.flag = flag;
        this.hint = hint;
        this.label = label;
        this.resultHolder = resultHolder;
        this.options = options;
        this.tag = tag;
        this.errorState = errorState;
    }
}
