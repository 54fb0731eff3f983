/*
 * Builds two b_2 values once in the static initializer, wrapping ButtonKind.lambda76 and
 * TextKind.lambda77, and exposes them as shared constants.
 */
package app.pgp.ui;

import i2.b_2;

public abstract class ContactScanState {
    public static final b_2 cachedLambda76;
    public static final b_2 cachedLambda77;

    static {
        ButtonKind buttonKind = ButtonKind.lambda76;
        cachedLambda76 = new b_2(buttonKind, false, 1305355029);
        TextKind textKind = TextKind.lambda77;
        cachedLambda77 = new b_2(textKind, false, -14835857);
    }
}
