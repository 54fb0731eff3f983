package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Three ComposableLambdaImpl entries in the same form: a content field, false, and a distinct int.
 */
public abstract class ToggleKeys {

    public static final ComposableLambdaImpl toggleA = new ComposableLambdaImpl(1836887796, false, PinStatusException.toggleAContent);
    public static final ComposableLambdaImpl toggleB = new ComposableLambdaImpl(-1876799625, false, FileWriter.toggleBContent);
    public static final ComposableLambdaImpl toggleC = new ComposableLambdaImpl(-359790279, false, FileWriter.toggleCContent);
}
