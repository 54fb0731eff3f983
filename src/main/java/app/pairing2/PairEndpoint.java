/*
 * Pairs a PairingSession with a String address; PairCancelAction reads the session to call refuse.
 */
package app.pairing2;

import app.pairing.PairingSession;

public final class PairEndpoint {
    public final  PairingSession endpoint ;
    public final  String address ;

    public  PairEndpoint (PairingSession endpoint ,String address ) {
        this . endpoint  = endpoint ;
        this . address  = address ;
    }
}
