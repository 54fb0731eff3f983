/*
 * Carries a List of entries and a byte array together, the input that PairCoroutine hands to
 * connect.
 */
package app.pairing2;

import java.util.List;

public final class PairPayload {
    public final  List entries ;
    public final  byte[] bytes ;

    public  PairPayload (List entries ,byte[] bytes ) {
        this . entries  = entries ;
        this . bytes  = bytes ;
    }
}
