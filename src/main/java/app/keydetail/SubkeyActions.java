package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Static fields, so both actions are built once and then shared.
 */
public abstract class SubkeyActions {
    public static final ComposableLambdaImpl subkeyEditAction = new ComposableLambdaImpl(1773009656, false, ContactLambdas.UPLOAD_TO_KEY_SERVER);
    public static final ComposableLambdaImpl subkeyPrimaryAction = new ComposableLambdaImpl(-2081445607, false, DialogLambdas.UPLOAD_TO_CONTACTS);
}
