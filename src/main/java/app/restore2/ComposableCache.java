/*
 * Holds one static i2.b_2 per screen piece. Each wraps a shared BackupScreenComposables or
 * RestoreButtons instance with false and a fixed int key, so the same objects are reused on every
 * access.
 */
package app.restore2;

public abstract class ComposableCache {

    public static final i2.b_2 titleLambda = new i2.b_2(BackupScreenComposables.TITLE, false, 1982990821);
    public static final i2.b_2 doneLambda = new i2.b_2(BackupScreenComposables.DONE, false, 686668164);
    public static final i2.b_2 keyLabelLambda = new i2.b_2(BackupScreenComposables.KEY_LABEL, false, -1497836337);
    public static final i2.b_2 keyHintLambda = new i2.b_2(BackupScreenComposables.KEY_HINT, false, 1495319302);
    public static final i2.b_2 confirmLambda = new i2.b_2(RestoreButtons.CONFIRM_BUTTON, false, -683966800);
    /**
     * Field names do not follow the wrapped ids: hintLambda holds CONFIRM, restoreLambda holds
     * HINT and warningLambda holds RESTORE. Check the wrapped instance before renaming or reusing
     * any of them.
     */
    public static final i2.b_2 hintLambda = new i2.b_2(BackupScreenComposables.CONFIRM, false, 261999373);
    public static final i2.b_2 restoreLambda = new i2.b_2(BackupScreenComposables.HINT, false, 1615243290);
    public static final i2.b_2 restoreHintLambda = new i2.b_2(RestoreButtons.RESTORE_HINT, false, 2129098467);
    public static final i2.b_2 warningLambda = new i2.b_2(BackupScreenComposables.RESTORE, false, -275259706);
    public static final i2.b_2 listLambda = new i2.b_2(RestoreButtons.LIST, false, 1065577008);
    public static final i2.b_2 rowLambda = new i2.b_2(RestoreButtons.ROW, false, 2122192220);
    public static final i2.b_2 footerLambda = new i2.b_2(RestoreButtons.FOOTER, false, -503720930);
    public static final i2.b_2 buttonLambda = new i2.b_2(RestoreButtons.BUTTON, false, 2096933977);
    public static final i2.b_2 errorLambda = new i2.b_2(RestoreButtons.ERROR, false, 720750581);

}
