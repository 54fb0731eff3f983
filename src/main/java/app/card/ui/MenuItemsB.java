package app.card.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Static b_2 holders built once at class load and shared by all users. Each wraps one member with
 * false and its own fixed int; itemA to itemG wrap CardScreens members, itemH to itemJ
 * CardButtons.
 */
public abstract class MenuItemsB {
    public static final ComposableLambdaImpl itemA = new ComposableLambdaImpl(678338051, false, CardScreens.keygenTitle);
    public static final ComposableLambdaImpl itemB = new ComposableLambdaImpl(-216843260, false, CardScreens.keygenBack);
    public static final ComposableLambdaImpl itemC = new ComposableLambdaImpl(1264958536, false, CardScreens.keygenNoBackupBody);
    public static final ComposableLambdaImpl itemD = new ComposableLambdaImpl(-1604921529, false, CardScreens.keygenFieldName);
    public static final ComposableLambdaImpl itemE = new ComposableLambdaImpl(1855112062, false, CardScreens.keygenFieldEmail);
    public static final ComposableLambdaImpl itemF = new ComposableLambdaImpl(31924799, false, CardScreens.adminPinLabel);
    public static final ComposableLambdaImpl itemG = new ComposableLambdaImpl(-1791262464, false, CardScreens.userPinLabel);
    public static final ComposableLambdaImpl itemH = new ComposableLambdaImpl(-329053923, false, CardButtons.KeygenGenerateButton);
    public static final ComposableLambdaImpl itemI = new ComposableLambdaImpl(2009814344, false, CardButtons.KeygenDoneButton);
    public static final ComposableLambdaImpl itemJ = new ComposableLambdaImpl(1314174450, false, CardButtons.KeygenRetryButton);
}
