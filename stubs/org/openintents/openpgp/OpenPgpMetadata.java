// Stand-in for org.openintents.openpgp.OpenPgpMetadata of the OpenPGP API library (Android archive
// only): the literal data header a DECRYPT_METADATA call returns under the "metadata" extra.
package org.openintents.openpgp;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenPgpMetadata implements Parcelable {
    private final String filename;
    private final long modificationTime;
    private final long originalSize;

    public OpenPgpMetadata(String filename, long modificationTime, long originalSize) {
        this.filename = filename;
        this.modificationTime = modificationTime;
        this.originalSize = originalSize;
    }

    public String getFilename() {
        return filename;
    }

    public long getModificationTime() {
        return modificationTime;
    }

    public long getOriginalSize() {
        return originalSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);
        dest.writeLong(modificationTime);
        dest.writeLong(originalSize);
    }

    public static final Creator<OpenPgpMetadata> CREATOR = new Creator<OpenPgpMetadata>() {
        @Override
        public OpenPgpMetadata createFromParcel(Parcel source) {
            return new OpenPgpMetadata(source.readString(), source.readLong(), source.readLong());
        }

        @Override
        public OpenPgpMetadata[] newArray(int size) {
            return new OpenPgpMetadata[size];
        }
    };
}
