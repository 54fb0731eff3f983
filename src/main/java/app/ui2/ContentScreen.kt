package app.ui2

import androidx.compose.runtime.Composable
import com.zaldavia.android.provider.KdfPrompt

/** The app theme frame a provider screen is drawn in (the provider activities' [KdfPrompt]). */
@Composable
fun ContentScreen(content: @Composable () -> Unit) = KdfPrompt(content)
