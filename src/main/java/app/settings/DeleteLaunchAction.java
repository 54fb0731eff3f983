/*
 * Click callback that starts a KeyActionTask in the bound scope, passing it the registry, key
 * holder and event state. The mode fixed at construction is forwarded to the task: 0 and 1 pass
 * through, and any other value becomes 2. The launch is not awaited, and invoke returns Unit at
 * once.
 */
package app.settings;

import app.adapter.KeyEventState;
import app.keyserver.KeyHolder;
import app.keyserver.KeyServerRegistry;

import functional.Callback;

import kotlin.Unit;

import tasks.TaskBuilders;

import taskscope.BoundScope;

public final class DeleteLaunchAction implements Callback {
    /**
     * Selects the task mode. Any value other than 0 or 1 is treated as 2.
     */
    public final int switching_field;
    public final BoundScope scope;
    public final KeyServerRegistry prefs;
    public final KeyHolder repository;
    public final KeyEventState eventState;

    public DeleteLaunchAction(BoundScope scope, KeyServerRegistry prefs, KeyHolder repository, KeyEventState eventState, int switching_field) {
        this.switching_field = switching_field;
        this.scope = scope;
        this.prefs = prefs;
        this.repository = repository;
        this.eventState = eventState;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                {
                    KeyActionTask task = new KeyActionTask(prefs, repository, eventState, null, 0);
                    // The nulls and the trailing 3 are the same in every branch. Only the mode
                    // handed to the task differs.
                    TaskBuilders.launchTask(scope, null, null, task, 3);
                    break;
                }
            case 1:
                {
                    KeyActionTask task = new KeyActionTask(prefs, repository, eventState, null, 1);
                    TaskBuilders.launchTask(scope, null, null, task, 3);
                    break;
                }
            default:
                {
                    KeyActionTask task = new KeyActionTask(prefs, repository, eventState, null, 2);
                    TaskBuilders.launchTask(scope, null, null, task, 3);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
