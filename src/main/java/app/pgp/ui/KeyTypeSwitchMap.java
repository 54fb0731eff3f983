/*
 * Builds an int array with one slot per EncryptMode constant. Only slot 1 is set, to 1, and every
 * other slot stays 0.
 */
package app.pgp.ui;

// Ordinal lookup table for switches over EncryptMode.
public abstract class KeyTypeSwitchMap {
    public static final int[] $SwitchMap$app$pgp$ui$EncryptMode;

    static {
        int[] modes = new int[EncryptMode.values().length];
        try {
            EncryptMode mode = EncryptMode.TEXT;
            modes[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$pgp$ui$EncryptMode = modes;
    }
}
