/*
 * Holds every argument of one SubkeyDialogKt.AddSubkeyDialog call and makes that call when invoked
 * with a composer. It adds a value from a2.d_2.a0(1) and returns Unit.INSTANCE. All fields are
 * final, so each invoke passes exactly the values given at construction.
 */
package app.keydetail;

import java.util.List;
import kotlin.Unit;
import app.pgp.KeyAlgorithm;

public final class ListItemComposable implements hb.e_2 {
    public final String text;
    public final boolean flag;
    public final String secondText;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final hb.f_2 onChange;
    public final hb.a_2 onDismiss;
    public final boolean fourthFlag;
    public final hb.g_2 onConfirm;
    public final boolean fifthFlag;
    public final KeyAlgorithm algorithm;
    /**
     * Stored as Object but always filled from the List parameter, so the cast back to List in
     * invoke cannot fail.
     */
    public final Object items;

    /**
     * The trailing changed argument is dropped; no field keeps it.
     */
    public ListItemComposable(
            String text,
            boolean flag,
            String secondText,
            boolean secondFlag,
            boolean thirdFlag,
            hb.f_2 onChange,
            hb.a_2 onDismiss,
            boolean fourthFlag,
            hb.g_2 onConfirm,
            boolean fifthFlag,
            KeyAlgorithm algorithm,
            List items,
            int changed
    ) {
        this.text = text;
        this.flag = flag;
        this.secondText = secondText;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.fourthFlag = fourthFlag;
        this.onConfirm = onConfirm;
        this.fifthFlag = fifthFlag;
        this.algorithm = algorithm;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        // The flags argument is only checked for being an Integer, then ignored.
        a2.p_2 composer = (a2.p_2) composerArg;
        ((Integer)flags).getClass();
        int changed = a2.d_2.a0(1);
        SubkeyDialogKt.AddSubkeyDialog(this.text, this.flag, this.secondText, this.secondFlag, this.thirdFlag, this.onChange, this.onDismiss, this.fourthFlag, this.onConfirm, this.fifthFlag, this.algorithm, (List) this.items, composer, changed);
        return Unit.INSTANCE;
    }
}
