package app.pairing2;

import app.pairing.PairingScreensKt;

import kotlin.Unit;

/**
 * Callback that forwards the attempt event and three actions to PairingScreensKt.showCodeCheck;
 * all variants make the same call.
 */
public final class PairSetupLambda implements kotlin.jvm.functions.Function2 {
    public final int variant ;
    public final PairingAttemptEvent owner ;
    public final kotlin.jvm.functions.Function0 first ;
    public final kotlin.jvm.functions.Function0 second ;
    public final kotlin.jvm.functions.Function0 third ;

    public  PairSetupLambda (PairingAttemptEvent owner ,kotlin.jvm.functions.Function0 first ,kotlin.jvm.functions.Function0 second ,kotlin.jvm.functions.Function0 third , int unused , int variant ) {
        this . variant  = variant ;
        this . owner  = owner ;
        this . first  = first ;
        this . second  = second ;
        this . third  = third ;
    }

    @Override
    public final Object invoke (Object value , Object value2 ) {
        switch (variant ) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer )value ;
                ((Integer )value2 ).getClass ();
                // value2 must be a non-null Integer or the cast above throws; changed is always
                // androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1).
                int changed = androidx.compose.runtime.RecomposeScopeImplKt .updateChangedFlags (1 );
                PairingScreensKt .showCodeCheck (owner ,first ,second ,third ,composer ,changed );
                break ;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer )value ;
                ((Integer )value2 ).getClass ();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt .updateChangedFlags (1 );
                PairingScreensKt .showCodeCheck (owner ,first ,second ,third ,composer ,changed );
                break ;
            }
        }
        return Unit .INSTANCE ;
    }
}
