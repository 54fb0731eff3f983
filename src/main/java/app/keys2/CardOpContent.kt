/*
 * Builds one of two Compose screens from a single object: a PIN-entry body for a card operation,
 * or a paged onboarding flow with skip, page dots and a next button. Each secondary constructor
 * fills only the fields its screen needs and fixes branch to 0 or 1. invoke then switches on
 * branch and reads only that set of fields. The card body reads its MutableState holders on every
 * recomposition, so callers change it by writing cardState, permissionState, hintState and
 * errorState rather than by building a new object. The onboarding branch hands each page to
 * OnboardingPage and moves between pages through the shared PagerState and CoroutineScope.
 */
package app.keys2

import android.content.SharedPreferences
import android.hardware.usb.UsbDevice
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import com.zaldavia.android.provider.ProviderCardOpActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.keydetail.DecryptViewModel2
import app.onboarding.OnboardingPage
import app.onboarding.OnboardingSlide

// Shared content holder: branch 0 renders the card operation body, branch 1 the onboarding pager.
internal class CardOpContent {
    /**
     * Picks the screen in invoke: the card constructor sets 0 and the onboarding constructor sets
     * 1, and any value other than 0 renders the onboarding branch.
     */
    private val branch: Int
    /**
     * In branch 0 this holds the device-checked flag; the onboarding constructor stores its
     * isLastPage argument here instead, and branch 1 reads it back under that name.
     */
    private val deviceChecked: Boolean

    /**
     * Each lateinit field is set only by the constructor of its own branch, so reading one from
     * the other branch throws UninitializedPropertyAccessException; invoke keeps each branch to
     * its own fields.
     */
    private lateinit var request: DecryptPassphraseJob
    private lateinit var cardState: MutableState<String>
    private lateinit var focusRequester: FocusRequester
    private lateinit var activity: ProviderCardOpActivity
    /**
     * Nullable rather than lateinit because a card operation may have no USB device, and null
     * selects the generic USB hint further down.
     */
    private var device: UsbDevice? = null
    /**
     * While true, the PIN field is disabled and a progress bar is shown under it.
     */
    private lateinit var permissionState: MutableState<Boolean>
    /**
     * A null value hides the hint line entirely.
     */
    private lateinit var hintState: MutableState<String?>
    /**
     * A null value hides the error line; any text is shown in the theme's error colour.
     */
    private lateinit var errorState: MutableState<String?>

    private lateinit var pagerState: PagerState
    private lateinit var onDone: () -> Unit
    private lateinit var slides: List<OnboardingSlide>
    private lateinit var preferences: SharedPreferences
    private lateinit var viewModel: DecryptViewModel2
    private lateinit var scope: CoroutineScope
    private lateinit var onPrimaryAction: () -> Unit
    private lateinit var onSecondaryAction: () -> Unit

    constructor(
        request: DecryptPassphraseJob,
        cardState: MutableState<String>,
        focusRequester: FocusRequester,
        activity: ProviderCardOpActivity,
        device: UsbDevice?,
        deviceChecked: Boolean,
        permissionState: MutableState<Boolean>,
        hintState: MutableState<String?>,
        errorState: MutableState<String?>,
    ) {
        branch = 0
        this.request = request
        this.cardState = cardState
        this.focusRequester = focusRequester
        this.activity = activity
        this.device = device
        this.deviceChecked = deviceChecked
        this.permissionState = permissionState
        this.hintState = hintState
        this.errorState = errorState
    }

    /**
     * isLastPage is read once here, so the Skip and Next/Get Started controls only change when the
     * caller supplies a new instance with an updated flag.
     */
    constructor(
        pagerState: PagerState,
        isLastPage: Boolean,
        onDone: () -> Unit,
        slides: List<OnboardingSlide>,
        preferences: SharedPreferences,
        viewModel: DecryptViewModel2,
        scope: CoroutineScope,
        onPrimaryAction: () -> Unit,
        onSecondaryAction: () -> Unit,
    ) {
        branch = 1
        this.pagerState = pagerState
        this.deviceChecked = isLastPage
        this.onDone = onDone
        this.slides = slides
        this.preferences = preferences
        this.viewModel = viewModel
        this.scope = scope
        this.onPrimaryAction = onPrimaryAction
        this.onSecondaryAction = onSecondaryAction
    }

    /**
     * Marked operator so the caller can render the holder as content().
     */
    @Composable
    operator fun invoke() {
        when (branch) {
            0 -> Column {
                // The body text depends on request.action: the SSH sign action gets the SSH body,
                // either of the two decrypt actions gets the decrypt body, and every other action
                // falls through to the sign body.
                Text(
                    text = when (request.action) {
                        "org.openintents.ssh.action.SIGN" -> stringResource(R.string.ssh_cardop_body)
                        "org.openintents.openpgp.action.DECRYPT_VERIFY",
                        "org.openintents.openpgp.action.DECRYPT_METADATA" -> stringResource(R.string.provider_cardop_body_decrypt)
                        else -> stringResource(R.string.provider_cardop_body_sign)
                    },
                    modifier = Modifier.padding(bottom = 12.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // A controlled field that shows cardState and writes each edit straight back, so
                // the caller owns the PIN text; input is masked and uses a password keyboard.
                OutlinedTextField(
                    value = cardState.value,
                    onValueChange = { cardState.value = it },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                    enabled = !permissionState.value,
                    label = { Text("PIN") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                )
                // The safe call treats a null apiIntent the same as having no USB host, which
                // hides the USB line.
                if (activity.apiIntent?.hasUsbHost == true) {
                    // The permission text appears only for a known device that is not yet checked.
                    // With a non-null device and deviceChecked false it is the permission string;
                    // with a null device, or once the device is checked, it is the general USB
                    // hint.
                    Text(
                        text = stringResource(
                            if (device != null && !deviceChecked) R.string.card_scan_usb_permission
                            else R.string.provider_cardop_usb_hint
                        ),
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                if (permissionState.value) {
                    LinearProgressIndicator(modifier = Modifier.padding(top = 12.dp))
                }
                // Copied to a local so the null check smart-casts; a MutableState's value property
                // cannot be smart-cast directly.
                val hint = hintState.value
                if (hint != null) {
                    Text(
                        text = hint,
                        modifier = Modifier.padding(top = 12.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Same local-copy pattern as the hint, so the null check applies to the value that
                // is actually drawn.
                val error = errorState.value
                if (error != null) {
                    Text(
                        text = error,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            else -> {
                // Onboarding pager with a skip action on top and page dots plus a next button below
                val isLastPage = deviceChecked
                // Fills the screen, and the pager's weight(1f) gives it all space left after the
                // top and bottom rows are measured.
                Column(modifier = Modifier.fillMaxSize()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                            .statusBarsPadding(),
                        horizontalArrangement = Arrangement.End,
                    ) {
                        // Skip is hidden on the last page, and the spacer reserves vertical space
                        // in its place so the top row does not collapse.
                        if (!isLastPage) {
                            TextButton(onClick = { onDone() }) {
                                Text("Skip")
                            }
                        } else {
                            Spacer(modifier = Modifier.height(48.dp))
                        }
                    }
                    // The page count comes from pagerState, not from slides, and each page index
                    // is passed to OnboardingPage together with the shared state and callbacks.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                    ) { page ->
                        OnboardingPage(
                            slides,
                            preferences,
                            viewModel,
                            pagerState,
                            scope,
                            onPrimaryAction,
                            onSecondaryAction,
                            page,
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp, vertical = 20.dp)
                            .navigationBarsPadding(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Draws one dot per slide. The current page's dot is 10 dp in the
                            // fixed accent colour, and the others are 8 dp in onSurfaceVariant at
                            // 30% alpha.
                            slides.forEachIndexed { index, _ ->
                                val selected = pagerState.currentPage == index
                                Spacer(
                                    modifier = Modifier
                                        .size(if (selected) 10.dp else 8.dp)
                                        .clip(CircleShape)
                                        .background(
                                            if (selected) Color(0xFF8B5CF6)
                                            else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)
                                        ),
                                )
                            }
                        }
                        // On the last page this finishes through onDone; on any other page it
                        // advances by one page.
                        Button(
                            onClick = {
                                if (isLastPage) {
                                    onDone()
                                } else {
                                    // animateScrollToPage suspends, so it runs in the supplied
                                    // scope rather than inside the click handler.
                                    scope.launch {
                                        // The target is clamped to the last slide. For example,
                                        // with 4 slides (lastIndex 3) and currentPage 3, 3 + 1 = 4
                                        // is clamped to 3.
                                        pagerState.animateScrollToPage(
                                            (pagerState.currentPage + 1).coerceAtMost(slides.lastIndex)
                                        )
                                    }
                                }
                            },
                            modifier = Modifier.height(48.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF8B5CF6)),
                        ) {
                            // The label follows the same isLastPage flag that chooses the click
                            // action, so it always matches what the button does.
                            Text(if (isLastPage) "Get Started" else "Next")
                        }
                    }
                }
            }
        }
    }
}
