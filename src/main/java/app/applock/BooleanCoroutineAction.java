/*
 * Receives a boolean and starts a RefreshKeysJob coroutine in the stored scope, handing it the
 * key-server repository, the target server, the counter state and that boolean. The variant field
 * picks the job's mode. Each call launches a new coroutine and returns Unit at once, without
 * waiting for the job.
 */
package app.applock;

import app.callbacks.ValueCallback;
import app.compose.runtime.CounterState;
import app.coroutines.CoroutineLauncher;
import app.keyserver.KeyServer;
import app.keyserver.KeyServerRepository;
import app.scope.AppCoroutineScope;
import kotlin.Unit;

public final class BooleanCoroutineAction implements ValueCallback {
    public final int variant;
    public final KeyServerRepository repository;
    public final KeyServer server;
    public final AppCoroutineScope scope;
    public final CounterState state;

    public BooleanCoroutineAction(AppCoroutineScope appCoroutineScope, KeyServerRepository keyServerRepository, KeyServer keyServer, CounterState counterState, int i) {
        this.variant = i;
        this.scope = appCoroutineScope;
        this.repository = keyServerRepository;
        this.server = keyServer;
        this.state = counterState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Boolean. Another type throws ClassCastException, and null throws
        // NullPointerException when unboxed.
        boolean z = ((Boolean) obj).booleanValue();
        AppCoroutineScope appCoroutineScope = this.scope;
        // Variant 0 builds the job with mode 0. Every other variant value, not just 1, builds it
        // with mode 1.
        switch (this.variant) {
            case 0:
                // By Kotlin's $default convention, mask 3 sets bits 0 and 1, so both null
                // arguments take launch's default values.
                CoroutineLauncher.launch$default(appCoroutineScope, null, null, new RefreshKeysJob(this.repository, this.server, z, this.state, null, 0), 3);
                break;
            default:
                CoroutineLauncher.launch$default(appCoroutineScope, null, null, new RefreshKeysJob(this.repository, this.server, z, this.state, null, 1), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
