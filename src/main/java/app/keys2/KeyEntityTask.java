/*
 * Pairs a PGPKeyEntity with a long key id in a ContactsComposables subtype that only stores the
 * two values.
 */
package app.keys2;

import com.zaldavia.android.data.PGPKeyEntity;

import app.share.ui.ContactsComposables;

public final class KeyEntityTask extends ContactsComposables {
    public final PGPKeyEntity entity;
    public final long keyId;

    public KeyEntityTask(PGPKeyEntity entity, long keyId) {
        this.entity = entity;
        this.keyId = keyId;
    }
}
