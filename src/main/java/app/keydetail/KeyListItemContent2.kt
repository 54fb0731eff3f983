/*
 * Renders one lazy-list item for a PGPKeyEntity. Index 0 shows the key section and any other index
 * shows the groups section, both receiving the entity and callback.
 */
package app.keydetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.zaldavia.android.data.PGPKeyEntity

class KeyListItemContent2(
    val index: Int,
    val entity: PGPKeyEntity,
    val callback: (Any?) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        when (index) {
            0 -> {
                // The body is skipped only when changed masked with 0x11 equals 16 and the
                // composer reports skipping. For example, changed 16 allows a skip, while changed
                // 17 or 0 renders.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    UiHelpers.showKeySection(entity, callback, composer, 0)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    UiHelpers.showGroupsSection(entity, callback, composer, 0)
                }
            }
        }
    }
}
