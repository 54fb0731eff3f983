/*
 * Builds a PhaseSet from one of two fixed lists of five HookPhase constants, chosen by kind, and
 * reports the enabled flag it was given. The send and receive constants are created once as static
 * fields, so every instance with the same kind gets the same phase objects. Kind 1 selects the
 * receive list, and any other kind selects the send list.
 */
package app.render;

import app.render.base.PhaseSet;
import app.render.phase.HookPhase;

public final class HookPhaseSet extends PhaseSet {

    // 1 selects the receive phases, anything else the send phases
    public final int kind;

    public static final HookPhase sendBefore = new HookPhase("Before", 2);
    public static final HookPhase sendState = new HookPhase("State", 2);
    public static final HookPhase sendTransform = new HookPhase("Transform", 2);
    public static final HookPhase sendRender = new HookPhase("Render", 2);
    public static final HookPhase send = new HookPhase("Send", 2);

    /**
     * The receive list reuses the names Before and State, but these are separate HookPhase objects
     * from the send ones.
     */
    public static final HookPhase receiveBefore = new HookPhase("Before", 2);
    public static final HookPhase receiveState = new HookPhase("State", 2);
    public static final HookPhase receiveMonitoring = new HookPhase("Monitoring", 2);
    public static final HookPhase receiveEngine = new HookPhase("Engine", 2);
    public static final HookPhase receive = new HookPhase("Receive", 2);

    /**
     * Fixed at construction and returned as is by isEnabled, whatever the kind.
     */
    public final boolean enabled;


    public HookPhaseSet(boolean enabled, int kind) {
        // The array order is the order in which the phases reach PhaseSet. For example, kind 1
        // yields Before, State, Monitoring, Engine, Receive.
        super(kind == 1
                ? new HookPhase[]{receiveBefore, receiveState, receiveMonitoring, receiveEngine, receive}
                : new HookPhase[]{sendBefore, sendState, sendTransform, sendRender, send});
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        switch (this.kind) {
            case 0:
                return this.enabled;
            default:
                return this.enabled;
        }
    }

}
