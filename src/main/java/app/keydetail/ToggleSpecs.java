/*
 * Holds three shared i2.b_2 values built at class load: two from PinStatusException content and
 * one from ButtonContent, each with false and its own integer.
 */
package app.keydetail;

public abstract class ToggleSpecs {
    public static final i2.b_2 toggleSpec = new i2.b_2(PinStatusException.toggleContent, false, 219314595);
    public static final i2.b_2 toggleLabelSpec = new i2.b_2(PinStatusException.toggleLabelContent, false, 2099614625);
    public static final i2.b_2 toggleIconSpec = new i2.b_2(ButtonContent.cancelOutlinedButton, false, -2078700480);
}
