package app.onboarding

import app.compose.runtime.p_2
import com.zaldavia.android.R
import f1.o1_2
import g6.d0_2
import w1.a4_2
import w1.e1_2
import w1.g1_2
import w1.h9_2
import w1.m9_2
import w1.n9_2

// Button content lambdas used on the onboarding pages.
object OnboardingButtonLambda {
    /**
     * These lambdas take s first, so changed is tested with mask 0x11 against 16, not 3 against 2
     * as on the pages.
     */
    @JvmField
    val cancelButton = { s: o1_2, c: p_2, changed: Int ->
        if ((changed and 0x11) == 16 && activity.compat.B()) {
            activity.compat.O()
        } else {
            h9_2.b(d0_2.e0(R.string.common_button_cancel, c), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val generateButton = { s: o1_2, c: p_2, changed: Int ->
        if ((changed and 0x11) == 16 && activity.compat.B()) {
            activity.compat.O()
        } else {
            // Generate and continue pass style h of the typography local. Cancel, import and
            // restore pass null for the style.
            h9_2.b(d0_2.e0(R.string.onboarding_generate_button, c), null, 0L, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, (c.k(n9_2.a) as m9_2).h, c, 0, 0, 65534)
        }
    }

    @JvmField
    val continueButton = { s: o1_2, c: p_2, changed: Int ->
        if ((changed and 0x11) == 16 && activity.compat.B()) {
            activity.compat.O()
        } else {
            h9_2.b(d0_2.e0(R.string.common_button_continue, c), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, (c.k(n9_2.a) as m9_2).h, c, 0, 0, 65534)
        }
    }

    @JvmField
    val generateCtaButton = { s: o1_2, c: p_2, changed: Int ->
        if ((changed and 0x11) == 16 && activity.compat.B()) {
            activity.compat.O()
        } else {
            // The icon is emitted before the text, so it comes first in the scope s.
            val icon = c3.c_2.F()
            val modifier = m2.n_2.a
            a4_2.b(icon, null, androidx.compose.foundation.layout.c_2.m(modifier, 20f), 0L, c, 432, 8)
            // The text is what f4.a_2.y returns for the modifier, 8f and the CTA string resource.
            h9_2.b(f4.a_2.y(modifier, 8f, c, R.string.onboarding_page_generate_cta, c), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, (c.k(n9_2.a) as m9_2).h, c, 0, 0, 65534)
        }
    }

    @JvmField
    val importExistingButton = { s: o1_2, c: p_2, changed: Int ->
        if ((changed and 0x11) == 16 && activity.compat.B()) {
            activity.compat.O()
        } else {
            h9_2.b(d0_2.e0(R.string.onboarding_page_import_existing, c), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val restoreBackupButton = { s: o1_2, c: p_2, changed: Int ->
        if ((changed and 0x11) == 16 && activity.compat.B()) {
            activity.compat.O()
        } else {
            h9_2.b(d0_2.e0(R.string.onboarding_page_restore_backup, c), null, 0L, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)
        }
    }

    @JvmField
    val skipButton = { s: o1_2, c: p_2, changed: Int ->
        if ((changed and 0x11) == 16 && activity.compat.B()) {
            activity.compat.O()
        } else {
            // Only skip sets a colour, taken from field s of the g1_2.a local.
            h9_2.b(d0_2.e0(R.string.onboarding_screen_skip, c), null, (c.k(g1_2.a) as e1_2).s, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131066)
        }
    }
}
