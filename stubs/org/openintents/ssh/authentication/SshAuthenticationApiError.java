// Stand-in for org.openintents.ssh.authentication.SshAuthenticationApiError of the SSH
// authentication API library (Android archive only): the error an SSH API call returns under
// the "error" extra.
package org.openintents.ssh.authentication;

import android.os.Parcel;
import android.os.Parcelable;

public class SshAuthenticationApiError implements Parcelable {
    private final int error;
    private final String message;

    public SshAuthenticationApiError(int error, String message) {
        this.error = error;
        this.message = message;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error);
        dest.writeString(message);
    }

    public static final Creator<SshAuthenticationApiError> CREATOR = new Creator<SshAuthenticationApiError>() {
        @Override
        public SshAuthenticationApiError createFromParcel(Parcel source) {
            return new SshAuthenticationApiError(source.readInt(), source.readString());
        }

        @Override
        public SshAuthenticationApiError[] newArray(int size) {
            return new SshAuthenticationApiError[size];
        }
    };
}
