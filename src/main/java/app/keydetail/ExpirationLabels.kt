package app.keydetail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

/** Label of the chip that picks a custom expiry date instead of one of the preset periods. */
internal val ExpirationContent: @Composable () -> Unit = { Text(stringResource(R.string.expiration_custom)) }

/** The same custom-date label, used by the second copy of the expiry chips. */
internal val ExpirationChoiceLabel: @Composable () -> Unit = ExpirationContent
