package app.pairing2;

import app.pairing.PairingScreensKt;

import kotlin.Unit;

/**
 * Callback that forwards its three kotlin.jvm.functions.Function0 actions and the kotlin.jvm.functions.Function1 handler to
 * PairingScreensKt.pairKeysScreen; every variant makes the identical call.
 */
public final class PairActionLambda implements kotlin.jvm.functions.Function2 {
    public final int variant ;
    public final kotlin.jvm.functions.Function0 primary ;
    public final kotlin.jvm.functions.Function0 secondary ;
    public final kotlin.jvm.functions.Function1 handler ;
    public final kotlin.jvm.functions.Function0 tertiary ;

    public  PairActionLambda (kotlin.jvm.functions.Function0 primary ,kotlin.jvm.functions.Function0 secondary ,kotlin.jvm.functions.Function1 handler ,kotlin.jvm.functions.Function0 tertiary , int unused , int variant ) {
        this . variant  = variant ;
        this . primary  = primary ;
        this . secondary  = secondary ;
        this . handler  = handler ;
        this . tertiary  = tertiary ;
    }

    @Override
    public final Object invoke (Object value , Object value2 ) {
        switch (variant ) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer )value ;
                ((Integer )value2 ).getClass ();
                // value2 must be a non-null Integer or the cast above throws; its number is
                // otherwise ignored, and changed is always androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1).
                int changed = androidx.compose.runtime.RecomposeScopeImplKt .updateChangedFlags (1 );
                PairingScreensKt .pairKeysScreen (primary ,secondary ,handler ,tertiary ,composer ,changed );
                break ;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer )value ;
                ((Integer )value2 ).getClass ();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt .updateChangedFlags (1 );
                PairingScreensKt .pairKeysScreen (primary ,secondary ,handler ,tertiary ,composer ,changed );
                break ;
            }
        }
        return Unit .INSTANCE ;
    }
}
