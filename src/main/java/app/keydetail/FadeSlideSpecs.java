/*
 * Holds five shared i2.b_2 values made once at class load, each from the ButtonContent object
 * written beside it, the flag false and its own fixed integer.
 */
package app.keydetail;

public abstract class FadeSlideSpecs {
    public static final i2.b_2 fadeInSpec = new i2.b_2(ButtonContent.publishButton, false, 191337216);
    public static final i2.b_2 fadeOutSpec = new i2.b_2(ButtonContent.copyOutlinedButton, false, 586092793);
    public static final i2.b_2 slideInSpec = new i2.b_2(ButtonContent.saveOutlinedButton, false, 509787490);
    public static final i2.b_2 slideOutSpec = new i2.b_2(ButtonContent.shareOutlinedButton, false, 433948929);
    public static final i2.b_2 scaleSpec = new i2.b_2(ButtonContent.doneOutlinedButton, false, 358110368);
}
