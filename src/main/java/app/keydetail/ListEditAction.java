package app.keydetail;

import kotlin.Unit;

/**
 * Index 0 appends a row; any other index removes one.
 */
public final class ListEditAction implements kotlin.jvm.functions.Function0 {
    public final int index;

    public final k2.r_2 list;

    public ListEditAction(k2.r_2 list, int index) {
        this.index = index;
        this.list = list;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0: {
                // Both strings start empty, so the new row shows blank.
                StringPairState item = new StringPairState("", "");
                list.add(item);
                return Unit.INSTANCE;
            }
            default: {
                // Removes the last entry.
                k2.r_2 entries = list;
                entries.remove(hb.m_2.b0(entries));
                return Unit.INSTANCE;
            }
        }
    }
}
