package common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.bridge.invokeComposable

/**
 * One bulleted line of a list (the settings security-info section's "what the app does not do"
 * bullets, app/applock/ScreenLambdas.kt): a bullet, then [text] in the body style. Called with the
 * caller's composer, as the decompiled content calls it.
 */
object BulletText {
    @JvmStatic
    fun show(text: String, composer: Composer, changed: Int) = invokeComposable(composer) {
        Row(Modifier.padding(vertical = 2.dp)) {
            Text("\u2022", Modifier.padding(end = 8.dp), style = MaterialTheme.typography.bodyMedium)
            Text(text, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
