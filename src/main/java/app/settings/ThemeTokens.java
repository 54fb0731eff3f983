package app.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds one ComposableLambdaImpl per shared lambda constant, built once when this class
 * initializes, so every caller reuses the same wrapper. A field draws whatever its wrapped
 * constant's case draws. For example, keyLabel wraps KeyFieldContent kind 3, which draws the
 * delete icon.
 */
public abstract class ThemeTokens {
    public static final ComposableLambdaImpl outcomeFirst;
    public static final ComposableLambdaImpl backButton;
    public static final ComposableLambdaImpl cacheUpdateFifth;
    public static final ComposableLambdaImpl cacheUpdateEighth;
    public static final ComposableLambdaImpl apduFirst;
    public static final ComposableLambdaImpl apduSecond;
    public static final ComposableLambdaImpl apduThird;
    public static final ComposableLambdaImpl apduFourth;
    public static final ComposableLambdaImpl apduFifth;
    public static final ComposableLambdaImpl outcomeSecond;
    public static final ComposableLambdaImpl cacheUpdateFirst;
    public static final ComposableLambdaImpl outcomeThird;
    public static final ComposableLambdaImpl outcomeFourth;
    public static final ComposableLambdaImpl outcomeFifth;
    public static final ComposableLambdaImpl outcomeSixth;
    public static final ComposableLambdaImpl outcomeSeventh;
    public static final ComposableLambdaImpl outcomeEighth;
    public static final ComposableLambdaImpl outcomeNinth;
    public static final ComposableLambdaImpl outcomeTenth;
    public static final ComposableLambdaImpl unlabeledPanel;
    public static final ComposableLambdaImpl deleteButton;
    public static final ComposableLambdaImpl keyLabel;
    public static final ComposableLambdaImpl cacheUpdateSecond;
    public static final ComposableLambdaImpl keyHint;
    public static final ComposableLambdaImpl exportPrivateLabel;
    public static final ComposableLambdaImpl cacheUpdateThird;
    public static final ComposableLambdaImpl cacheUpdateFourth;
    public static final ComposableLambdaImpl passphraseLabel;
    public static final ComposableLambdaImpl confirmPassphraseLabel;
    public static final ComposableLambdaImpl importPassphraseTitle;
    public static final ComposableLambdaImpl cacheUpdateSixth;
    public static final ComposableLambdaImpl cacheUpdateSeventh;
    public static final ComposableLambdaImpl defaultPassphraseLabel;
    public static final ComposableLambdaImpl spareLabel;

    static {
        outcomeFirst = new ComposableLambdaImpl(1352585596, false, CancelledOutcome.first);
        backButton = new ComposableLambdaImpl(-590894851, false, KeyFieldContent.backButton);
        cacheUpdateFifth = new ComposableLambdaImpl(2052160032, false, KeyCacheUpdate.fifth);
        cacheUpdateEighth = new ComposableLambdaImpl(-341722658, false, KeyCacheUpdate.eighth);
        apduFirst = new ComposableLambdaImpl(223824713, false, CommandApdu.first);
        apduSecond = new ComposableLambdaImpl(82029248, false, CommandApdu.second);
        apduThird = new ComposableLambdaImpl(-1149263295, false, CommandApdu.third);
        apduFourth = new ComposableLambdaImpl(261100324, false, CommandApdu.fourth);
        apduFifth = new ComposableLambdaImpl(-428731166, false, CommandApdu.fifth);
        outcomeSecond = new ComposableLambdaImpl(-481387331, false, CancelledOutcome.second);
        cacheUpdateFirst = new ComposableLambdaImpl(-1483634146, false, KeyCacheUpdate.first);
        outcomeThird = new ComposableLambdaImpl(-870324231, false, CancelledOutcome.third);
        outcomeFourth = new ComposableLambdaImpl(687693809, false, CancelledOutcome.fourth);
        outcomeFifth = new ComposableLambdaImpl(1106430862, false, CancelledOutcome.fifth);
        outcomeSixth = new ComposableLambdaImpl(-597408166, false, CancelledOutcome.sixth);
        outcomeSeventh = new ComposableLambdaImpl(-1918026057, false, CancelledOutcome.seventh);
        outcomeEighth = new ComposableLambdaImpl(2053610361, false, CancelledOutcome.eighth);
        outcomeNinth = new ComposableLambdaImpl(732992470, false, CancelledOutcome.ninth);
        outcomeTenth = new ComposableLambdaImpl(409661592, false, CancelledOutcome.tenth);
        unlabeledPanel = new ComposableLambdaImpl(-910956299, false, KeyFieldContent.unlabeledPanel);
        deleteButton = new ComposableLambdaImpl(-1234287177, false, KeyFieldContent.deleteButton);
        keyLabel = new ComposableLambdaImpl(1740062228, false, KeyFieldContent.keyLabel);
        cacheUpdateSecond = new ComposableLambdaImpl(174598429, false, KeyCacheUpdate.second);
        keyHint = new ComposableLambdaImpl(-2099027651, false, KeyFieldContent.keyHint);
        exportPrivateLabel = new ComposableLambdaImpl(-531922678, false, KeyFieldContent.exportPrivateLabel);
        cacheUpdateThird = new ComposableLambdaImpl(899507656, false, KeyCacheUpdate.third);
        cacheUpdateFourth = new ComposableLambdaImpl(465002058, false, KeyCacheUpdate.fourth);
        passphraseLabel = new ComposableLambdaImpl(49862671, false, KeyFieldContent.passphraseLabel);
        confirmPassphraseLabel = new ComposableLambdaImpl(-49275168, false, KeyFieldContent.confirmPassphraseLabel);
        importPassphraseTitle = new ComposableLambdaImpl(2043968407, false, KeyFieldContent.importPassphraseTitle);
        cacheUpdateSixth = new ComposableLambdaImpl(-132890575, false, KeyCacheUpdate.sixth);
        cacheUpdateSeventh = new ComposableLambdaImpl(293663923, false, KeyCacheUpdate.seventh);
        defaultPassphraseLabel = new ComposableLambdaImpl(-1285012360, false, KeyFieldContent.defaultPassphraseLabel);
        spareLabel = new ComposableLambdaImpl(-320747191, false, KeyFieldContent.spareLabel);
    }
}
