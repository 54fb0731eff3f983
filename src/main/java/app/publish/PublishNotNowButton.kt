package app.publish

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

// Label of the "not now" text button
val PublishNotNowButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.publish_not_now))
}
