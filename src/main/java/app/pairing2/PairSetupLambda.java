/*
 * On invoke, calls PairingScreensKt.showCodeCheck with the captured PairingAttemptEvent, three
 * hb.a_2 callbacks and the first argument cast to a2.p_2. The switch on variant leads to that same
 * call either way.
 */
package app.pairing2;

import app.pairing.PairingScreensKt;

import kotlin.Unit;

public final class PairSetupLambda implements hb.e_2 {
    public final int variant ;
    public final PairingAttemptEvent owner ;
    public final hb.a_2 first ;
    public final hb.a_2 second ;
    public final hb.a_2 third ;

    public  PairSetupLambda (PairingAttemptEvent owner ,hb.a_2 first ,hb.a_2 second ,hb.a_2 third , int unused , int variant ) {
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
                a2.p_2 composer = (a2.p_2 )value ;
                ((Integer )value2 ).getClass ();
                // The second argument must be a non-null Integer; otherwise ClassCastException or
                // NullPointerException is thrown before showCodeCheck runs. a2.d_2.a0 gets the
                // constant 1.
                int changed = a2.d_2 .a0 (1 );
                PairingScreensKt .showCodeCheck (owner ,first ,second ,third ,composer ,changed );
                break ;
            }
            default: {
                a2.p_2 composer = (a2.p_2 )value ;
                ((Integer )value2 ).getClass ();
                int changed = a2.d_2 .a0 (1 );
                PairingScreensKt .showCodeCheck (owner ,first ,second ,third ,composer ,changed );
                break ;
            }
        }
        return Unit .a ;
    }
}
