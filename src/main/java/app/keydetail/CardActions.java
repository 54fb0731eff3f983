package app.keydetail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Both actions are static and built once, on first use of the class.
 */
public abstract class CardActions {
    public static final ComposableLambdaImpl cardPinAction = new ComposableLambdaImpl(458517567, false, IconButtonLambdas.CANCEL);
    public static final ComposableLambdaImpl cardResetAction = new ComposableLambdaImpl(1135206142, false, IconButtonLambdas.TURN_OFF);
}
