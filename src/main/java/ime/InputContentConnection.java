/*
 * Intercepts content that an input method commits, such as an image, and hands it to the view side
 * as a ClipData payload. commitContent first asks for read permission on the content when the
 * flags request it. It then builds a payload carrying the content URI, description, link URI and
 * extras, and passes it to ContentInserter.receiveContent together with the KeySource from the
 * session callback. The wrapped connection's own commitContent runs only when the permission
 * request fails or the receiver returns leftover content.
 */
package ime;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.util.SessionCallback;

import widget.KeySource;

import compat.ContentHolder;

import view.ContentBuilder;
import view.ContentBuilderCompat;
import view.ContentInserter;

public final class InputContentConnection extends InputConnectionWrapper {

    public final SessionCallback holder;

    public InputContentConnection(InputConnection inputConnection, SessionCallback sessionCallback) {
        // Passing false for mutable makes the wrapper refuse a later setTarget, so the target
        // stays the connection given here.
        super(inputConnection, false);
        this.holder = sessionCallback;
    }

    @Override
    public final boolean commitContent(InputContentInfo contentInfo, int flags, Bundle opts) {
        ContentHolder contentHolder;
        if (contentInfo == null) {
            contentHolder = null;
        } else {
            contentHolder =
                    new ContentHolder(27, new ContentHolder(26, contentInfo));
        }
        KeySource source = (KeySource) this.holder.source;
        Bundle bundle = opts;
        // Bit 1 is InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION; when it is set, read
        // access is requested before the URI is used, and a failure hands the original arguments
        // to the wrapped connection instead.
        if ((flags & 1) != 0) {
            try {
                ((InputContentInfo) ((ContentHolder) contentHolder.value).value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return super.commitContent(contentInfo, flags, opts);
            }
            InputContentInfo inputContentInfo =
                    (InputContentInfo) ((ContentHolder) contentHolder.value).value;
            // The content info is added to a copy, so the caller's opts is left as it was; a null
            // opts starts from an empty Bundle.
            bundle = opts == null ? new Bundle() : new Bundle(opts);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        InputContentInfo inputContentInfo2 = (InputContentInfo) ((ContentHolder)
                contentHolder.value).value;
        // The clip has one item, the content URI, described by the content's own ClipDescription.
        ClipData clipData = new ClipData(inputContentInfo2.getDescription(),
                new ClipData.Item(inputContentInfo2.getContentUri()));
        ContentBuilder contentBuilderCompat;
        // On API 31 and above a ContentHolder builder is used; below it, ContentBuilderCompat
        // fields are set directly. Both take the same clip and the source value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            contentBuilderCompat = new ContentHolder(clipData, 2);
        } else {
            ContentBuilderCompat contentBuilderCompat2 = new ContentBuilderCompat();
            contentBuilderCompat = contentBuilderCompat2;
            contentBuilderCompat2.clip = clipData;
            contentBuilderCompat2.source = 2;
        }
        contentBuilderCompat.setLinkUri(inputContentInfo2.getLinkUri());
        ContentBuilder contentBuilderCompat3 = contentBuilderCompat;
        // The extras are opts itself when no permission was requested, or the copy carrying the
        // content info when it was.
        contentBuilderCompat3.setExtras(bundle);
        // Content counts as handled when nothing is left over after receiving it.
        return ContentInserter.receiveContent(source,
                contentBuilderCompat3.build()) == null ||
                super.commitContent(contentInfo, flags, opts);
    }
}
