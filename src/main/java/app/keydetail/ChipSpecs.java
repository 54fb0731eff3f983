/*
 * Holds three shared i2.b_2 values built at class load from FailureOutcome or KeySlot content,
 * false and a fixed integer.
 */
package app.keydetail;

public abstract class ChipSpecs {
    public static final i2.b_2 chipSpec = new i2.b_2(FailureOutcome.chipContent, false, -104536380);
    public static final i2.b_2 chipSelectedSpec = new i2.b_2(FailureOutcome.chipSelectedContent, false, 2021392507);
    public static final i2.b_2 chipIconSpec = new i2.b_2(KeySlot.chipIconContent, false, 1000398263);
}
