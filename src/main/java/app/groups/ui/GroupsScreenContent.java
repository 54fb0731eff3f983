/*
 * Supplies sixteen shared composable pieces of the groups screen, each a text or an icon picked by
 * the index fixed at construction. Every invocation casts p1 to a Composer and then either draws
 * its piece or, when p2's low bits equal 2 and the composer is skipping, calls skipToGroupEnd.
 * Text pieces resolve a string resource through ComposeCalls.stringResource and pass it to
 * JavaComposables.Text with default arguments. Icon pieces draw a Material filled or auto-mirrored
 * icon through JavaComposables.Icon. Each static instance is wrapped by exactly one field of
 * ContentLambdas or DialogLambdas.
 */
package app.groups.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.runtime.Composer;
import app.compose.bridge.ComposeCalls;
import app.compose.bridge.JavaComposables;

import com.zaldavia.android.R;

import kotlin.Unit;


// Each instance renders one piece of the groups screen, selected by its index.
public final class GroupsScreenContent implements kotlin.jvm.functions.Function2 {
    /**
     * Indices 0 to 15 are used once each; index 15 has no case of its own and reaches default.
     */
    public static final GroupsScreenContent saveErrorContent = new GroupsScreenContent(0);
    public static final GroupsScreenContent nameLabelContent = new GroupsScreenContent(1);
    public static final GroupsScreenContent titleContent = new GroupsScreenContent(2);
    public static final GroupsScreenContent topBarContent = new GroupsScreenContent(3);
    public static final GroupsScreenContent renameContent = new GroupsScreenContent(4);
    public static final GroupsScreenContent placeholderContent = new GroupsScreenContent(5);
    public static final GroupsScreenContent deleteButtonContent = new GroupsScreenContent(6);
    public static final GroupsScreenContent iconContent = new GroupsScreenContent(7);
    public static final GroupsScreenContent nameLabel2Content = new GroupsScreenContent(8);
    public static final GroupsScreenContent searchLabelContent = new GroupsScreenContent(9);
    public static final GroupsScreenContent emptyStateContent = new GroupsScreenContent(10);
    public static final GroupsScreenContent backButtonContent = new GroupsScreenContent(11);
    public static final GroupsScreenContent newGroupContent = new GroupsScreenContent(12);
    public static final GroupsScreenContent deleteTitleContent = new GroupsScreenContent(13);
    public static final GroupsScreenContent moreCdContent = new GroupsScreenContent(14);
    /**
     * The last of the sixteen shared instances; no other instance is created in this class.
     */
    public static final GroupsScreenContent editKeysContent = new GroupsScreenContent(15);

    /**
     * Read only by invoke and final, so an instance always draws the same piece.
     */
    public final int index;

    public GroupsScreenContent(int index) {
        this.index = index;
    }

    /**
     * p1 must be an a2.p_2 and p2 a Number, or the casts throw. Only a p2 whose low two bits equal
     * 2 can reach the else path. For example, 6 (binary 110) can, but 7 (binary 111) and 5 (binary
     * 101) cannot. Every branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer c;
        switch (this.index) {
            case 0: {
                // p1 is cast to Composer here and in every case, so any other object type throws
                // ClassCastException before anything is drawn.
                c = (Composer)p1;
                // Skip when nothing changed and the composer allows skipping.
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // The resolved string is the only non-default argument; the trailing 131070
                    // and the zeros and nulls are the same in every Text call in this class.
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.groups_error_save, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                } else {
                    // skipToGroupEnd lets the composer keep what this piece drew last time instead
                    // of drawing it again.
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                c = (Composer)p1;
                // With p2 = 0 the low bits are 0, so the piece draws even when the composer could
                // skip.
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // Same string resource as case 8, so nameLabelContent and nameLabel2Content
                    // draw identical text.
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.groups_name_label, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // Same draw-or-skip test as every case; only the resource and the composable
                    // differ.
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.groups_title, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // The icon cases 3, 5, 7 and 10 pass null where cases 11, 12 and 14 pass a
                    // resolved string, and they pass 48 instead of 0 in the next-to-last int.
                    JavaComposables.Icon(androidx.compose.material.icons.filled.CloseKt.getClose(Icons.Filled.INSTANCE), null, null, 0L, c, 48, 12);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.groups_rename, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // Draws the filled Edit icon with the same null second argument as case 3.
                    JavaComposables.Icon(androidx.compose.material.icons.filled.EditKt.getEdit(Icons.Filled.INSTANCE), null, null, 0L, c, 48, 12);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // Uses the shared common_button_delete string rather than a groups-specific
                    // one.
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.common_button_delete, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // Draws the filled Delete icon.
                    JavaComposables.Icon(androidx.compose.material.icons.filled.DeleteKt.getDelete(Icons.Filled.INSTANCE), null, null, 0L, c, 48, 12);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.groups_name_label, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // Reuses the encrypt_recipients_search_label string resource.
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.encrypt_recipients_search_label, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // Draws the filled Search icon.
                    JavaComposables.Icon(androidx.compose.material.icons.filled.SearchKt.getSearch(Icons.Filled.INSTANCE), null, null, 0L, c, 48, 12);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // Uses the auto-mirrored ArrowBack icon, which flips in right-to-left layouts,
                    // labelled with common_button_back.
                    JavaComposables.Icon(androidx.compose.material.icons.automirrored.filled.ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), ComposeCalls.stringResource(R.string.common_button_back, c), null, 0L, c, 0, 12);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // Draws the filled Add icon labelled with groups_new.
                    JavaComposables.Icon(androidx.compose.material.icons.filled.AddKt.getAdd(Icons.Filled.INSTANCE), ComposeCalls.stringResource(R.string.groups_new, c), null, 0L, c, 0, 12);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // Only the title text for deletion; the delete icon and the delete button text
                    // come from cases 7 and 6.
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.groups_delete_title, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // Draws the filled MoreVert icon labelled with keyring_more_cd.
                    JavaComposables.Icon(androidx.compose.material.icons.filled.MoreVertKt.getMoreVert(Icons.Filled.INSTANCE), ComposeCalls.stringResource(R.string.keyring_more_cd, c), null, 0L, c, 0, 12);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                c = (Composer)p1;
                if((((Number)p2).intValue() & 3) != 2 || !c.getSkipping()) {
                    // Reached by index 15 and by any index, negative ones included, that has no
                    // case above.
                    JavaComposables.Text(ComposeCalls.stringResource(R.string.groups_edit_keys, c), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
