package app.card.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Static b_2 holders built once at class load and shared by all users. Each wraps one member with
 * false and its own fixed int; itemA to itemG wrap CardScreens members, itemH to itemJ
 * CardButtons.
 */
public abstract class MenuItemsD {
    public static final ComposableLambdaImpl itemA = new ComposableLambdaImpl(-533160299, false, CardScreens.pinChangeTitle);
    public static final ComposableLambdaImpl itemB = new ComposableLambdaImpl(1834285014, false, CardScreens.scanBackSecond);
    public static final ComposableLambdaImpl itemC = new ComposableLambdaImpl(435073582, false, CardScreens.pinChangeCurrentLabel);
    public static final ComposableLambdaImpl itemD = new ComposableLambdaImpl(-278574176, false, CardScreens.pinChangeTooShort);
    public static final ComposableLambdaImpl itemE = new ComposableLambdaImpl(1044686999, false, CardScreens.pinChangeNewLabel);
    public static final ComposableLambdaImpl itemF = new ComposableLambdaImpl(-1402046427, false, CardScreens.pinChangeMismatch);
    public static final ComposableLambdaImpl itemG = new ComposableLambdaImpl(968848438, false, CardScreens.pinChangeConfirmLabel);
    public static final ComposableLambdaImpl itemH = new ComposableLambdaImpl(-579363688, false, CardButtons.PinChangeButton);
    public static final ComposableLambdaImpl itemI = new ComposableLambdaImpl(169214416, false, CardButtons.PinChangeDoneAltButton);
    public static final ComposableLambdaImpl itemJ = new ComposableLambdaImpl(-1767941268, false, CardButtons.PinChangeRetryAltButton);
}
