/*
 * Holds four static i2.b_2 wrappers, each pairing ButtonLambda content with false and a fixed int,
 * for the QR previous, QR next, copy and share buttons.
 */
package app.keydetail;

public abstract class HashSpecConstants {
    public static final i2.b_2 qrPreviousSpec =
            new i2.b_2(ButtonLambda.qrPreviousButton, false, 948963179);

    public static final i2.b_2 qrNextSpec =
            new i2.b_2(ButtonLambda.qrNextButton, false, 556593570);

    public static final i2.b_2 copySpec =
            new i2.b_2(ButtonLambda.copyButton, false, -79438567);

    public static final i2.b_2 shareSpec =
            new i2.b_2(ButtonLambda.shareButton, false, 78255767);
}
