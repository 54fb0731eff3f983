/*
 * Forwards a two-argument invoke to one of two renderers chosen by variant. Variant 0 calls
 * PairingScreensKt.pairRowsSection with a List, a String title and an hb.f_2 click handler. Any
 * other value calls ComposeScreens.showBytesSection with an hb.a_2, a byte array and another
 * hb.a_2. The loosely typed fields are cast per variant, so the constructor arguments must match
 * the variant, or invoke throws ClassCastException.
 */
package app.pairing2;

import java.io.Serializable;
import java.util.List;

import app.pairing.PairingScreensKt;
import app.cards.ui.ComposeScreens;

import kotlin.Unit;

public final class PairDataLambda implements hb.e_2 {
    public final int variant ;
    public final Object source ;
    /**
     * Typed Serializable so that it can hold either the String title or the byte array, since both
     * implement Serializable.
     */
    public final Serializable payload ;
    public final ta.e_2 callback ;
    public final int flags ;
    public final int extra ;

    public  PairDataLambda (Object source ,Serializable payload ,ta.e_2 callback , int flags , int extra , int variant ) {
        this . variant  = variant ;
        this . source  = source ;
        this . payload  = payload ;
        this . callback  = callback ;
        this . flags  = flags ;
        this . extra  = extra ;
    }

    @Override
    public final Object invoke (Object value , Object value2 ) {
        switch (variant ) {
            case 0: {
                List options = (List )source ;
                String title = (String )payload ;
                hb.f_2 onItemClick = (hb.f_2 )callback ;
                a2.p_2 composer = (a2.p_2 )value ;
                ((Integer )value2 ).getClass ();
                // flags | 1 sets the low bit before the value goes to a2.d_2.a0: flags 4 gives 5,
                // and an odd flags value passes unchanged. extra is handed on as is.
                int changed = a2.d_2 .a0 (flags | 1 );
                PairingScreensKt .pairRowsSection (options ,title ,onItemClick ,composer ,changed ,extra );
                break ;
            }
            default: {
                hb.a_2 source = (hb.a_2 )this .source ;
                byte[] payload = (byte[] )this .payload ;
                hb.a_2 callback = (hb.a_2 )this .callback ;
                a2.p_2 composer = (a2.p_2 )value ;
                ((Integer )value2 ).getClass ();
                int changed = a2.d_2 .a0 (flags | 1 );
                ComposeScreens .showBytesSection (source ,payload ,callback ,composer ,changed ,extra );
                break ;
            }
        }
        return Unit .a ;
    }
}
