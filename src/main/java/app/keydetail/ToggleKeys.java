/*
 * Holds three shared b_2 instances built at class load, one from PinStatusException content and
 * two from FileWriter content, each with false and its own int literal.
 */
package app.keydetail;

import i2.b_2;

public abstract class ToggleKeys {

    public static final b_2 toggleA = new b_2(PinStatusException.toggleAContent, false, 1836887796);
    public static final b_2 toggleB = new b_2(FileWriter.toggleBContent, false, -1876799625);
    public static final b_2 toggleC = new b_2(FileWriter.toggleCContent, false, -359790279);
}
