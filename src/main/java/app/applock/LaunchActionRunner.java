/*
 * Click action that launches a KeyToggleCoroutine in the stored scope, with the key-server
 * repository, the target server and the counter state. The variant picks the coroutine's mode: 0
 * and 1 are passed through, and any other value becomes mode 2. Each call starts a fresh coroutine
 * and returns Unit without waiting for it, so rapid clicks can run several coroutines at once.
 */
package app.applock;

import app.callbacks.ActionCallback;
import app.compose.runtime.CounterState;
import app.coroutines.CoroutineLauncher;
import app.keyserver.KeyServer;
import app.keyserver.KeyServerRepository;
import app.scope.AppCoroutineScope;
import kotlin.Unit;

public final class LaunchActionRunner implements ActionCallback {
    public final int variant;
    public final KeyServerRepository repository;
    public final KeyServer server;
    public final AppCoroutineScope scope;
    public final CounterState state;

    public LaunchActionRunner(AppCoroutineScope appCoroutineScope, KeyServerRepository keyServerRepository, KeyServer keyServer, CounterState counterState, int i) {
        this.variant = i;
        this.scope = appCoroutineScope;
        this.repository = keyServerRepository;
        this.server = keyServer;
        this.state = counterState;
    }

    @Override
    public final Object invoke() {
        AppCoroutineScope appCoroutineScope = this.scope;
        // Values other than 0 and 1, including negatives, map to mode 2.
        switch (this.variant) {
            case 0:
                // Mask 3 marks the null context and start arguments as defaulted, so launch uses
                // its own defaults for both.
                CoroutineLauncher.launch$default(appCoroutineScope, null, null, new KeyToggleCoroutine(this.repository, this.server, this.state, null, 0), 3);
                break;
            case 1:
                CoroutineLauncher.launch$default(appCoroutineScope, null, null, new KeyToggleCoroutine(this.repository, this.server, this.state, null, 1), 3);
                break;
            default:
                CoroutineLauncher.launch$default(appCoroutineScope, null, null, new KeyToggleCoroutine(this.repository, this.server, this.state, null, 2), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
