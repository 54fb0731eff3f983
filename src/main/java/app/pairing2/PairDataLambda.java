package app.pairing2;

import java.io.Serializable;
import java.util.List;

import app.pairing.PairingScreensKt;
import app.cards.ui.ComposeScreens;

import kotlin.Unit;

/**
 * Two unrelated screens share this class: variant 0 renders pairRowsSection, and any other variant
 * renders ComposeScreens.showBytesSection.
 */
public final class PairDataLambda implements kotlin.jvm.functions.Function2 {
    public final int variant ;
    public final Object source ;
    public final Serializable payload ;
    public final kotlin.Function callback ;
    public final int flags ;
    public final int extra ;

    public  PairDataLambda (Object source ,Serializable payload ,kotlin.Function callback , int flags , int extra , int variant ) {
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
                // For variant 0, source must be a List, payload a String and callback an kotlin.jvm.functions.Function3,
                // or these casts throw ClassCastException.
                List options = (List )source ;
                String title = (String )payload ;
                kotlin.jvm.functions.Function3 onItemClick = (kotlin.jvm.functions.Function3 )callback ;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer )value ;
                ((Integer )value2 ).getClass ();
                // flags | 1 forces the lowest bit on, so 6 becomes 7 and 7 stays 7; extra is
                // passed through unchanged.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt .updateChangedFlags (flags | 1 );
                PairingScreensKt .pairRowsSection (options ,title ,onItemClick ,composer ,changed ,extra );
                break ;
            }
            default: {
                // Other variants need an kotlin.jvm.functions.Function0, a byte[] and an kotlin.jvm.functions.Function0 here instead.
                kotlin.jvm.functions.Function0 source = (kotlin.jvm.functions.Function0 )this .source ;
                byte[] payload = (byte[] )this .payload ;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0 )this .callback ;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer )value ;
                ((Integer )value2 ).getClass ();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt .updateChangedFlags (flags | 1 );
                ComposeScreens .showBytesSection (source ,payload ,callback ,composer ,changed ,extra );
                break ;
            }
        }
        return Unit .INSTANCE ;
    }
}
