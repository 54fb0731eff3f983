/*
 * Builds six b_2 wrappers once, when the class is initialized. The first four wrap button labels
 * for reset, fingerprint, reset confirmation and an alternate cancel, fetched from the
 * ButtonLabelContent companion. The last two wrap the reset confirmation title and message from
 * the DialogTextContent companion. Each getter is called once and the results are shared through
 * final fields.
 */
package app.keys.scan;

import i2.b_2;

/* Cached composable lambda instances. */
public abstract class IconLambdas {
    public static final b_2 lambda1;
    public static final b_2 lambda2;
    public static final b_2 lambda3;
    public static final b_2 lambda4;
    public static final b_2 lambda5;
    public static final b_2 lambda6;

    static {
        ButtonLabelContent resetButton = ButtonLabelContent.Companion.getReset();
        lambda1 = new b_2(resetButton, false, 920868975);
        ButtonLabelContent fingerprintButton = ButtonLabelContent.Companion.getFingerprint();
        lambda2 = new b_2(fingerprintButton, false, -1699713698);
        ButtonLabelContent resetConfirmButton = ButtonLabelContent.Companion.getResetConfirm();
        lambda3 = new b_2(resetConfirmButton, false, 1582952677);
        ButtonLabelContent cancelAltButton = ButtonLabelContent.Companion.getCancelAlt();
        lambda4 = new b_2(cancelAltButton, false, 490317475);
        DialogTextContent resetConfirmTitle = DialogTextContent.Companion.getResetConfirmTitle();
        lambda5 = new b_2(resetConfirmTitle, false, -143298434);
        DialogTextContent resetConfirmMessage = DialogTextContent.Companion.getResetConfirmMessage();
        lambda6 = new b_2(resetConfirmMessage, false, 1457867613);
    }
}
