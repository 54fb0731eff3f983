/*
 * Holds forty-two shared b_2 instances, setting01 to setting42, each created once when the class
 * is first initialized, in declaration order. Every one is built from a content field of
 * LongConsumer, FileWriter or PinStatusException, the value false and an int literal, so reading
 * any constant first initializes this class and, through it, whichever of those three classes are
 * not yet initialized.
 */
package app.keydetail;

import i2.b_2;

public abstract class SettingKeys2 {

    /**
     * The int literals in this class are pairwise distinct, and none repeats a literal used in
     * FlagKeys or ToggleKeys.
     */
    public static final b_2 setting01 = new b_2(LongConsumer.setting01Content, false, -500318065);
    public static final b_2 setting02 = new b_2(LongConsumer.setting02Content, false, 998552646);
    public static final b_2 setting03 = new b_2(FileWriter.setting03Content, false, -640630762);
    /**
     * Entries 04 to 09 and 35 to 39, eleven in all, take their content from PinStatusException;
     * the source class changes in runs between lines, so check it per line rather than assume it
     * from neighbours.
     */
    public static final b_2 setting04 = new b_2(PinStatusException.setting04Content, false, 1394334943);
    public static final b_2 setting05 = new b_2(PinStatusException.setting05Content, false, 445184790);
    public static final b_2 setting06 = new b_2(PinStatusException.setting06Content, false, -1685113217);
    public static final b_2 setting07 = new b_2(PinStatusException.setting07Content, false, 2092566582);
    public static final b_2 setting08 = new b_2(PinStatusException.setting08Content, false, 636153527);
    public static final b_2 setting09 = new b_2(PinStatusException.setting09Content, false, 1459200046);
    /**
     * Fifteen consecutive entries, setting10 through setting24, all draw on LongConsumer, which
     * supplies twenty-two entries in the whole class.
     */
    public static final b_2 setting10 = new b_2(LongConsumer.setting10Content, false, -1261348917);
    public static final b_2 setting11 = new b_2(LongConsumer.setting11Content, false, 1657053847);
    public static final b_2 setting12 = new b_2(LongConsumer.setting12Content, false, -1450383628);
    public static final b_2 setting13 = new b_2(LongConsumer.setting13Content, false, 324254646);
    public static final b_2 setting14 = new b_2(LongConsumer.setting14Content, false, 1511784467);
    public static final b_2 setting15 = new b_2(LongConsumer.setting15Content, false, 1899511795);
    public static final b_2 setting16 = new b_2(LongConsumer.setting16Content, false, 2052642640);
    public static final b_2 setting17 = new b_2(LongConsumer.setting17Content, false, -405117668);
    public static final b_2 setting18 = new b_2(LongConsumer.setting18Content, false, 724736313);
    public static final b_2 setting19 = new b_2(LongConsumer.setting19Content, false, -1522372161);
    public static final b_2 setting20 = new b_2(LongConsumer.setting20Content, false, -1510361226);
    public static final b_2 setting21 = new b_2(LongConsumer.setting21Content, false, -284695433);
    public static final b_2 setting22 = new b_2(LongConsumer.setting22Content, false, -574069252);
    public static final b_2 setting23 = new b_2(LongConsumer.setting23Content, false, -1564620389);
    public static final b_2 setting24 = new b_2(LongConsumer.setting24Content, false, 785845826);
    /**
     * FileWriter supplies setting03, 25 to 27, 29, 30 and 40 to 42, nine entries in all.
     */
    public static final b_2 setting25 = new b_2(FileWriter.setting25Content, false, -1765431040);
    public static final b_2 setting26 = new b_2(FileWriter.setting26Content, false, -798296998);
    public static final b_2 setting27 = new b_2(FileWriter.setting27Content, false, -973419300);
    public static final b_2 setting28 = new b_2(LongConsumer.setting28Content, false, 513472161);
    public static final b_2 setting29 = new b_2(FileWriter.setting29Content, false, -1445410722);
    public static final b_2 setting30 = new b_2(FileWriter.setting30Content, false, -1289168544);
    public static final b_2 setting31 = new b_2(LongConsumer.setting31Content, false, 316846181);
    public static final b_2 setting32 = new b_2(LongConsumer.setting32Content, false, 1254725031);
    public static final b_2 setting33 = new b_2(LongConsumer.setting33Content, false, 1634788903);
    public static final b_2 setting34 = new b_2(LongConsumer.setting34Content, false, 417495406);
    public static final b_2 setting35 = new b_2(PinStatusException.setting35Content, false, 873709271);
    public static final b_2 setting36 = new b_2(PinStatusException.setting36Content, false, 1774777206);
    public static final b_2 setting37 = new b_2(PinStatusException.setting37Content, false, -1619122155);
    public static final b_2 setting38 = new b_2(PinStatusException.setting38Content, false, 401689093);
    public static final b_2 setting39 = new b_2(PinStatusException.setting39Content, false, 80125651);
    public static final b_2 setting40 = new b_2(FileWriter.setting40Content, false, 1768746021);
    public static final b_2 setting41 = new b_2(FileWriter.setting41Content, false, 86780735);
    public static final b_2 setting42 = new b_2(FileWriter.setting42Content, false, -1768753475);
}
