/*
 * Holds two shared i2.b_2 values, built once at class load from KeySlot content, false and a fixed
 * integer.
 */
package app.keydetail;

public abstract class TextFieldSpecs {
    public static final i2.b_2 textFieldSpec = new i2.b_2(KeySlot.textFieldContent, false, 1135206142);
    public static final i2.b_2 textFieldFocusedSpec = new i2.b_2(KeySlot.textFieldFocusedContent, false, 458517567);
}
