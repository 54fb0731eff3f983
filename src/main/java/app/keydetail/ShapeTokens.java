/*
 * Creates six shared i2.b_2 values once in the static initializer, each wrapping a
 * PassphraseDialogLambda or ActionButtonFactory member with false and a distinct fixed integer.
 */
package app.keydetail;

public abstract class ShapeTokens {
    public static final i2.b_2 exportPassphraseLabel;

    public static final i2.b_2 exportPassphraseConfirmCopyLabel;

    public static final i2.b_2 copyOutlinedButton;

    public static final i2.b_2 saveOutlinedButton;

    public static final i2.b_2 shareOutlinedButton;

    public static final i2.b_2 doneOutlinedButton;

    static {
        exportPassphraseLabel = new i2.b_2(PassphraseDialogLambda.ExportPassphraseLabel, false, -2098987817);
        exportPassphraseConfirmCopyLabel = new i2.b_2(PassphraseDialogLambda.ExportPassphraseConfirmCopyLabel, false, -766292644);
        // These four button fields wrap the ActionButtonFactory members without the Second suffix,
        // unlike the ComposableLambdaImpl fields of the same names in ButtonTokens.
        copyOutlinedButton = new i2.b_2(ActionButtonFactory.copyOutlinedButton, false, -1927701341);
        saveOutlinedButton = new i2.b_2(ActionButtonFactory.saveOutlinedButton, false, -827090484);
        shareOutlinedButton = new i2.b_2(ActionButtonFactory.shareOutlinedButton, false, 225946283);
        doneOutlinedButton = new i2.b_2(ActionButtonFactory.doneOutlinedButton, false, 1278983050);
    }
}
