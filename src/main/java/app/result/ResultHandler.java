/*
 * Turns a value into an l6.c_2 state, an l6.b_2 carrying mapper.a() when mapper.c accepts the
 * value and l6.a_2.a otherwise, and hands that state to the listener.
 */
package app.result;

import fc.r_2;
import fc.s_2;
import app.result.c_2;

public final class ResultHandler {
    public final c_2 mapper;
    public final s_2 listener;

    public ResultHandler(c_2 resultMapper, s_2 batchItem) {
        this.mapper = resultMapper;
        this.listener = batchItem;
    }

    public final void dispatch(Object obj) {
        c_2 resultMapper = this.mapper;
        l6.c_2 state = resultMapper.c(obj) ? new l6.b_2(resultMapper.a()) : l6.a_2.a;
        r_2 batchCallback = (r_2) this.listener;
        batchCallback.getClass();
        batchCallback.s(state);
    }
}
