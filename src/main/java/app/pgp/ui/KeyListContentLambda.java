/*
 * Captures every argument of EncryptComposables.showSelectableGroupList and replays them on each
 * invocation, adding the a2.p_2 from the first argument and the value of
 * ComposerUtils.updateChangedFlags(1). The second argument is ignored and Unit is returned.
 * Because the fields hold references, changes made to the passed list objects are visible on the
 * next call.
 */
package app.pgp.ui;

import app.adapter.ComposerUtils;
import app.ui.keys.EncryptComposables;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KeyListContentLambda implements Function2 {
    public final List groups;
    public final List selection;
    public final Function1 onSelectionChange;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Function0 onTertiary;
    public final List extraItems;
    public final GroupSelection groupSelection;
    public final Function1 onItemChange;
    public final Function2 itemContent;

    public KeyListContentLambda(List groups, List selection, Function1 onSelectionChange, Function0 onPrimary, Function0 onSecondary, Function0 onTertiary, List extraItems, GroupSelection groupSelection, Function1 onItemChange, Function2 itemContent, int changed) {
        this.groups = groups;
        this.selection = selection;
        this.onSelectionChange = onSelectionChange;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.extraItems = extraItems;
        this.groupSelection = groupSelection;
        this.onItemChange = onItemChange;
        this.itemContent = itemContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a2.p_2 composer = (a2.p_2) obj;
        int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
        // Arguments go in the constructor's order, so any reordering of fields or parameters must
        // be mirrored here.
        EncryptComposables.showSelectableGroupList(this.groups, this.selection, this.onSelectionChange, this.onPrimary, this.onSecondary, this.onTertiary, this.extraItems, this.groupSelection, this.onItemChange, this.itemContent, composer, updateChangedFlags);

        return Unit.INSTANCE;
    }
}
