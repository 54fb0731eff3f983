package app.callbacks;

import android.content.Intent;
import android.graphics.text.LineBreakConfig;
import android.hardware.usb.UsbDevice;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.backnav.BackCallback;

import com.zaldavia.android.MainActivity;
import com.zaldavia.android.ui.share.ProcessTextActivity;
import com.zaldavia.android.ui.share.ShareTargetActivity;

/**
 * Wrappers around platform methods added in newer Android releases; callers must check the SDK
 * level before calling them.
 */
public abstract class ApiCompat {
    // returns the passphrase api data as a parcelable intent
    public static Object getPassphraseApiData(Intent intent) {
        // The typed getParcelableExtra returns null when the extra is missing or is not an Intent.
        return intent.getParcelableExtra("com.zaldavia.android.provider.PASSPHRASE_API_DATA", Intent.class);
    }

    // gets the review api data as a parcelable intent
    public static Object getReviewApiData(Intent intent) {
        return intent.getParcelableExtra("com.zaldavia.android.provider.REVIEW_API_DATA", Intent.class);
    }

    // returns the x25519 api data as a parcelable intent
    public static Object getX25519ApiData(Intent intent) {
        return intent.getParcelableExtra("com.zaldavia.android.provider.X25519_API_DATA", Intent.class);
    }

    // returns the usb device from the parcelable extra on intent
    public static Object getUsbDevice(Intent intent) {
        // "device" is the key UsbManager uses for the UsbDevice extra in its intents.
        return intent.getParcelableExtra("device", UsbDevice.class);
    }

    // builds a BoringLayout.Metrics from text, paint & direction using isBoring
    public static BoringLayout.Metrics createBoringMetrics(CharSequence text, TextPaint paint, TextDirectionHeuristic direction) {
        // Returns null when the text cannot be laid out as one boring line; true is
        // useFallbackLineSpacing, and null lets the platform allocate new Metrics.
        return BoringLayout.isBoring(text, paint, direction, true, null);
    }

    // creates a BoringLayout from the given text, paint, alignment, spacing, metrics and ellipsis settings
    public static BoringLayout createBoringLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, boolean useFallbackLineSpacing, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // The platform constructor takes ellipsize and ellipsizedWidth before
        // useFallbackLineSpacing, so the arguments are reordered here.
        return new BoringLayout(text, paint, width, alignment, spacingMult, spacingAdd, metrics, includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing);
    }

    // creates a new EditorBoundsInfo.Builder instance
    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    // casts the object to an OnBackInvokedCallback and returns it
    public static OnBackInvokedCallback toBackCallback(Object obj) {
        // Throws ClassCastException if obj is not an OnBackInvokedCallback.
        return (OnBackInvokedCallback) obj;
    }

    // returns the card operation api data as a parcelable intent
    public static Object getCardOpApiData(Intent intent) {
        return intent.getParcelableExtra("com.zaldavia.android.provider.CARD_OP_API_DATA", Intent.class);
    }

    // applies the line break config to the given StaticLayout.Builder
    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }

    // registers the back callback with the dispatcher
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallback callback) {
        // 1000000 equals OnBackInvokedDispatcher.PRIORITY_OVERLAY, so this callback runs ahead of
        // callbacks registered at default priority.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    // disables recents screenshot for MainActivity
    public static void disableRecents(MainActivity activity) {
        // With this off, the system shows no screenshot of the activity in the recents screen; the
        // overloads below do the same for the other activities.
        activity.setRecentsScreenshotEnabled(false);
    }

    // disables recents screenshot for ProcessTextActivity
    public static void disableRecents(ProcessTextActivity activity) {
        activity.setRecentsScreenshotEnabled(false);
    }

    // disables recents screenshot for ShareTargetActivity
    public static void disableRecents(ShareTargetActivity activity) {
        activity.setRecentsScreenshotEnabled(false);
    }

    // gets the api data parcelable from the intent extras
    public static Object getApiData(Intent intent) {
        return intent.getParcelableExtra("com.zaldavia.android.provider.API_DATA", Intent.class);
    }
}
