// Stand-in for org.openintents.openpgp.OpenPgpSignatureResult of the OpenPGP API library (Android
// archive only): the signature status a decrypt/verify call returns under the "signature" extra.
package org.openintents.openpgp;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenPgpSignatureResult implements Parcelable {
    public static final int RESULT_NO_SIGNATURE = -1;
    public static final int RESULT_INVALID_SIGNATURE = 0;
    public static final int RESULT_VALID_KEY_CONFIRMED = 1;
    public static final int RESULT_KEY_MISSING = 2;
    public static final int RESULT_VALID_KEY_UNCONFIRMED = 3;

    private final int result;
    private final long keyId;
    private final String primaryUserId;

    public OpenPgpSignatureResult(int result, long keyId, String primaryUserId) {
        this.result = result;
        this.keyId = keyId;
        this.primaryUserId = primaryUserId;
    }

    public int getResult() {
        return result;
    }

    public long getKeyId() {
        return keyId;
    }

    public String getPrimaryUserId() {
        return primaryUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only these three fields with no version header. The library's class writes a
        // versioned parcel with more fields, so the two layouts don't match.
        dest.writeInt(result);
        dest.writeLong(keyId);
        dest.writeString(primaryUserId);
    }

    public static final Creator<OpenPgpSignatureResult> CREATOR = new Creator<OpenPgpSignatureResult>() {
        @Override
        public OpenPgpSignatureResult createFromParcel(Parcel source) {
            return new OpenPgpSignatureResult(source.readInt(), source.readLong(), source.readString());
        }

        @Override
        public OpenPgpSignatureResult[] newArray(int size) {
            return new OpenPgpSignatureResult[size];
        }
    };
}
