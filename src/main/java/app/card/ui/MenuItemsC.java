package app.card.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Static b_2 holders built once at class load and shared by all users. Each wraps one member with
 * false and its own fixed int; itemA and itemB wrap CardScreens members, itemC to itemK
 * CardButtons.
 */
public abstract class MenuItemsC {
    public static final ComposableLambdaImpl itemA = new ComposableLambdaImpl(-1482233313, false, CardScreens.mgmtTitle);
    public static final ComposableLambdaImpl itemB = new ComposableLambdaImpl(1595012896, false, CardScreens.mgmtBack);
    public static final ComposableLambdaImpl itemC = new ComposableLambdaImpl(507971162, false, CardButtons.MgmtChangeAdminButton);
    public static final ComposableLambdaImpl itemD = new ComposableLambdaImpl(-1890376623, false, CardButtons.MgmtUnblockButton);
    public static final ComposableLambdaImpl itemE = new ComposableLambdaImpl(2019223890, false, CardButtons.MgmtFactoryResetButton);
    public static final ComposableLambdaImpl itemF = new ComposableLambdaImpl(628449969, false, CardButtons.MgmtSubmitButton);
    public static final ComposableLambdaImpl itemG = new ComposableLambdaImpl(837348604, false, CardButtons.MgmtSubmitHintButton);
    public static final ComposableLambdaImpl itemH = new ComposableLambdaImpl(-502458196, false, CardButtons.MgmtResetConfirm1Button);
    public static final ComposableLambdaImpl itemI = new ComposableLambdaImpl(-1637743179, false, CardButtons.MgmtResetConfirm2Button);
    public static final ComposableLambdaImpl itemJ = new ComposableLambdaImpl(1782190791, false, CardButtons.MgmtDoneButton);
    public static final ComposableLambdaImpl itemK = new ComposableLambdaImpl(1160868610, false, CardButtons.MgmtRetryButton);
}
