/*
 * Builds four shared ComposableLambdaImpl wrappers once, in the static initializer, around the
 * copy, save, share and done button lambdas from ActionButtonFactory, so every read of a field
 * returns the same instance.
 */
package app.keydetail;

public abstract class ButtonTokens {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl copyOutlinedButton;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl saveOutlinedButton;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl shareOutlinedButton;

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl doneOutlinedButton;

    static {
        // Each wrapper takes a distinct fixed integer key as first argument and false as second,
        // and wraps the member of ActionButtonFactory whose name ends in Second for that button.
        copyOutlinedButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1444539881, false, ActionButtonFactory.copyOutlinedButtonSecond);
        saveOutlinedButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1520845184, false, ActionButtonFactory.saveOutlinedButtonSecond);
        shareOutlinedButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1596683745, false, ActionButtonFactory.shareOutlinedButtonSecond);
        doneOutlinedButton = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1672522306, false, ActionButtonFactory.doneOutlinedButtonSecond);
    }
}
