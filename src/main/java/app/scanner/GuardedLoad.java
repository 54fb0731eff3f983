/*
 * Coroutine body that runs a loader on a stored text only while a scheduled task's generation
 * still matches a captured value. create copies the three captured values into a fresh instance
 * bound to a new continuation, and invoke then runs that copy with Unit. invokeSuspend returns the
 * loader's result, or null when the generation has moved on or the task was cancelled or disarmed.
 */
package app.scanner;

import kotlin.Unit;
import app.cards.ui.ResultUtils;

public final class GuardedLoad extends za.i_2 implements hb.e_2
{
    public final long owner;

    public final ItemCallback token;
    public final String text;

    public GuardedLoad(final ItemCallback owner, final long token, final String text, final xa.c_2 continuation) {
        super(2, continuation);
        // The parameters are stored crosswise: the ItemCallback goes into token and the long goes
        // into owner. create passes token and owner back in that same order, so copies keep each
        // value in its field.
        this.token = owner;
        this.owner = token;
        this.text = text;
    }

    @Override
    public final xa.c_2 create(final Object value, final xa.c_2 continuation) {
        return new GuardedLoad(token, owner, text, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        // A fresh instance is made per call, so the captured fields are never shared with an
        // already running body.
        return ((GuardedLoad) create(scope, (xa.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        Object coroutine_suspended = ya.a_2.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resumed result before any loading happens.
        ResultUtils.throwOnFailure(result);
        // Only load while the task's generation is still current
        if (token.task.isValidFor(owner)) {
            // The loader's return value is passed straight out as the coroutine's result.
            return token.loader.invoke(text);
        }
        else {
            return null;
        }
    }
}
