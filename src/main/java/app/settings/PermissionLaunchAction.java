/*
 * One-argument callback that receives a Boolean and launches a KeyPermissionTask carrying it in
 * the bound scope, together with the registry, key holder and event state. switching_field 0 gives
 * the task mode 0, and any other value gives mode 1. The task is not awaited.
 */
package app.settings;

import app.adapter.KeyEventState;
import app.keyserver.KeyHolder;
import app.keyserver.KeyServerRegistry;

import functional.UnaryCallback;

import kotlin.Unit;

import tasks.TaskBuilders;

import taskscope.BoundScope;

public final class PermissionLaunchAction implements UnaryCallback {
    public final int switching_field;
    public final BoundScope scope;
    public final KeyServerRegistry prefs;
    public final KeyHolder repository;
    public final KeyEventState eventState;

    public PermissionLaunchAction(BoundScope scope, KeyServerRegistry prefs, KeyHolder repository, KeyEventState eventState, int switching_field) {
        this.switching_field = switching_field;
        this.scope = scope;
        this.prefs = prefs;
        this.repository = repository;
        this.eventState = eventState;
    }

    @Override
    public final Object invoke(Object o1) {
        int kind = switching_field;
        // The argument must be a non-null Boolean. A null fails with NullPointerException on
        // unboxing, and any other type fails with ClassCastException.
        boolean result = (Boolean) o1;
        switch (kind) {
            case 0:
                {
                    KeyPermissionTask task = new KeyPermissionTask(prefs, repository, result, eventState, null, 0);
                    TaskBuilders.launchTask(scope, null, null, task, 3);
                    break;
                }
            default:
                {
                    KeyPermissionTask task = new KeyPermissionTask(prefs, repository, result, eventState, null, 1);
                    TaskBuilders.launchTask(scope, null, null, task, 3);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
