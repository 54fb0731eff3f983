/*
 * Captures a PGPKeyEntity, an ActionCallback and an enabled flag so one of five key rows or cards
 * can be rendered later through a call taking a Composer and an Integer. Variant 0 renders
 * ButtonIcon.entityAction, 1 renders ContactsComposables.RecipientRowItem, 2 renders
 * BundleScreens.KeyEntityCard and 3 renders BundleScreens.showKeyItem. Any other value renders
 * BundleScreens.keyEntityRow. Every target takes the flags and composer first, then the entity,
 * callback and enabled flag.
 */
package app.share;

import app.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.encrypt.BundleScreens;
import app.share.ui.ContactsComposables;
import buttons.ButtonIcon;
import com.zaldavia.android.data.PGPKeyEntity;
import functions.ActionCallback;
import functions.Function2;
import kotlin.Unit;

public final class EntityConfirmLambda implements Function2 {
    public final int variant;
    public final ActionCallback callback;
    public final PGPKeyEntity entity;
    public final boolean enabled;

    public EntityConfirmLambda(PGPKeyEntity accountEmail, boolean onCopyAddress, ActionCallback onCopyFingerprint, int i, int i2) {
        // The variant comes from the last argument, i2.
        this.variant = i2;
        this.entity = accountEmail;
        this.enabled = onCopyAddress;
        this.callback = onCopyFingerprint;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer scrolledThrough = (Composer) obj;
                ((Integer) obj2).getClass();
                ButtonIcon.entityAction(Updater.changedFlags(1), scrolledThrough, this.entity, this.callback, this.enabled);
                break;
            case 1:
                Composer scrolledThrough2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ContactsComposables.RecipientRowItem(Updater.changedFlags(1), scrolledThrough2, this.entity, this.callback, this.enabled);
                break;
            case 2:
                Composer scrolledThrough3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // KeyEntityCard alone gets changedFlags(385). The other branches pass 1.
                BundleScreens.KeyEntityCard(Updater.changedFlags(385), scrolledThrough3, this.entity, this.callback, this.enabled);
                break;
            case 3:
                Composer scrolledThrough4 = (Composer) obj;
                ((Integer) obj2).getClass();
                BundleScreens.showKeyItem(Updater.changedFlags(1), scrolledThrough4, this.entity, this.callback, this.enabled);
                break;
            default:
                Composer scrolledThrough5 = (Composer) obj;
                ((Integer) obj2).getClass();
                BundleScreens.keyEntityRow(Updater.changedFlags(1), scrolledThrough5, this.entity, this.callback, this.enabled);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes variant 2, so an instance built this way always renders KeyEntityCard. Note that this
     * constructor takes the enabled flag first.
     */
    public EntityConfirmLambda(boolean z, PGPKeyEntity pGPKeyEntity, ActionCallback actionCallback, int bounding) {
        this.variant = 2;
        this.enabled = z;
        this.entity = pGPKeyEntity;
        this.callback = actionCallback;
    }
}
