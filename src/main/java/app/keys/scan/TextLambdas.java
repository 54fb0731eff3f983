/*
 * Creates three shared b_2 wrappers at class initialization around the open-full, close and copy
 * button labels, which are read from static fields of ButtonLabelContent rather than through its
 * companion.
 */
package app.keys.scan;

import i2.b_2;

/* Cached composable lambda instances. */
public abstract class TextLambdas {
    public static final b_2 lambda1;
    public static final b_2 lambda2;
    public static final b_2 lambda3;

    static {
        ButtonLabelContent openFullButton = ButtonLabelContent.openFullButton;
        lambda1 = new b_2(openFullButton, false, -882228318);
        ButtonLabelContent closeButton = ButtonLabelContent.closeButton;
        lambda2 = new b_2(closeButton, false, 1891938142);
        ButtonLabelContent copyButton = ButtonLabelContent.copyButton;
        lambda3 = new b_2(copyButton, false, 763234439);
    }
}
