/*
 * Maps a batch-save Progress to one of three message strings and writes it into a mutable state
 * from within a coroutine. create rebuilds an instance with the same captured values and id for a
 * new continuation, and invoke runs that copy. invokeSuspend does the mapping, and ids 0 and 1
 * write the same strings for the same Progress types.
 */
package app.share;

import app.batchsave.Cancelled;
import app.batchsave.DoneWritten;
import app.batchsave.FailedResult;
import app.batchsave.Progress;
import app.batchsave.RunningProgress;

import kotlin.Unit;

public final class ResultStateLambda extends mb.i_2 implements tb.e_2 {
    public final int $r8$classId;
    public final String $cancelledText;
    public final String $doneText;
    public final String $errorText;
    /**
     * May be null; null and RunningProgress both leave the state untouched.
     */
    public final Progress $result;
    public final a2.c1_2 $state;

    /**
     * The last argument becomes the id, which only selects between two copies of the same mapping.
     */
    public ResultStateLambda(Progress progress, String str, String str2, String str3, a2.c1_2 mutableState, kb.c_2 continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.$result = progress;
        this.$doneText = str;
        this.$errorText = str2;
        this.$cancelledText = str3;
        this.$state = mutableState;
    }

    @Override
    public final kb.c_2 create(Object obj, kb.c_2 continuation) {
        switch (this.$r8$classId) {
            case 0:
                a2.c1_2 mutableState = this.$state;
                return new ResultStateLambda(this.$result, this.$doneText, this.$errorText, this.$cancelledText, mutableState, continuation, 0);
            default:
                a2.c1_2 mutableState2 = this.$state;
                return new ResultStateLambda(this.$result, this.$doneText, this.$errorText, this.$cancelledText, mutableState2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object one, Object two) {
        switch (this.$r8$classId) {
            case 0:
                ResultStateLambda resultStateLambda = (ResultStateLambda) create((dc.z_2) one, (kb.c_2) two);
                Unit unit = Unit.INSTANCE;
                // The result of invokeSuspend is dropped and Unit is returned in its place.
                resultStateLambda.invokeSuspend(unit);
                return unit;
            default:
                ResultStateLambda resultStateLambda2 = (ResultStateLambda) create((dc.z_2) one, (kb.c_2) two);
                Unit unit2 = Unit.INSTANCE;
                resultStateLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.$r8$classId;
        String str = this.$cancelledText;
        String str2 = this.$errorText;
        String str3 = this.$doneText;
        Progress progress = this.$result;
        a2.c1_2 state = this.$state;
        switch (i) {
            case 0:
                lb.a_2 coroutineSingletons = lb.a_2.COROUTINE_SUSPENDED;
                g6.d0_2.h0(obj);
                // Example: a DoneWritten result stores doneText, a FailedResult stores errorText
                // and a Cancelled result stores cancelledText. The checks run in that order, so
                // the first matching type wins.
                if (progress instanceof DoneWritten) {
                    a2.a0_2 constants = ShareTargetKt.LocalResultProvider;
                    state.setValue(str3);
                } else if (progress instanceof FailedResult) {
                    a2.a0_2 constants2 = ShareTargetKt.LocalResultProvider;
                    state.setValue(str2);
                } else if (progress instanceof Cancelled) {
                    a2.a0_2 constants3 = ShareTargetKt.LocalResultProvider;
                    state.setValue(str);
                } else if (!(progress instanceof RunningProgress) && progress != null) {
                    // Any other non-null Progress type ends in a thrown c6.c_2 rather than a
                    // silent skip, so a new Progress subtype needs a branch here and in the copy
                    // below.
                    throw new c6.c_2(0);
                }
                return unit;
            default:
                lb.a_2 coroutineSingletons2 = lb.a_2.COROUTINE_SUSPENDED;
                g6.d0_2.h0(obj);
                // Same chain as above; a change to one branch has to be repeated in the other to
                // keep both ids in step.
                if (progress instanceof DoneWritten) {
                    state.setValue(str3);
                } else if (progress instanceof FailedResult) {
                    state.setValue(str2);
                } else if (progress instanceof Cancelled) {
                    state.setValue(str);
                } else if (!(progress instanceof RunningProgress) && progress != null) {
                    throw new c6.c_2(0);
                }
                return unit;
        }
    }
}
