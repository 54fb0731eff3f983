// Stand-in for org.openintents.openpgp.AutocryptPeerUpdate of the OpenPGP API library (Android
// archive only): an Autocrypt header or gossip entry a caller hands in with a request.
package org.openintents.openpgp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class AutocryptPeerUpdate implements Parcelable {
    public enum PreferEncrypt { NOPREFERENCE, MUTUAL }

    private final byte[] keyData;
    private final Date effectiveDate;
    private final PreferEncrypt preferEncrypt;

    public AutocryptPeerUpdate(byte[] keyData, Date effectiveDate, PreferEncrypt preferEncrypt) {
        this.keyData = keyData;
        this.effectiveDate = effectiveDate;
        this.preferEncrypt = preferEncrypt;
    }

    public static AutocryptPeerUpdate create(byte[] keyData, Date effectiveDate, boolean isMutual) {
        return new AutocryptPeerUpdate(keyData, effectiveDate, isMutual ? PreferEncrypt.MUTUAL : PreferEncrypt.NOPREFERENCE);
    }

    public byte[] getKeyData() {
        return keyData;
    }

    public boolean hasKeyData() {
        return keyData != null;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public PreferEncrypt getPreferEncrypt() {
        return preferEncrypt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(keyData);
        dest.writeLong(effectiveDate != null ? effectiveDate.getTime() : -1L);
        dest.writeInt(preferEncrypt.ordinal());
    }

    public static final Creator<AutocryptPeerUpdate> CREATOR = new Creator<AutocryptPeerUpdate>() {
        @Override
        public AutocryptPeerUpdate createFromParcel(Parcel source) {
            byte[] keyData = source.createByteArray();
            long date = source.readLong();
            return new AutocryptPeerUpdate(keyData, date >= 0 ? new Date(date) : null, PreferEncrypt.values()[source.readInt()]);
        }

        @Override
        public AutocryptPeerUpdate[] newArray(int size) {
            return new AutocryptPeerUpdate[size];
        }
    };
}
