/*
 * Two small suspendable lambdas over one mutable state, chosen by id: id 0 clears the state to
 * null, and id 1 reads it as a String and returns NetworkUtils.parsePairingToken of that text.
 * create copies the state and id onto a new continuation, and invoke runs the copy.
 */
package app.share;

import app.pairing3.NetworkUtils;
import app.pairing3.PairingClient;

import kotlin.Unit;

public final class StateUpdateLambda extends mb.i_2 implements tb.e_2 {
    public final int $r8$classId;
    public final a2.c1_2 $state;

    public StateUpdateLambda(a2.c1_2 mutableState, kb.c_2 continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.$state = mutableState;
    }

    @Override
    public final kb.c_2 create(Object obj, kb.c_2 continuation) {
        switch (this.$r8$classId) {
            case 0:
                return new StateUpdateLambda(this.$state, continuation, 0);
            default:
                return new StateUpdateLambda(this.$state, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object one, Object two) {
        switch (this.$r8$classId) {
            case 0:
                StateUpdateLambda stateUpdateLambda = (StateUpdateLambda) create((dc.z_2) one, (kb.c_2) two);
                Unit unit = Unit.INSTANCE;
                // Id 0 drops the result and returns Unit, while id 1 below returns whatever
                // invokeSuspend produced, which is the parsed token.
                stateUpdateLambda.invokeSuspend(unit);
                return unit;
            default:
                return ((StateUpdateLambda) create((dc.z_2) one, (kb.c_2) two)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                lb.a_2 coroutineSingletons = lb.a_2.COROUTINE_SUSPENDED;
                g6.d0_2.h0(obj);
                a2.a0_2 constants = ShareTargetKt.LocalResultProvider;
                this.$state.setValue(null);
                return Unit.INSTANCE;
            default:
                lb.a_2 coroutineSingletons2 = lb.a_2.COROUTINE_SUSPENDED;
                g6.d0_2.h0(obj);
                bc.i_2 patternMatcher = PairingClient.pgpArmorPrefix;
                // The state must hold a String or null here; any other type makes the cast throw
                // ClassCastException.
                return NetworkUtils.parsePairingToken((String) this.$state.getValue());
        }
    }
}
