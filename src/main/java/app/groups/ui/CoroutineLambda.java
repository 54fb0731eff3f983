/*
 * Coroutine body that, when run, starts a KeySyncCoroutine in the scope obtained from the owner
 * KeyServerViewModel through w0_2.j, then returns without waiting for it. create copies the owner
 * into a new instance with a fresh completion. invoke builds such a copy and runs invokeSuspend
 * once with Unit. Both kinds launch the same work.
 */
package app.groups.ui;

import androidx.lifecycle.w0_2;
import app.cards.ui.ResultUtils;
import app.export.KeySyncCoroutine;
import kotlin.Unit;

public final class CoroutineLambda extends za.i_2 implements hb.e_2 {
    public final int kind;
    public final KeyServerViewModel owner;

    public CoroutineLambda(KeyServerViewModel owner, xa.c_2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 0 is kept as 0 and every other kind becomes 1; the value argument is not stored in the
     * copy.
     */
    @Override
    public xa.c_2 create(Object value, xa.c_2 completion) {
        switch (kind) {
            case 0:
                return new CoroutineLambda(owner, completion, 0);
            default:
                return new CoroutineLambda(owner, completion, 1);
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        rb.z_2 scope = (rb.z_2) p1;
        // A fresh instance is made on each call, so nothing from an earlier run carries over; the
        // scope argument only reaches create.
        CoroutineLambda lambda = (CoroutineLambda) create(scope, (xa.c_2) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object value) {
        // Launches the work in the view model's scope.
        switch (kind) {
            case 1:
                ya.a_2 g1 = ya.a_2.COROUTINE_SUSPENDED;
                ResultUtils.checkResult(value);
                // The launched coroutine is not awaited, so invokeSuspend returns Unit right after
                // scheduling it.
                rb.b0_2.v(w0_2.j(owner), null, null,
                        new KeySyncCoroutine(owner, null, 7), 3);
                break;
            default:
                ya.a_2 g2 = ya.a_2.COROUTINE_SUSPENDED;
                ResultUtils.checkResult(value);
                rb.b0_2.v(w0_2.j(owner), null, null,
                        new KeySyncCoroutine(owner, null, 7), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
