/*
 * Holds card details, a boolean and six tb.a_2 callbacks, and when invoked with a composer passes
 * them all to AppConfig.cardPanel in constructor order, then returns Unit.INSTANCE.
 */
package app.card.ui;

import config.AppConfig;
import kotlin.Unit;
import openpgp.CardInfo;

public final class CallbackLambda implements tb.e_2 {
    /**
     * Nothing here checks cardInfo or the callbacks for null; they reach cardPanel exactly as
     * given.
     */
    public final CardInfo cardInfo;
    public final boolean flag;
    public final tb.a_2 first;
    public final tb.a_2 second;
    public final tb.a_2 third;
    public final tb.a_2 fourth;
    public final tb.a_2 fifth;
    public final tb.a_2 sixth;

    public CallbackLambda(CardInfo cardInfo, boolean z, tb.a_2 actionCallback, tb.a_2 actionCallback2, tb.a_2 actionCallback3, tb.a_2 actionCallback4, tb.a_2 actionCallback5, tb.a_2 actionCallback6, int i) {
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
        a2.p_2 composer = (a2.p_2) obj;
        ((Integer) obj2).getClass();
        // The cast above requires the second argument to be a non-null Integer, but only
        // a2.d_2.a0(1) is passed on as flags.
        int flags = a2.d_2.a0(1);
        AppConfig.cardPanel(this.cardInfo, this.flag, this.first, this.second, this.third, this.fourth, this.fifth, this.sixth, composer, flags);
        return Unit.INSTANCE;
    }
}
