package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Static holders, so each action is built once when the class loads.
 */
public abstract class ContactActions {
    public static final ComposableLambdaImpl addContactAction = new ComposableLambdaImpl(-803770041, false, ContactLambdas.ADD_TO_CONTACTS);
    public static final ComposableLambdaImpl editContactAction = new ComposableLambdaImpl(-74092316, false, DialogLambdas.CANCEL);
    public static final ComposableLambdaImpl removeContactAction = new ComposableLambdaImpl(214402622, false, ContactLambdas.REMOVE_FROM_CONTACTS);
}
