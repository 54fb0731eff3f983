package app.card.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Static b_2 holders built once at class load and shared by all users. Each wraps one member with
 * false and its own fixed int; itemA to itemD wrap CardScreens members, itemE to itemI
 * CardButtons.
 */
public abstract class MenuItemsF {
    public static final ComposableLambdaImpl itemA = new ComposableLambdaImpl(-1560047945, false, CardScreens.signTitle);
    public static final ComposableLambdaImpl itemB = new ComposableLambdaImpl(-154250632, false, CardScreens.scanBackFourth);
    public static final ComposableLambdaImpl itemC = new ComposableLambdaImpl(710584528, false, CardScreens.signMessageLabel);
    public static final ComposableLambdaImpl itemD = new ComposableLambdaImpl(-1931268679, false, CardScreens.signPinLabel);
    public static final ComposableLambdaImpl itemE = new ComposableLambdaImpl(1083010106, false, CardButtons.SignButton);
    public static final ComposableLambdaImpl itemF = new ComposableLambdaImpl(1822685648, false, CardButtons.SignCopyButton);
    public static final ComposableLambdaImpl itemG = new ComposableLambdaImpl(1311899346, false, CardButtons.SignAgainButton);
    public static final ComposableLambdaImpl itemH = new ComposableLambdaImpl(1815024733, false, CardButtons.PinChangeDoneTextButton);
    public static final ComposableLambdaImpl itemI = new ComposableLambdaImpl(1925002731, false, CardButtons.PinChangeRetryFallbackButton);
}
