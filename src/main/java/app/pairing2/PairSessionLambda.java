/*
 * On invoke, renders PairingScreensKt.KeySelectionList from the captured label, item ArrayList,
 * options List and boolean flag. The first argument, cast to a2.p_2, goes in as the last-but-one
 * parameter. Both switch branches make this same call.
 */
package app.pairing2;

import java.util.ArrayList;
import java.util.List;

import app.pairing.PairingScreensKt;

import kotlin.Unit;

public final class PairSessionLambda implements hb.e_2 {
    public final int variant ;
    public final String label ;
    public final ArrayList items ;
    public final List options ;
    public final  boolean flag ;

    public  PairSessionLambda (String label ,ArrayList items ,List options , boolean flag , int unused , int variant ) {
        this . variant  = variant ;
        this . label  = label ;
        this . items  = items ;
        this . options  = options ;
        this . flag  = flag ;
    }

    @Override
    public final Object invoke (Object value , Object value2 ) {
        switch (variant ) {
            case 0: {
                a2.p_2 composer = (a2.p_2 )value ;
                ((Integer )value2 ).getClass ();
                // 385 is a fixed constant handed to a2.d_2.a0. The second argument only has to be
                // a non-null Integer; a null or a non-Integer makes the line before throw.
                int changed = a2.d_2 .a0 (385 );
                PairingScreensKt .KeySelectionList (label ,items ,options ,flag ,composer ,changed );
                break ;
            }
            default: {
                a2.p_2 composer = (a2.p_2 )value ;
                ((Integer )value2 ).getClass ();
                int changed = a2.d_2 .a0 (385 );
                PairingScreensKt .KeySelectionList (label ,items ,options ,flag ,composer ,changed );
                break ;
            }
        }
        return Unit .a ;
    }
}
