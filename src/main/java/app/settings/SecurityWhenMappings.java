/*
 * Fills a table for switch statements over SecurityDialog that maps ordinals 0 to 8 onto case
 * numbers 1 to 9. The table is sized by SecurityDialog.values().length, so any slot past index 8
 * stays 0.
 */
package app.settings;

public abstract class SecurityWhenMappings {
    public static final int[] $SwitchMap$app$settings$SecurityDialog;

    static {
        // SecurityDialog needs at least nine values. With fewer, a store at a literal index throws
        // ArrayIndexOutOfBoundsException, which the NoSuchFieldError catches do not handle.
        int[] dialogs = new int[SecurityDialog.values().length];
        try {
            dialogs[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            dialogs[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            dialogs[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            dialogs[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            dialogs[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            dialogs[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            dialogs[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            dialogs[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            dialogs[8] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$settings$SecurityDialog = dialogs;
    }
}
