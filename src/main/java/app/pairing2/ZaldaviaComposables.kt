package app.pairing2

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function0
import androidx.compose.ui.graphics.vector.ImageVector
import app.card.ui.MessageWithButton
import app.card.ui.NoReaderScreen
import app.card.ui.PlaintextResult
import app.compose.bridge.invokeComposable

/**
 * The status views of the card sign screen (app/card/ui/ScanCardContent.kt), which calls them in
 * the decompiled composer style: the card screens' shared views (app/card/ui/CardStatusViews.kt). The callbacks come as the
 * decompiled file holds them (kotlin.jvm.functions.Function0).
 */
object ZaldaviaComposables {
    /** [icon] over [text]; with [working] a progress indicator below. */
    @JvmStatic
    fun ProgressLabel(icon: ImageVector, text: String, working: Boolean, composer: Composer, changed: Int, default: Int) =
        invokeComposable(composer) { NoReaderScreen(icon, text, if (default and 4 != 0) false else working) }

    /** The card's output [text] with copy, again and done buttons. */
    @JvmStatic
    fun ProgressSection(text: String, onCopy: Function0<*>, onAgain: Function0<*>, onDone: Function0<*>, composer: Composer, changed: Int) =
        invokeComposable(composer) { PlaintextResult(text, { onCopy.invoke() }, { onAgain.invoke() }, { onDone.invoke() }) }

    /** A failure [message] with a button back to the form. */
    @JvmStatic
    fun showHintWithAction(message: String, onDismiss: Function0<*>, composer: Composer, changed: Int) =
        invokeComposable(composer) { MessageWithButton(message) { onDismiss.invoke() } }
}
