/*
 * When invoked as a Kotlin Function0, calls refuse on the PairingSession held by the captured
 * PairEndpoint and returns Unit.INSTANCE.
 */
package app.pairing2;

import kotlin.Unit;

public final class PairCancelAction implements kotlin.jvm.functions.Function0 {
    public final int index ;
    public final PairEndpoint source ;

    public  PairCancelAction (PairEndpoint source , int index ) {
        this . index  = index ;
        this . source  = source ;
    }

    @Override
    public final Object invoke () {
        // Both branches make the same call, so index has no effect on what is refused.
        switch (index ) {
            case 0: {
                source .endpoint .refuse ();
                break ;
            }
            default: {
                source .endpoint .refuse ();
                break ;
            }
        }
        return Unit .INSTANCE ;
    }
}
