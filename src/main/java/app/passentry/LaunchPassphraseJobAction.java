package app.passentry;

import androidx.compose.runtime.MutableState;

import app.keyring3.KeyRepository;

import kotlin.Unit;

import passstore.PassStoreOptions;
import app.pass.store.PassStoreRef;

/**
 * Each invoke builds and launches a new task. Nothing here stops a second launch while one is
 * still running.
 */
public final class LaunchPassphraseJobAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState stateHolder;
    public final PassStoreRef settings;
    public final String title;
    public final String message;
    public final KeyRepository item;
    public final boolean flag;
    public final String hint;
    public final String label;
    public final MutableState resultHolder;
    public final PassStoreOptions options;
    public final String tag;
    public final MutableState errorState;

    @Override
    public final Object invoke() {
        // The state is set before the task starts, so the UI switches to ComposableBody even if
        // the task fails at once.
        this.stateHolder.setValue(ComposableBody.INSTANCE);
        // The same stateHolder goes to the task, which may later overwrite the value set above.
        DecryptFileTask dcf=new DecryptFileTask(this.settings, this.title, this.message, this.item, this.flag, this.hint, this.label, this.stateHolder, this.resultHolder, this.options, this.tag, this.errorState, null);
        // Start the task in the scope with the default context and start mode.
        app.compose.bridge.KotlinDefaults.launch(this.scope, null, null, dcf, 3);
        return Unit.INSTANCE;
    }

    public LaunchPassphraseJobAction(kotlinx.coroutines.CoroutineScope scope, MutableState stateHolder, PassStoreRef settings, String title, String message, KeyRepository item, boolean flag, String hint, String label, MutableState resultHolder, PassStoreOptions options, String tag, MutableState errorState) {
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
