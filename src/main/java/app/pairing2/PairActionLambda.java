/*
 * Turns a two-argument invoke into a PairingScreensKt.pairKeysScreen call. It passes the three
 * hb.a_2 values and the hb.c_2 handler captured at construction, plus the first argument cast to
 * a2.p_2.
 */
package app.pairing2;

import app.pairing.PairingScreensKt;

import kotlin.Unit;

public final class PairActionLambda implements hb.e_2 {
    public final int variant ;
    public final hb.a_2 primary ;
    public final hb.a_2 secondary ;
    public final hb.c_2 handler ;
    public final hb.a_2 tertiary ;

    public  PairActionLambda (hb.a_2 primary ,hb.a_2 secondary ,hb.c_2 handler ,hb.a_2 tertiary , int unused , int variant ) {
        this . variant  = variant ;
        this . primary  = primary ;
        this . secondary  = secondary ;
        this . handler  = handler ;
        this . tertiary  = tertiary ;
    }

    @Override
    public final Object invoke (Object value , Object value2 ) {
        // Both branches make the same call, so variant does not change the outcome.
        switch (variant ) {
            case 0: {
                a2.p_2 composer = (a2.p_2 )value ;
                ((Integer )value2 ).getClass ();
                // A non-Integer second argument throws ClassCastException before this point, and a
                // null one throws NullPointerException from getClass. In both branches a2.d_2.a0
                // gets the constant 1, not a value taken from the arguments.
                int changed = a2.d_2 .a0 (1 );
                PairingScreensKt .pairKeysScreen (primary ,secondary ,handler ,tertiary ,composer ,changed );
                break ;
            }
            default: {
                a2.p_2 composer = (a2.p_2 )value ;
                ((Integer )value2 ).getClass ();
                int changed = a2.d_2 .a0 (1 );
                PairingScreensKt .pairKeysScreen (primary ,secondary ,handler ,tertiary ,composer ,changed );
                break ;
            }
        }
        return Unit .a ;
    }
}
