package theme

import androidx.compose.runtime.Composable
import com.zaldavia.android.provider.KdfPrompt

/** The app's Material theme (light or dark scheme of [ThemeColors]) around [content]. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = KdfPrompt(content)
