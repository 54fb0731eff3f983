package app.card.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Static b_2 holders built once at class load. Each wraps one member with false and its own fixed
 * int; itemA and itemB wrap CardScreens members, itemC to itemG CardButtons.
 */
public abstract class MenuItemsE {
    public static final ComposableLambdaImpl itemA = new ComposableLambdaImpl(-709708101, false, CardScreens.scanTitle);
    public static final ComposableLambdaImpl itemB = new ComposableLambdaImpl(-964155332, false, CardScreens.scanBackThird);
    public static final ComposableLambdaImpl itemC = new ComposableLambdaImpl(-1146001204, false, CardButtons.ScanAgainButton);
    public static final ComposableLambdaImpl itemD = new ComposableLambdaImpl(865978431, false, CardButtons.ScanAgainOutlinedButton);
    public static final ComposableLambdaImpl itemE = new ComposableLambdaImpl(1769424864, false, CardButtons.PinChangeOpenButton);
    public static final ComposableLambdaImpl itemF = new ComposableLambdaImpl(-1464433847, false, CardButtons.MgmtOpenButton);
    public static final ComposableLambdaImpl itemG = new ComposableLambdaImpl(-1898397528, false, CardButtons.KeygenOpenButton);
}
