/*
 * Wraps the got-it button label content in a single b_2 instance, created once when the class
 * initializes.
 */
package app.keys.scan;

import i2.b_2;

/* Cached composable lambda instance. */
public abstract class ButtonLambdas {
    public static final b_2 lambda1;

    static {
        ButtonLabelContent gotItButton = ButtonLabelContent.Companion.getGotIt();
        lambda1 = new b_2(gotItButton, false, -1458786555);
    }
}
