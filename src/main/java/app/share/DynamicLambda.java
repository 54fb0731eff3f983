/*
 * Defers one of fourteen screen or row composables behind a single two-argument function taking a
 * Composer and an Integer. Each instance keeps two untyped values, first and second. The variant
 * decides how invoke casts them and which composable receives them, so the caller must pair the
 * right types with the right variant, or the cast fails at render time. Variant 12 has its own
 * constructor, which stores its two callbacks the way that branch reads them. All other variants
 * go through the four-argument constructor.
 */
package app.share;

import actions.CachedAction;
import app.dorlelor.TrustLevel;
import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.contacts.ContactsUiState;
import app.contacts.ContactsViewModel;
import app.decrypt2.DecryptUiState;
import app.flow.DeviceContact;
import app.keydetail.ImportScreensKt;
import app.keydetail.KeyDetailHelpers;
import app.keydetail.KeyGenMethod;
import app.keydetail.KeyGenViewModel;
import app.keylookup.LookupFailed;
import app.pairing2.ComposeSheetsKt;
import app.pairing2.KeyUiHelpers;
import app.pairing2.PassEntryComposables;
import app.pairing2.ScreensKt;
import app.share.ui.ContactsComposables;
import app.shared.PgpHelpers;
import app.store.model.PassEntryContent;
import functions.ActionCallback;
import functions.Function1;
import functions.Function2;
import java.util.List;
import kotlin.Unit;
import app.keyscan.ui.AppUtils;

public final class DynamicLambda implements Function2 {
    /**
     * Branch index for invoke. Any value outside 0 to 12 renders KeyUiHelpers.showBottomSheet.
     */
    public final int variant;
    /**
     * Cast in invoke to the first argument of the chosen composable. For example, it is a
     * ShareTargetViewModel for 0, a List of contacts for 6 and a Function2 sheet body in the
     * default branch.
     */
    public final Object first;
    /**
     * Cast in invoke to the second argument. It is mostly an ActionCallback or Function1, but a
     * String for 1, a ContactsViewModel for 2 and a CachedAction for 8.
     */
    public final Object second;

    public DynamicLambda(Object obj, Object obj2, int bounding, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ShareTargetViewModel vm = (ShareTargetViewModel) this.first;
                ActionCallback onCancel = (ActionCallback) this.second;
                // The Integer argument is only type-checked, here and in every later branch. Each
                // branch then passes a fixed flag value rather than this number.
                Composer nodes = (Composer) obj;
                ((Integer) obj2).getClass();
                ShareTargetKt.shareTargetScreen(vm, onCancel, nodes, Updater.changedFlags(1));
                break;
            case 1:
                String pair = (String) this.first;
                String second = (String) this.second;
                Composer nodes2 = (Composer) obj;
                ((Integer) obj2).getClass();
                AppUtils.labelPairRow(pair, second, nodes2, Updater.changedFlags(1));
                break;
            case 2:
                ContactsUiState state = (ContactsUiState) this.first;
                ContactsViewModel vm2 = (ContactsViewModel) this.second;
                Composer nodes3 = (Composer) obj;
                ((Integer) obj2).getClass();
                ContactsComposables.SearchResultsSection(state, vm2, nodes3, Updater.changedFlags(1));
                break;
            case 3:
                LookupFailed failed = (LookupFailed) this.first;
                ActionCallback onAccept = (ActionCallback) this.second;
                Composer nodes4 = (Composer) obj;
                ((Integer) obj2).getClass();
                ContactsComposables.SignerLookupFailed(failed, onAccept, nodes4, Updater.changedFlags(1));
                break;
            case 4:
                DecryptUiState state2 = (DecryptUiState) this.first;
                ActionCallback onDismiss = (ActionCallback) this.second;
                Composer nodes5 = (Composer) obj;
                ((Integer) obj2).getClass();
                PgpHelpers.DecryptResultScreen(state2, onDismiss, nodes5, Updater.changedFlags(1));
                break;
            case 5:
                DeviceContact contact = (DeviceContact) this.first;
                ActionCallback onClick = (ActionCallback) this.second;
                Composer nodes6 = (Composer) obj;
                ((Integer) obj2).getClass();
                ComposeSheetsKt.ContactRow(contact, onClick, nodes6, Updater.changedFlags(1));
                break;
            case 6:
                List contacts = (List) this.first;
                Function1 onContactSelected = (Function1) this.second;
                Composer nodes7 = (Composer) obj;
                ((Integer) obj2).getClass();
                ComposeSheetsKt.ContactList(contacts, onContactSelected, nodes7, Updater.changedFlags(1));
                break;
            case 7:
                KeyGenMethod selected = (KeyGenMethod) this.first;
                Function1 onSelected = (Function1) this.second;
                Composer nodes8 = (Composer) obj;
                ((Integer) obj2).getClass();
                ImportScreensKt.MethodSelector(selected, onSelected, nodes8, Updater.changedFlags(1));
                break;
            case 8:
                String header = (String) this.first;
                CachedAction trailing = (CachedAction) this.second;
                Composer nodes9 = (Composer) obj;
                ((Integer) obj2).getClass();
                // SectionHeader and the default showBottomSheet branch receive changedFlags(49).
                // Every other branch passes 1.
                KeyDetailHelpers.SectionHeader(header, trailing, nodes9, Updater.changedFlags(49));
                break;
            case 9:
                TrustLevel level = (TrustLevel) this.first;
                ActionCallback onReset = (ActionCallback) this.second;
                Composer nodes10 = (Composer) obj;
                ((Integer) obj2).getClass();
                KeyDetailHelpers.TrustLevelRow(level, onReset, nodes10, Updater.changedFlags(1));
                break;
            case 10:
                KeyGenViewModel vm3 = (KeyGenViewModel) this.first;
                ActionCallback onBack = (ActionCallback) this.second;
                Composer nodes11 = (Composer) obj;
                ((Integer) obj2).getClass();
                ScreensKt.keyDetailScreen(vm3, onBack, nodes11, Updater.changedFlags(1));
                break;
            case 11:
                PassEntryContent entry = (PassEntryContent) this.first;
                Function1 onEntryChanged = (Function1) this.second;
                Composer nodes12 = (Composer) obj;
                ((Integer) obj2).getClass();
                PassEntryComposables.PassEntryForm(entry, onEntryChanged, nodes12, Updater.changedFlags(1));
                break;
            case 12:
                // Unlike every other branch, first holds a Function1 and second an ActionCallback.
                // preferencesScreen also takes the flags and composer before the two callbacks.
                ActionCallback onExportRevocation = (ActionCallback) this.second;
                Function1 onEntityChanged = (Function1) this.first;
                Composer nodes13 = (Composer) obj;
                ((Integer) obj2).getClass();
                ScreensKt.preferencesScreen(Updater.changedFlags(1), nodes13, onExportRevocation, onEntityChanged);
                break;
            default:
                // Reached for 13 and any other value not listed. first must be a Function2 that
                // draws the sheet content.
                Function2 sheetContent = (Function2) this.first;
                ActionCallback onDismissRequest = (ActionCallback) this.second;
                Composer nodes14 = (Composer) obj;
                ((Integer) obj2).getClass();
                KeyUiHelpers.showBottomSheet(sheetContent, onDismissRequest, nodes14, Updater.changedFlags(49));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes variant 12 and puts onEntityChanged in first and onExportRevocation in second,
     * matching the casts in that branch of invoke.
     */
    public DynamicLambda(ActionCallback onExportRevocation, Function1 onEntityChanged, int bounding) {
        this.variant = 12;
        this.second = onExportRevocation;
        this.first = onEntityChanged;
    }
}
