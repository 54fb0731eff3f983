package app.exchange

import androidx.compose.runtime.Composer
import app.compose.bridge.ComposeCalls
import com.zaldavia.android.R

/**
 * The Exchange tab row's labels (the sections of [BatchJob]: show my key, scan a key, key server),
 * one shared instance a tab, as [ButtonStyles] wraps them.
 */
class NavSection(@JvmField val index: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val label = when (index) {
            1 -> R.string.exchange_section_show_key
            2 -> R.string.exchange_section_scan_key
            else -> R.string.exchange_section_key_server
        }
        ComposeCalls.Text(ComposeCalls.stringResource(label, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1fffe)
    }

    companion object {
        @JvmField val SECTION_1 = NavSection(1)
        @JvmField val SECTION_2 = NavSection(2)
        @JvmField val SECTION_3 = NavSection(3)
    }
}
