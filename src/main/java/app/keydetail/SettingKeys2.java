package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds setting01 through setting42 as static final ComposableLambdaImpl values, created once when this class is
 * first initialized. It is abstract and has no other members, so it only serves as a holder for
 * these fields. Each entry passes a content field from LongConsumer, FileWriter or
 * PinStatusException, the flag false, and an int literal.
 */
public abstract class SettingKeys2 {

    /**
     * No two entries in this file share an int literal. The source class changes between
     * neighbouring entries: setting03 reads FileWriter, while setting01 and setting02 read
     * LongConsumer. When copying a line to add or renumber an entry, check its source class. If a
     * source class reads these fields during its own static initialization, it can see null.
     */
    public static final ComposableLambdaImpl setting01 = new ComposableLambdaImpl(-500318065, false, LongConsumer.setting01Content);
    public static final ComposableLambdaImpl setting02 = new ComposableLambdaImpl(998552646, false, LongConsumer.setting02Content);
    public static final ComposableLambdaImpl setting03 = new ComposableLambdaImpl(-640630762, false, FileWriter.setting03Content);
    public static final ComposableLambdaImpl setting04 = new ComposableLambdaImpl(1394334943, false, PinStatusException.setting04Content);
    public static final ComposableLambdaImpl setting05 = new ComposableLambdaImpl(445184790, false, PinStatusException.setting05Content);
    public static final ComposableLambdaImpl setting06 = new ComposableLambdaImpl(-1685113217, false, PinStatusException.setting06Content);
    public static final ComposableLambdaImpl setting07 = new ComposableLambdaImpl(2092566582, false, PinStatusException.setting07Content);
    public static final ComposableLambdaImpl setting08 = new ComposableLambdaImpl(636153527, false, PinStatusException.setting08Content);
    public static final ComposableLambdaImpl setting09 = new ComposableLambdaImpl(1459200046, false, PinStatusException.setting09Content);
    public static final ComposableLambdaImpl setting10 = new ComposableLambdaImpl(-1261348917, false, LongConsumer.setting10Content);
    public static final ComposableLambdaImpl setting11 = new ComposableLambdaImpl(1657053847, false, LongConsumer.setting11Content);
    public static final ComposableLambdaImpl setting12 = new ComposableLambdaImpl(-1450383628, false, LongConsumer.setting12Content);
    public static final ComposableLambdaImpl setting13 = new ComposableLambdaImpl(324254646, false, LongConsumer.setting13Content);
    public static final ComposableLambdaImpl setting14 = new ComposableLambdaImpl(1511784467, false, LongConsumer.setting14Content);
    public static final ComposableLambdaImpl setting15 = new ComposableLambdaImpl(1899511795, false, LongConsumer.setting15Content);
    public static final ComposableLambdaImpl setting16 = new ComposableLambdaImpl(2052642640, false, LongConsumer.setting16Content);
    public static final ComposableLambdaImpl setting17 = new ComposableLambdaImpl(-405117668, false, LongConsumer.setting17Content);
    public static final ComposableLambdaImpl setting18 = new ComposableLambdaImpl(724736313, false, LongConsumer.setting18Content);
    public static final ComposableLambdaImpl setting19 = new ComposableLambdaImpl(-1522372161, false, LongConsumer.setting19Content);
    public static final ComposableLambdaImpl setting20 = new ComposableLambdaImpl(-1510361226, false, LongConsumer.setting20Content);
    public static final ComposableLambdaImpl setting21 = new ComposableLambdaImpl(-284695433, false, LongConsumer.setting21Content);
    public static final ComposableLambdaImpl setting22 = new ComposableLambdaImpl(-574069252, false, LongConsumer.setting22Content);
    public static final ComposableLambdaImpl setting23 = new ComposableLambdaImpl(-1564620389, false, LongConsumer.setting23Content);
    public static final ComposableLambdaImpl setting24 = new ComposableLambdaImpl(785845826, false, LongConsumer.setting24Content);
    public static final ComposableLambdaImpl setting25 = new ComposableLambdaImpl(-1765431040, false, FileWriter.setting25Content);
    public static final ComposableLambdaImpl setting26 = new ComposableLambdaImpl(-798296998, false, FileWriter.setting26Content);
    public static final ComposableLambdaImpl setting27 = new ComposableLambdaImpl(-973419300, false, FileWriter.setting27Content);
    public static final ComposableLambdaImpl setting28 = new ComposableLambdaImpl(513472161, false, LongConsumer.setting28Content);
    public static final ComposableLambdaImpl setting29 = new ComposableLambdaImpl(-1445410722, false, FileWriter.setting29Content);
    public static final ComposableLambdaImpl setting30 = new ComposableLambdaImpl(-1289168544, false, FileWriter.setting30Content);
    public static final ComposableLambdaImpl setting31 = new ComposableLambdaImpl(316846181, false, LongConsumer.setting31Content);
    public static final ComposableLambdaImpl setting32 = new ComposableLambdaImpl(1254725031, false, LongConsumer.setting32Content);
    public static final ComposableLambdaImpl setting33 = new ComposableLambdaImpl(1634788903, false, LongConsumer.setting33Content);
    public static final ComposableLambdaImpl setting34 = new ComposableLambdaImpl(417495406, false, LongConsumer.setting34Content);
    public static final ComposableLambdaImpl setting35 = new ComposableLambdaImpl(873709271, false, PinStatusException.setting35Content);
    public static final ComposableLambdaImpl setting36 = new ComposableLambdaImpl(1774777206, false, PinStatusException.setting36Content);
    public static final ComposableLambdaImpl setting37 = new ComposableLambdaImpl(-1619122155, false, PinStatusException.setting37Content);
    public static final ComposableLambdaImpl setting38 = new ComposableLambdaImpl(401689093, false, PinStatusException.setting38Content);
    public static final ComposableLambdaImpl setting39 = new ComposableLambdaImpl(80125651, false, PinStatusException.setting39Content);
    public static final ComposableLambdaImpl setting40 = new ComposableLambdaImpl(1768746021, false, FileWriter.setting40Content);
    public static final ComposableLambdaImpl setting41 = new ComposableLambdaImpl(86780735, false, FileWriter.setting41Content);
    public static final ComposableLambdaImpl setting42 = new ComposableLambdaImpl(-1768753475, false, FileWriter.setting42Content);
}
