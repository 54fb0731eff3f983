/*
 * Holds a single KeyTextSource in one final field.
 */
package app.pairing2;

import app.pairing3.KeyTextSource;

public final class PairSessionHolder {
    public final  KeyTextSource session ;

    public  PairSessionHolder (KeyTextSource session ) {
        this . session  = session ;
    }
}
