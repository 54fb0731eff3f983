/*
 * Builds four b_2 wrappers once, when the class is first initialized: two around button labels
 * fetched from the ButtonLabelContent companion and two around dialog text from DialogTextContent
 * static fields. The fields are final, so every user shares the same instances.
 */
package app.keys.scan;

import i2.b_2;

/* Cached composable lambda instances. */
public abstract class ComposableLambdas {
    public static final b_2 lambda1;
    public static final b_2 lambda2;
    public static final b_2 lambda3;
    public static final b_2 lambda4;

    static {
        ButtonLabelContent continueButton = ButtonLabelContent.Companion.getContinue();
        lambda1 = new b_2(continueButton, false, 1178285630);
        ButtonLabelContent cancelButton = ButtonLabelContent.Companion.getCancel();
        lambda2 = new b_2(cancelButton, false, 1541752128);
        DialogTextContent dontUseDialog = DialogTextContent.dontUseDialog;
        lambda3 = new b_2(dontUseDialog, false, -1967222844);
        DialogTextContent confirmTitle = DialogTextContent.confirmTitle;
        lambda4 = new b_2(confirmTitle, false, -1785489595);
    }
}
