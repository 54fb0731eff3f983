/*
 * Holds four shared b_2 instances, each built once at class load from a content field of
 * FileWriter or PinStatusException, the value false and a fixed int literal.
 */
package app.keydetail;

import i2.b_2;

public abstract class FlagKeys {

    public static final b_2 flagA = new b_2(FileWriter.flagAContent, false, 723459730);
    public static final b_2 flagB = new b_2(FileWriter.flagBContent, false, 1717661687);
    public static final b_2 flagC = new b_2(FileWriter.flagCContent, false, 1762698203);
    public static final b_2 flagD = new b_2(PinStatusException.flagDContent, false, -1384888089);
}
