package app.card.ui;

import config.AppConfig;
import kotlin.Unit;
import openpgp.CardInfo;

/**
 * Passes all eight stored fields, in constructor order, to AppConfig.cardPanel with a0(1). The
 * second argument must be a non-null Integer, and its value is ignored.
 */
public final class CallbackLambda implements kotlin.jvm.functions.Function2 {
    public final CardInfo cardInfo;
    public final boolean flag;
    public final kotlin.jvm.functions.Function0 first;
    public final kotlin.jvm.functions.Function0 second;
    public final kotlin.jvm.functions.Function0 third;
    public final kotlin.jvm.functions.Function0 fourth;
    public final kotlin.jvm.functions.Function0 fifth;
    public final kotlin.jvm.functions.Function0 sixth;

    public CallbackLambda(CardInfo cardInfo, boolean z, kotlin.jvm.functions.Function0 actionCallback, kotlin.jvm.functions.Function0 actionCallback2, kotlin.jvm.functions.Function0 actionCallback3, kotlin.jvm.functions.Function0 actionCallback4, kotlin.jvm.functions.Function0 actionCallback5, kotlin.jvm.functions.Function0 actionCallback6, int i) {
        this.cardInfo = cardInfo;
        this.flag = z;
        this.first = actionCallback;
        this.second = actionCallback2;
        this.third = actionCallback3;
        this.fourth = actionCallback4;
        this.fifth = actionCallback5;
        this.sixth = actionCallback6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        AppConfig.cardPanel(this.cardInfo, this.flag, this.first, this.second, this.third, this.fourth, this.fifth, this.sixth, composer, flags);
        return Unit.INSTANCE;
    }
}
