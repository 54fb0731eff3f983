/*
 * Static wrappers that each forward to exactly one Android framework call: hiding overlay windows,
 * clearing view and RenderNode render effects, marking a job expedited, filling ContentInfo
 * builder fields, building a ScrollCaptureTarget, and setting or reading the text value of a view
 * translation. The class is abstract and holds no state, so callers use only its static methods.
 * No method checks the running API level, so callers must do that before calling.
 */
package app.keys2;

import android.app.job.JobInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;
import android.view.Window;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class ApiCompat {

    public static void disableOverlayWindows(Window w) {
        // Passing true asks the system to hide non-system overlay windows while this window is
        // showing.
        w.setHideOverlayWindows(true);
    }

    public static void noOp() {}

    public static void clearRenderEffect(View view) {
        // A null effect removes any render effect set earlier on the view.
        view.setRenderEffect(null);
    }

    public static void clearNodeRenderEffect(RenderNode node) {
        node.setRenderEffect(null);
    }

    public static void setExpedited(JobInfo.Builder b) {
        b.setExpedited(true);
    }

    public static void setContentFlags(ContentInfo.Builder b, int flags) {
        b.setFlags(flags);
    }

    public static void setContentLinkUri(ContentInfo.Builder b, Uri uri) {
        b.setLinkUri(uri);
    }

    public static void setContentExtras(ContentInfo.Builder b, Bundle extras) {
        b.setExtras(extras);
    }

    public static ScrollCaptureTarget createScrollCaptureTarget(View view, Rect scrollBounds, Point offset,
                                                                ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, scrollBounds, offset, callback);
    }

    public static ViewTranslationRequest.Builder createTranslationRequestBuilder(AutofillId id, long flags) {
        return new ViewTranslationRequest.Builder(id, flags);
    }

    public static void setTranslationText(ViewTranslationRequest.Builder b, TranslationRequestValue text) {
        // Uses the framework text key "android:text", which getTranslatedText also reads, so the
        // translated text is found under the same key.
        b.setValue("android:text", text);
    }

    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse response) {
        return response.getValue("android:text");
    }
}
