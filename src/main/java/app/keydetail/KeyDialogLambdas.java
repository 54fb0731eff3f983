/*
 * Keeps nine shared dialog content wrappers in static final fields, all assigned in one static
 * block. The class is abstract and has no instance members, so it serves only as a holder. Readers
 * use the fields directly, so every dialog gets the same object for a given field.
 */
package app.keydetail;

/**
 * Holder of shared i2.b_2 instances, built once when the class is first loaded. Each wraps one
 * content lambda from PassphraseDialogLambda or ActionButtonFactory.
 */
public abstract class KeyDialogLambdas {
    public static final i2.b_2 cardDecryptPinLabel;

    public static final i2.b_2 expiryPassphraseLabel;

    public static final i2.b_2 cancelOutlinedButton;

    public static final i2.b_2 okTextButton;

    public static final i2.b_2 cancelTextButton;

    public static final i2.b_2 expiryCustomRepeatLabel;

    public static final i2.b_2 expiryConfirmButton;

    public static final i2.b_2 cancelTextButtonAlt;

    public static final i2.b_2 expiryConfirmTitle;

    static {
        // Labels and titles wrap PassphraseDialogLambda content and buttons wrap
        // ActionButtonFactory content. Each wrapper gets false and its own integer, passed as
        // given.
        cardDecryptPinLabel = new i2.b_2(PassphraseDialogLambda.CardDecryptPinLabel, false, -355972321);
        expiryPassphraseLabel = new i2.b_2(PassphraseDialogLambda.KeyDetailExpiryPassphraseLabel, false, 889184758);
        cancelOutlinedButton = new i2.b_2(ActionButtonFactory.cancelOutlinedButtonSixth, false, -2106918314);
        okTextButton = new i2.b_2(ActionButtonFactory.okTextButtonSecond, false, -2052285713);
        // cancelTextButton and cancelTextButtonAlt wrap two different lambdas,
        // cancelTextButtonSecond and cancelTextButtonThird.
        cancelTextButton = new i2.b_2(ActionButtonFactory.cancelTextButtonSecond, false, -1768300175);
        expiryCustomRepeatLabel = new i2.b_2(PassphraseDialogLambda.ExpiryCustomRepeatLabel, false, 305300609);
        expiryConfirmButton = new i2.b_2(ActionButtonFactory.expiryConfirmButton, false, 1944908325);
        cancelTextButtonAlt = new i2.b_2(ActionButtonFactory.cancelTextButtonThird, false, 1158910435);
        expiryConfirmTitle = new i2.b_2(PassphraseDialogLambda.ExpiryConfirmTitle, false, 387392702);
    }
}
