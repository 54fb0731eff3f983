/*
 * Routes invoke by variant. Variant 0 calls PairingScreensKt.ShowNumberedLabel with text and code.
 * Variant 1 calls EncryptComposables.showStatusMessage. Variant 2 or any other value calls
 * ShareTargetScreensKt.SaveStatus. Each call gets the first argument cast to a2.p_2.
 */
package app.pairing2;

import app.pairing.PairingScreensKt;
import app.sharetarget.ShareTargetScreensKt;
import app.ui.keys.EncryptComposables;

import kotlin.Unit;

public final class PairStringLambda implements hb.e_2 {
    public final int variant ;
    public final String text ;
    public final int code ;

    /**
     * Always sets variant 0 and ignores its last int.
     */
    public  PairStringLambda (String text , int code , int unused ) {
        this . variant  = 0 ;
        this . text  = text ;
        this . code  = code ;
    }

    /**
     * Differs from the three-int constructor by its trailing byte, and unlike that one takes
     * variant from its third int.
     */
    public  PairStringLambda (String text , int code , int variant , byte unused ) {
      this . variant  = variant ;
      this . text  = text ;
      this . code  = code ;
    }

    @Override
    public final Object invoke (Object value , Object value2 ) {
        switch (variant ) {
            case 0: {
                a2.p_2 composer = (a2.p_2 )value ;
                ((Integer )value2 ).getClass ();
                // In variant 0, code is a plain argument and a2.d_2.a0 gets 1. In the other
                // variants, code is ORed with 1 and given to a2.d_2.a0 instead of the renderer;
                // for example, code 6 becomes 7.
                int changed = a2.d_2 .a0 (1 );
                PairingScreensKt .ShowNumberedLabel (text ,code ,composer ,changed );
                break ;
            }
            case 1: {
                a2.p_2 composer = (a2.p_2 )value ;
                Integer num = (Integer )value2 ;
                num .getClass ();
                int changed = a2.d_2 .a0 (code | 1 );
                EncryptComposables .showStatusMessage (text ,composer ,changed );
                break ;
            }
            case 2: {
                a2.p_2 composer = (a2.p_2 )value ;
                Integer num = (Integer )value2 ;
                // intValue rejects a null second argument with NullPointerException, the same
                // effect that getClass has in the earlier branches.
                num .intValue ();
                int changed = a2.d_2 .a0 (code | 1 );
                ShareTargetScreensKt .SaveStatus (text ,composer ,changed );
                break ;
            }
            default: {
                a2.p_2 composer = (a2.p_2 )value ;
                Integer num = (Integer )value2 ;
                num .intValue ();
                int changed = a2.d_2 .a0 (code | 1 );
                ShareTargetScreensKt .SaveStatus (text ,composer ,changed );
                break ;
            }
        }
        return Unit .a ;
    }
}
