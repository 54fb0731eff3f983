/*
 * Gathers thin static wrappers over Android platform calls: typed Intent extras, text layout
 * builders, back-gesture registration and recents-screenshot control. Each method forwards
 * straight to one framework call or constructor and keeps no state. Several of these overloads and
 * classes exist only on newer API levels, so callers must run on a release that has them.
 */
package app.share;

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

import com.zaldavia.android.MainActivity;
import com.zaldavia.android.ui.share.ShareTargetActivity;

import navigation.BackInvokedHandler;

public abstract class PlatformApiHelpers {
    /**
     * Reads a nested Intent stored under the API_DATA key using the class-checked overload, giving
     * null when the extra is absent. The three other provider readers below differ only in their
     * key.
     */
    public static Object apiData(Intent intent) {
        return intent.getParcelableExtra("com.zaldavia.android.provider.API_DATA", Intent.class);
    }

    public static Object cardOpApiData(Intent intent) {
        return intent.getParcelableExtra("com.zaldavia.android.provider.CARD_OP_API_DATA", Intent.class);
    }

    public static android.text.BoringLayout.Metrics isBoring(CharSequence text, TextPaint paint, TextDirectionHeuristic textDir) {
        // Passes true for useFallbackLineSpacing and no metrics object to reuse. The platform
        // returns fresh Metrics for boring text and null otherwise.
        return android.text.BoringLayout.isBoring(text, paint, textDir, true, (android.text.BoringLayout.Metrics) null);
    }

    public static BoringLayout createBoringLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment, float spacingMultiplier,
            float spacingAddition, BoringLayout.Metrics metrics, boolean includePad, boolean useFallbackLineSpacing, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // The wrapper takes useFallbackLineSpacing before ellipsize, but this constructor expects
        // it last, so the arguments are reordered here. Keep this order in mind when editing
        // either signature.
        return new BoringLayout(text, paint, width, alignment, spacingMultiplier, spacingAddition, metrics, includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing);
    }

    public static EditorBoundsInfo.Builder createEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static Object passphraseApiData(Intent intent) {
        return intent.getParcelableExtra("com.zaldavia.android.provider.PASSPHRASE_API_DATA", Intent.class);
    }

    public static Object reviewApiData(Intent intent) {
        return intent.getParcelableExtra("com.zaldavia.android.provider.REVIEW_API_DATA", Intent.class);
    }

    public static LineBreakConfig.Builder createLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static OnBackInvokedCallback asBackInvokedCallback(Object obj) {
        // Plain cast with no check. An object that is not an OnBackInvokedCallback throws
        // ClassCastException.
        return (OnBackInvokedCallback) obj;
    }

    public static Object usbDevice(Intent intent) {
        // Reads the UsbDevice stored under "device", the key the platform uses for the device in
        // USB Intent extras.
        return intent.getParcelableExtra("device", UsbDevice.class);
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackInvokedHandler backInvokedHandler) {
        // Registers at priority 1000000, above the default priority of 0. Higher-priority
        // callbacks are offered back events first, so this handler runs before default-priority
        // ones.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backInvokedHandler);
    }

    public static void disableRecentsScreenshot(MainActivity mainActivity) {
        // Stops the system from capturing this activity's content for the recent-apps screen. The
        // next method does the same for the share target activity.
        mainActivity.setRecentsScreenshotEnabled(false);
    }

    public static void disableShareTargetRecentsScreenshot(ShareTargetActivity shareTargetActivity) {
        shareTargetActivity.setRecentsScreenshotEnabled(false);
    }
}
