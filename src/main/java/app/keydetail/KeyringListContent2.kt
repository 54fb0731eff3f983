/*
 * Renders the keyring screen body. The outer composable chooses between an empty placeholder and a
 * pull-to-refresh wrapper, and the inner one builds the scrollable, drag-reorderable list. UI
 * state, selection and expansion arrive as State holders and are passed unchanged down to
 * keyringRows. A background tap or the start of a list scroll calls onBackgroundTap. Pulling down
 * asks the view model to reload with forceRefresh, and dragging a row reports its from and to
 * indices to viewModel.moveKey.
 */
package app.keydetail

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Key
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Scaffold body for the private keyring list.
 * Shows an empty state when hasLoaded && allKeys.isEmpty() && !isLoading,
 * otherwise a pull-to-refresh box holding the reorderable key list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KeyringListContent(
    padding: PaddingValues,
    state: State<KeyringUiState>,
    viewModel: KeyGenViewModel,
    onBackgroundTap: () -> Unit,
    onKeyClick: (Any?) -> Unit,
    selection: State<Any?>,
    onKeyLongClick: (Any?) -> Unit,
    expanded: State<Any?>
) {
    // Taps that no child consumes fall through to this detector and call onBackgroundTap. The
    // detector is keyed on Unit, so it is installed once and not restarted on recomposition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) { detectTapGestures(onTap = { onBackgroundTap() }) }
    ) {
        // All three conditions must hold for the placeholder to show. Before the first load,
        // hasLoaded is false, so the list path is taken. During a reload, isLoading is true, so
        // the list path is also taken even when allKeys is empty.
        if (state.value.hasLoaded && state.value.allKeys.isEmpty() && !state.value.isLoading) {
            // empty state
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Default.Key,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f)
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.keyring_empty_title),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = stringResource(R.string.keyring_empty_subtitle),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        } else {
            // The refresh indicator follows state.value.isRefreshing. It stays visible after a
            // pull until the view model reports isRefreshing as false.
            PullToRefreshBox(
                isRefreshing = state.value.isRefreshing,
                onRefresh = { viewModel.loadKeys(forceRefresh = true) },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                KeyringListContent2(
                    state = state,
                    viewModel = viewModel,
                    onBackgroundTap = onBackgroundTap,
                    onKeyClick = onKeyClick,
                    selection = selection,
                    onKeyLongClick = onKeyLongClick,
                    expanded = expanded
                )
            }
        }
    }
}

@Composable
fun KeyringListContent2(
    state: State<KeyringUiState>,
    viewModel: KeyGenViewModel,
    onBackgroundTap: () -> Unit,
    onKeyClick: (Any?) -> Unit,
    selection: State<Any?>,
    onKeyLongClick: (Any?) -> Unit,
    expanded: State<Any?>
) {
    val lazyListState = rememberLazyListState()
    // The effect is keyed on lazyListState, so it runs once per remembered list state.
    // snapshotFlow emits only when isScrollInProgress changes. As a result, onBackgroundTap fires
    // once when a scroll starts, not on every frame, and the false emission at the end of a scroll
    // is ignored.
    LaunchedEffect(lazyListState) {
        snapshotFlow { lazyListState.isScrollInProgress }.collect { scrolling ->
            if (scrolling) onBackgroundTap()
        }
    }

    // Drag-to-reorder support for the key rows
    val reorderableState = rememberReorderableLazyListState(lazyListState) { from, to ->
        viewModel.moveKey(from.index, to.index)
    }
    // The sort flag is recomputed on each recomposition and passed to keyringRows together with
    // reorderableState.
    val isManualSort = state.value.sortMode == SortMode.MANUAL
    // The theme colors are read here because MaterialTheme.colorScheme can only be read from
    // composable code. The LazyColumn content lambda is a plain LazyListScope builder, so these
    // values have to be handed to keyringRows as parameters.
    val primary = MaterialTheme.colorScheme.primary
    val secondary = MaterialTheme.colorScheme.secondary
    val tertiary = MaterialTheme.colorScheme.tertiary

    // contentPadding insets the first and last rows from the edges. spacedBy adds 8dp only between
    // items.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The reorder callback passes raw LazyColumn item indices to moveKey. They line up with
        // key positions only while keyringRows emits no items ahead of the key rows.
        keyringRows(
            primary = primary,
            reorderableState = reorderableState,
            isManualSort = isManualSort,
            onKeyClick = onKeyClick,
            onKeyLongClick = onKeyLongClick,
            secondary = secondary,
            tertiary = tertiary,
            state = state,
            viewModel = viewModel,
            expanded = expanded,
            selection = selection
        )
    }
}
