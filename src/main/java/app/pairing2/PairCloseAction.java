/*
 * When invoked as an hb.a_2, calls refuse on the attempt held by the captured PairingAttemptEvent
 * and returns Unit.a.
 */
package app.pairing2;

import kotlin.Unit;

public final class PairCloseAction implements hb.a_2 {
    public final int variant ;
    public final PairingAttemptEvent owner ;

    public  PairCloseAction (PairingAttemptEvent owner , int variant ) {
        this . variant  = variant ;
        this . owner  = owner ;
    }

    @Override
    public final Object invoke () {
        // Both branches act alike, so variant does not change the outcome.
        switch (variant ) {
            case 0: {
                owner .attempt .refuse ();
                break ;
            }
            default: {
                owner .attempt .refuse ();
                break ;
            }
        }
        return Unit .a ;
    }
}
