package app.passentry;

import i2.b_2;

public abstract class PassScreenLambdas {
    public static final b_2 passphraseScreen;
    static {
        PassScreenContent backNavigation = PassScreenContent.backNavigation;
        // This wraps the PassScreenContent body at index 0, built once when the class loads.
        passphraseScreen = new b_2(backNavigation, false, 606898818);
    }

}
