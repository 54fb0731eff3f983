/*
 * On invoke, calls PairingScreensKt.showPairHost with the captured PairingListener and the first
 * argument cast to a2.p_2. Both switch branches make this same call.
 */
package app.pairing2;

import app.pairing.PairingScreensKt;

import kotlin.Unit;

public final class PairInitLambda implements hb.e_2 {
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
                a2.p_2 composer = (a2.p_2 )value ;
                ((Integer )value2 ).getClass ();
                // The constant 7 goes to a2.d_2.a0 regardless of the second argument. That
                // argument only has to be a non-null Integer, or the line before throws.
                int changed = a2.d_2 .a0 (7 );
                PairingScreensKt .showPairHost (owner ,composer ,changed );
                break ;
            }
            default: {
                a2.p_2 composer = (a2.p_2 )value ;
                ((Integer )value2 ).getClass ();
                int changed = a2.d_2 .a0 (7 );
                PairingScreensKt .showPairHost (owner ,composer ,changed );
                break ;
            }
        }
        return Unit .a ;
    }
}
