/*
 * Holds eight shared i2.b_2 values, each created once at class load from a content object in
 * FailureOutcome or KeySlot, the flag false and its own fixed integer.
 */
package app.keydetail;

public abstract class ButtonSpecs {
    /**
     * Every entry passes false as the second argument; only the content object and the integer
     * differ between them.
     */
    public static final i2.b_2 primarySpec = new i2.b_2(FailureOutcome.primaryContent, false, -971472470);
    public static final i2.b_2 secondarySpec = new i2.b_2(FailureOutcome.secondaryContent, false, -394276757);
    public static final i2.b_2 tertiarySpec = new i2.b_2(FailureOutcome.tertiaryContent, false, 1976414754);
    public static final i2.b_2 outlinedSpec = new i2.b_2(FailureOutcome.outlinedContent, false, 182918956);
    public static final i2.b_2 textSpec = new i2.b_2(KeySlot.textContent, false, -113641326);
    public static final i2.b_2 iconSpec = new i2.b_2(KeySlot.iconContent, false, 1755086105);
    public static final i2.b_2 disabledSpec = new i2.b_2(KeySlot.disabledContent, false, 1698220759);
    public static final i2.b_2 dangerSpec = new i2.b_2(FailureOutcome.dangerContent, false, 1247696644);
}
