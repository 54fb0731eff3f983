/*
 * Builds the composable tree of ShareTargetActivity in three nested layers chosen by id. Id 2
 * wraps id 1 in MainScreenKt.AppTheme, and id 1 passes id 0 as content to w1.l8_2.a together with
 * a colour read from the composer. Id 0 draws the share screen and, while shareEnabled is true, an
 * extra element. All three layers hold the same activity and return Unit.
 */
package app.share;

import app.ui2.MainScreenKt;
import com.zaldavia.android.ui.share.ShareTargetActivity;

import kotlin.Unit;

public final class ShareScreenContent implements tb.e_2 {
    public final int $r8$classId;
    public final ShareTargetActivity $this_ShareScreen$inlined;

    public ShareScreenContent(ShareTargetActivity shareTargetActivity, int i) {
        this.$r8$classId = i;
        this.$this_ShareScreen$inlined = shareTargetActivity;
    }

    @Override
    public final Object invoke(Object one, Object two) {
        Object callback;
        Unit unit = Unit.INSTANCE;
        int classId = this.$r8$classId;
        ShareTargetActivity shareTargetActivity = this.$this_ShareScreen$inlined;
        switch (classId) {
            case 0:
                a2.p_2 composer = (a2.p_2) one;
                // When the low two bits of the Integer equal 2 and composer.B() is true, the layer
                // calls composer.O() and draws nothing else; the same check opens every layer.
                if ((((Number) two).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                    return unit;
                }
                int i3 = ShareTargetActivity.DEFAULT_CODE;
                ShareTargetViewModel shareTargetViewModel = (ShareTargetViewModel) shareTargetActivity.viewModel.getValue();
                composer.U(472931965);
                // The finish callback is reused from the composer slot and rebuilt only when
                // composer.h reports the activity as changed or the slot still holds a2.l_2.a.
                // Recomposition therefore does not allocate a new callback on every pass.
                boolean changed = composer.h(shareTargetActivity);
                Object rememberedValue = composer.K();
                a2.w0_2 composerEmpty2 = a2.l_2.a;
                if (changed || rememberedValue == composerEmpty2) {
                    rememberedValue = new ShareActivityCallback(shareTargetActivity, 0);
                    composer.e0(rememberedValue);
                }
                composer.p(false);
                ShareTargetKt.shareTargetScreen(shareTargetViewModel, (tb.a_2) rememberedValue, composer, 0);
                // Reading shareEnabled here ties this block to that flag; the callback built
                // below, ShareActivityCallback id 1, is what sets it to FALSE.
                if (((Boolean) shareTargetActivity.shareEnabled.getValue()).booleanValue()) {
                    composer.U(472939427);
                    boolean changed2 = composer.h(shareTargetActivity);
                    Object rememberedValue2 = composer.K();
                    if (changed2 || rememberedValue2 == composerEmpty2) {
                        rememberedValue2 = new ShareActivityCallback(shareTargetActivity, 1);
                        composer.e0(rememberedValue2);
                    }
                    callback = (tb.a_2) rememberedValue2;
                    tb.a_2 actionCallback = (tb.a_2) callback;
                    composer.p(false);
                    g6.d0_2.f(actionCallback, composer, 0);
                }
                return unit;
            case 1:
                a2.p_2 composer2 = (a2.p_2) one;
                if ((((Number) two).intValue() & 3) == 2 && composer2.B()) {
                    composer2.O();
                    return unit;
                }
                // The content lambda is a new ShareScreenContent with id 0, passed through
                // i2.g_2.b under a fixed integer key.
                w1.l8_2.a(androidx.compose.foundation.layout.c_2.b, null, ((w1.e1_2) composer2.k(w1.g1_2.a)).n, 0L, 0.0f, 0.0f, i2.g_2.b(1636816718, new ShareScreenContent(shareTargetActivity, 0), composer2), composer2, 12582918, 122);
                return unit;
            default:
                a2.p_2 composer3 = (a2.p_2) one;
                if ((((Number) two).intValue() & 3) == 2 && composer3.B()) {
                    composer3.O();
                    return unit;
                }
                // Id 2 is the outermost layer: the theme receives id 1, which in turn receives id
                // 0.
                MainScreenKt.AppTheme(i2.g_2.b(17440115, new ShareScreenContent(shareTargetActivity, 1), composer3), composer3, 6);
                return unit;
        }
    }
}
