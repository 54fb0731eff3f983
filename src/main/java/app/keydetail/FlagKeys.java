package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Four ComposableLambdaImpl entries built like those in SettingKeys2: a content field, false, and a distinct int.
 */
public abstract class FlagKeys {

    public static final ComposableLambdaImpl flagA = new ComposableLambdaImpl(723459730, false, FileWriter.flagAContent);
    public static final ComposableLambdaImpl flagB = new ComposableLambdaImpl(1717661687, false, FileWriter.flagBContent);
    public static final ComposableLambdaImpl flagC = new ComposableLambdaImpl(1762698203, false, FileWriter.flagCContent);
    public static final ComposableLambdaImpl flagD = new ComposableLambdaImpl(-1384888089, false, PinStatusException.flagDContent);
}
