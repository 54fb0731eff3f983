package app.qrscan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

/** Content of the QR scanner's grant button. */
val GrantButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.qr_scanner_grant_button))
}
