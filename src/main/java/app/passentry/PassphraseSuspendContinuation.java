/*
 * Continuation that, on resume, stores the result in name, sets the sign bit of state and calls
 * jb.a_2.c0 again. It passes itself as the final argument and null for the other four. savedState
 * and savedText are not touched here.
 */
package app.passentry;

import app.adapter.c1_2;

public final class PassphraseSuspendContinuation extends za.c_2 {
    public c1_2 savedState;
    public String savedText;
    public Object name;
    public int state;

    public PassphraseSuspendContinuation(xa.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.name = obj;
        // Mark the continuation as resumed before re-entering the suspend function.
        this.state |= Integer.MIN_VALUE;
        return jb.a_2.c0(null, null, null, null, this);
    }

}
