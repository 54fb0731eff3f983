/*
 * Holds two CachedAction constants, built once at class initialization. One wraps
 * ButtonContent2.setDefaultSignerButton and the other wraps DecryptStep.secondKeyContent.
 */
package app.decrypt2;

import composables.CachedAction;

public abstract class PrefKeys {
    public static final CachedAction firstKey;
    public static final CachedAction secondKey;

    static {
        ButtonContent2 setDefaultSignerButton = ButtonContent2.setDefaultSignerButton;
        firstKey = new CachedAction(setDefaultSignerButton, false, 1305355029);
        DecryptStep secondKeyContent = DecryptStep.secondKeyContent;
        secondKey = new CachedAction(secondKeyContent, false, -14835857);
    }
}
