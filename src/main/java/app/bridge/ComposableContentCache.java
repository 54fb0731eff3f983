/*
 * Creates five i2.b_2 wrappers at class initialization and exposes them as static fields. Each
 * wraps one ButtonContents lambda together with its own distinct integer constant.
 */
package app.bridge;

public abstract class ComposableContentCache {
    public static final i2.b_2 saveButtonContent;
    public static final i2.b_2 shareButtonContent;
    public static final i2.b_2 verifyBannerContent;
    public static final i2.b_2 signerContent;
    public static final i2.b_2 dismissContent;

    static {
        // The wiring is as follows: saveButtonContent wraps cancelButtonContent,
        // shareButtonContent wraps importButtonContent, verifyBannerContent wraps
        // closeButtonContent, signerContent wraps closeOutlinedButtonContent and dismissContent
        // wraps doneButtonContent.
        ButtonContents cancelButton = ButtonContents.cancelButtonContent;
        i2.b_2 cache = new i2.b_2(cancelButton, false, -1677000731);
        saveButtonContent = cache;

        ButtonContents importButton = ButtonContents.importButtonContent;
        i2.b_2 cache1 = new i2.b_2(importButton, false, 71768231);
        shareButtonContent = cache1;

        ButtonContents closeButton = ButtonContents.closeButtonContent;
        i2.b_2 cache2 = new i2.b_2(closeButton, false, -1048166043);
        verifyBannerContent = cache2;

        ButtonContents closeOutlinedButton = ButtonContents.closeOutlinedButtonContent;
        i2.b_2 cache3 = new i2.b_2(closeOutlinedButton, false, -1009802687);
        signerContent = cache3;

        ButtonContents doneButton = ButtonContents.doneButtonContent;
        i2.b_2 cache4 = new i2.b_2(doneButton, false, 290176919);
        dismissContent = cache4;
    }
}
