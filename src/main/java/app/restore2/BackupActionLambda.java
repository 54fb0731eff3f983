/*
 * Callback that passes its captured name, flags and size, with the first argument as composer, to
 * BackupUtils.showRestoreStat.
 */
package app.restore2;

import app.backup.BackupUtils;

import kotlin.Unit;

public final class BackupActionLambda implements tb.e_2 {
    public final String name;
    public final int flags;
    public final long size;
    public final int mode;

    public BackupActionLambda(int flags, int mode, long size, String name) {
        this.name = name;
        this.flags = flags;
        this.size = size;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        a2.p_2 composer = (a2.p_2) obj;
        ((Integer) obj2).intValue();
        // The second argument must be an Integer for the cast above. The mode has its lowest bit
        // forced on before a2.d_2.a0, so 4 becomes 5 and 5 stays 5.
        int changedFlags = a2.d_2.a0(this.mode | 1);
        BackupUtils.showRestoreStat(this.name, this.flags, this.size, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
