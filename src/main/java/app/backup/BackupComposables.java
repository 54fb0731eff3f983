/*
 * Holds fixed static values, each built once when the class loads. Each one wraps a content
 * constant in an i2.b_2, together with false and a fixed integer. The content constant is either a
 * BackupScreenContent or a Failure constant. Each field names one piece of the backup and restore
 * screens, and the wrapped constant decides what is drawn.
 */
package app.backup;

public abstract class BackupComposables {

    /**
     * BackupTitle, BackupDone, CodeHeader and CodeIcon wrap BackupScreenContent indexes 0 to 3, in
     * that order.
     */
    public static final i2.b_2 BackupTitle = new i2.b_2(BackupScreenContent.TITLE, false, 1982990821);
    public static final i2.b_2 BackupDone = new i2.b_2(BackupScreenContent.DONE, false, 686668164);
    public static final i2.b_2 CodeHeader = new i2.b_2(BackupScreenContent.CODE_HEADER, false, -1497836337);
    public static final i2.b_2 CodeIcon = new i2.b_2(BackupScreenContent.CODE_ICON, false, 1495319302);
    /**
     * CodeBody, CodeFooter and the Confirm and Cancel fields wrap Failure constants rather than
     * BackupScreenContent ones.
     */
    public static final i2.b_2 CodeBody = new i2.b_2(Failure.CODE_BODY, false, -683966800);
    /**
     * CodeCaption and CodeNote draw the confirm label and the confirm hint, indexes 4 and 5.
     */
    public static final i2.b_2 CodeCaption = new i2.b_2(BackupScreenContent.CONFIRM_LABEL, false, 261999373);
    public static final i2.b_2 CodeNote = new i2.b_2(BackupScreenContent.CONFIRM_HINT, false, 1615243290);
    public static final i2.b_2 CodeFooter = new i2.b_2(Failure.CODE_FOOTER, false, 2129098467);
    public static final i2.b_2 RestoreLabel = new i2.b_2(BackupScreenContent.RESTORE_LABEL, false, -275259706);
    public static final i2.b_2 ConfirmAction = new i2.b_2(Failure.CONFIRM_ACTION, false, 1065577008);
    public static final i2.b_2 ConfirmHint = new i2.b_2(Failure.CONFIRM_HINT, false, -1739545991);
    public static final i2.b_2 ConfirmDialog = new i2.b_2(Failure.CONFIRM_DIALOG, false, -70491845);
    public static final i2.b_2 ConfirmButton = new i2.b_2(Failure.CONFIRM_BUTTON, false, 2096933977);
    public static final i2.b_2 CancelButton = new i2.b_2(Failure.CANCEL_BUTTON, false, -128440292);
}
