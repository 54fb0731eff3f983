package app.card.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Static b_2 holders built once at class load and shared by all users. Each wraps one member with
 * false and its own fixed int; itemA to itemD wrap CardScreens members, itemE to itemI
 * CardButtons.
 */
public abstract class MenuItemsA {
    public static final ComposableLambdaImpl itemA = new ComposableLambdaImpl(-1599673847, false, CardScreens.decryptTitle);
    public static final ComposableLambdaImpl itemB = new ComposableLambdaImpl(-1247405814, false, CardScreens.scanBack);
    public static final ComposableLambdaImpl itemC = new ComposableLambdaImpl(-1757524638, false, CardScreens.decryptMessageLabel);
    public static final ComposableLambdaImpl itemD = new ComposableLambdaImpl(-807420021, false, CardScreens.decryptPinLabel);
    public static final ComposableLambdaImpl itemE = new ComposableLambdaImpl(107436364, false, CardButtons.DecryptButton);
    public static final ComposableLambdaImpl itemF = new ComposableLambdaImpl(561744782, false, CardButtons.DecryptCopyButton);
    public static final ComposableLambdaImpl itemG = new ComposableLambdaImpl(159270672, false, CardButtons.DecryptAgainButton);
    public static final ComposableLambdaImpl itemH = new ComposableLambdaImpl(-1852192677, false, CardButtons.PinChangeDoneButton);
    public static final ComposableLambdaImpl itemI = new ComposableLambdaImpl(2042990060, false, CardButtons.PinChangeRetryButton);
}
