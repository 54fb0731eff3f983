package app.share;

import app.pairing3.NetworkUtils;
import app.pairing3.PairingClient;

import kotlin.Unit;

/**
 * Two coroutine bodies over one mutable state, chosen by the id. Id 0 clears the state. Any other
 * id parses the state's current string as a pairing token and returns the result.
 */
public final class StateUpdateLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final androidx.compose.runtime.MutableState $state;

    public StateUpdateLambda(androidx.compose.runtime.MutableState mutableState, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.$state = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                // create keeps the id, so the new instance runs the same body as this one.
                return new StateUpdateLambda(this.$state, continuation, 0);
            default:
                return new StateUpdateLambda(this.$state, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object one, Object two) {
        switch (this.$r8$classId) {
            case 0:
                StateUpdateLambda stateUpdateLambda = (StateUpdateLambda) create((kotlinx.coroutines.CoroutineScope) one, (kotlin.coroutines.Continuation) two);
                Unit unit = Unit.INSTANCE;
                // Id 0 discards what the body returns and always yields Unit.
                stateUpdateLambda.invokeSuspend(unit);
                return unit;
            default:
                return ((StateUpdateLambda) create((kotlinx.coroutines.CoroutineScope) one, (kotlin.coroutines.Continuation) two)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                Object coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                androidx.compose.runtime.ProvidableCompositionLocal constants = ShareTargetKt.LocalResultProvider;
                this.$state.setValue(null);
                return Unit.INSTANCE;
            default:
                Object coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                kotlin.text.Regex patternMatcher = PairingClient.pgpArmorPrefix;
                // The state must hold a String or null. Any other type fails the cast.
                return NetworkUtils.parsePairingToken((String) this.$state.getValue());
        }
    }
}
