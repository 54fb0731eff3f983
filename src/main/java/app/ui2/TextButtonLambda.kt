/*
 * Renders a Text label inside a button scope, using the cancel string for index 0 and the
 * encrypt-sharing string for any other index, each loaded through ResultUtils.loadString.
 */
package app.ui2

import app.compose.layout.ButtonScope
import app.compose.material.Text
import app.compose.runtime.Composer
import app.resources.ResultUtils
import com.zaldavia.android.R

public class TextButtonLambda(val index: Int) : Function3<ButtonScope, Composer, Int, Unit> {
    override fun invoke(scope: ButtonScope, composer: Composer, changed: Int) {
        when (index) {
            // Skips when bits 0x01 and 0x10 of changed give exactly 16 and skipping is allowed:
            // changed = 16 skips, while changed = 17 gives 17 and renders.
            0 -> if ((changed and 0x11) == 16 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else {
                Text.render(ResultUtils.loadString(R.string.common_button_cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            else -> if ((changed and 0x11) == 16 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else {
                Text.render(ResultUtils.loadString(R.string.share_files_choice_encrypt, composer), null, 0L, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
        }
    }
    /**
     * Shared instances for the two labels, so callers need not construct new lambdas.
     */
    public companion object {
        public val cancelButton: TextButtonLambda = TextButtonLambda(0)
        public val shareEncryptButton: TextButtonLambda = TextButtonLambda(1)
    }
}
