/*
 * Creates six shared i2.b_2 values once in the static initializer, wrapping PassphraseDialogLambda
 * labels and ActionButtonFactory buttons, each with false and its own fixed integer.
 */
package app.keydetail;

public abstract class ThemeTokens {
    public static final i2.b_2 notationsNameLabel;

    public static final i2.b_2 removeRowButton;

    public static final i2.b_2 notationsValueLabel;

    public static final i2.b_2 addRowButton;

    public static final i2.b_2 addUserIdPassphraseCopyLabel;

    public static final i2.b_2 cancelOutlinedButton;

    static {
        notationsNameLabel = new i2.b_2(PassphraseDialogLambda.NotationsNameLabel, false, -1916376057);
        removeRowButton = new i2.b_2(ActionButtonFactory.removeRowButton, false, -644529110);
        notationsValueLabel = new i2.b_2(PassphraseDialogLambda.NotationsValueLabel, false, -1453217757);
        addRowButton = new i2.b_2(ActionButtonFactory.addRowButton, false, 1964792030);
        addUserIdPassphraseCopyLabel = new i2.b_2(PassphraseDialogLambda.AddUserIdPassphraseCopyLabel, false, 2077185262);
        // The cancel button wraps ActionButtonFactory.cancelOutlinedButtonSeventh, the only
        // factory member here with a numbered suffix.
        cancelOutlinedButton = new i2.b_2(ActionButtonFactory.cancelOutlinedButtonSeventh, false, 1766147941);
    }
}
