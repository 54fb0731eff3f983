package app.pairing2;

import app.pairing.PairingScreensKt;

import kotlin.Unit;

/**
 * Callback that passes its PairingListener to PairingScreensKt.showPairHost; both variants make
 * the same call.
 */
public final class PairInitLambda implements kotlin.jvm.functions.Function2 {
    public final int variant ;
    public final PairingListener owner ;

    public  PairInitLambda (PairingListener owner , int unused , int variant ) {
        this . variant  = variant ;
        this . owner  = owner ;
    }

    @Override
    public final Object invoke (Object value , Object value2 ) {
        switch (variant ) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer )value ;
                ((Integer )value2 ).getClass ();
                // value2 must be a non-null Integer; changed is always androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7).
                int changed = androidx.compose.runtime.RecomposeScopeImplKt .updateChangedFlags (7 );
                PairingScreensKt .showPairHost (owner ,composer ,changed );
                break ;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer )value ;
                ((Integer )value2 ).getClass ();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt .updateChangedFlags (7 );
                PairingScreensKt .showPairHost (owner ,composer ,changed );
                break ;
            }
        }
        return Unit .INSTANCE ;
    }
}
