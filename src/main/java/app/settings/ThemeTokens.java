/*
 * Holds shared composable lambdas, each built once at class load by wrapping a singleton content
 * object from KeyFieldContent, CancelledOutcome, KeyCacheUpdate or CommandApdu together with false
 * and a fixed integer. Callers read the fields directly, so every read returns the same instance.
 * Each field is named after the constant it wraps; for example, backButton here wraps
 * KeyFieldContent.backButton.
 */
package app.settings;

import app.composition.ComposableLambdaImpl;

public abstract class ThemeTokens {
    /**
     * Each field is final and assigned exactly once in the static block below. Reading a wrapped
     * constant there makes Java initialize that constant's class first, so the constant already
     * exists when it is wrapped.
     */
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
        // The CancelledOutcome fields run from first to tenth, the KeyCacheUpdate fields from
        // first to eighth and the CommandApdu fields from first to fifth. CommandApdu.sixth is
        // wrapped in DefaultTokenHolder.
        outcomeFirst = new ComposableLambdaImpl(CancelledOutcome.first, false, 1352585596);
        // Wraps the kind 0 body, so this lambda draws the back arrow button.
        backButton = new ComposableLambdaImpl(KeyFieldContent.backButton, false, -590894851);
        cacheUpdateFifth = new ComposableLambdaImpl(KeyCacheUpdate.fifth, false, 2052160032);
        cacheUpdateEighth = new ComposableLambdaImpl(KeyCacheUpdate.eighth, false, -341722658);
        apduFirst = new ComposableLambdaImpl(CommandApdu.first, false, 223824713);
        apduSecond = new ComposableLambdaImpl(CommandApdu.second, false, 82029248);
        apduThird = new ComposableLambdaImpl(CommandApdu.third, false, -1149263295);
        apduFourth = new ComposableLambdaImpl(CommandApdu.fourth, false, 261100324);
        apduFifth = new ComposableLambdaImpl(CommandApdu.fifth, false, -428731166);
        outcomeSecond = new ComposableLambdaImpl(CancelledOutcome.second, false, -481387331);
        cacheUpdateFirst = new ComposableLambdaImpl(KeyCacheUpdate.first, false, -1483634146);
        outcomeThird = new ComposableLambdaImpl(CancelledOutcome.third, false, -870324231);
        outcomeFourth = new ComposableLambdaImpl(CancelledOutcome.fourth, false, 687693809);
        outcomeFifth = new ComposableLambdaImpl(CancelledOutcome.fifth, false, 1106430862);
        outcomeSixth = new ComposableLambdaImpl(CancelledOutcome.sixth, false, -597408166);
        outcomeSeventh = new ComposableLambdaImpl(CancelledOutcome.seventh, false, -1918026057);
        outcomeEighth = new ComposableLambdaImpl(CancelledOutcome.eighth, false, 2053610361);
        outcomeNinth = new ComposableLambdaImpl(CancelledOutcome.ninth, false, 732992470);
        outcomeTenth = new ComposableLambdaImpl(CancelledOutcome.tenth, false, 409661592);
        // Wraps kind 1, the card icon body.
        unlabeledPanel = new ComposableLambdaImpl(KeyFieldContent.unlabeledPanel, false, -910956299);
        // Wraps kind 2, the delete text tinted with actionColor.
        deleteButton = new ComposableLambdaImpl(KeyFieldContent.deleteButton, false, -1234287177);
        // Wraps kind 3, whose body draws the delete icon.
        keyLabel = new ComposableLambdaImpl(KeyFieldContent.keyLabel, false, 1740062228);
        cacheUpdateSecond = new ComposableLambdaImpl(KeyCacheUpdate.second, false, 174598429);
        // Wraps kind 4, which shows the ssh_keys_label_field text.
        keyHint = new ComposableLambdaImpl(KeyFieldContent.keyHint, false, -2099027651);
        // Wraps kind 5, which shows the ssh_keys_label_hint text.
        exportPrivateLabel = new ComposableLambdaImpl(KeyFieldContent.exportPrivateLabel, false, -531922678);
        cacheUpdateThird = new ComposableLambdaImpl(KeyCacheUpdate.third, false, 899507656);
        cacheUpdateFourth = new ComposableLambdaImpl(KeyCacheUpdate.fourth, false, 465002058);
        // Wraps kind 6, which shows the ssh_keys_export_private text.
        passphraseLabel = new ComposableLambdaImpl(KeyFieldContent.passphraseLabel, false, 49862671);
        // Wraps kind 7, which shows the passphrase label.
        confirmPassphraseLabel = new ComposableLambdaImpl(KeyFieldContent.confirmPassphraseLabel, false, -49275168);
        // Wraps kind 8, which shows the confirm label.
        importPassphraseTitle = new ComposableLambdaImpl(KeyFieldContent.importPassphraseTitle, false, 2043968407);
        cacheUpdateSixth = new ComposableLambdaImpl(KeyCacheUpdate.sixth, false, -132890575);
        cacheUpdateSeventh = new ComposableLambdaImpl(KeyCacheUpdate.seventh, false, 293663923);
        // Wraps kind 9, which shows the import passphrase title.
        defaultPassphraseLabel = new ComposableLambdaImpl(KeyFieldContent.defaultPassphraseLabel, false, -1285012360);
        // Wraps kind 10, which falls to the default body and shows the same passphrase label as
        // passphraseLabel.
        spareLabel = new ComposableLambdaImpl(KeyFieldContent.spareLabel, false, -320747191);
    }
}
