/*
 * Suspend blocks that change one key server's enabled or upload flag in the repository, and then
 * bump the refresh counter.
 */
package app.applock

import androidx.compose.runtime.MutableIntState
import app.common.bumpRefresh
import app.keyserver.KeyServer
import app.keyserver.KeyServerRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Servers are matched by id and all others pass through unchanged. An unknown id leaves the list
 * as it was.
 */
internal fun setServerEnabled(
    repository: KeyServerRepository,
    server: KeyServer,
    enabled: Boolean,
    refresh: MutableIntState,
): suspend CoroutineScope.() -> Unit = {
    val id = server.id
    repository.update { servers -> servers.map { if (it.id == id) it.copy(enabled = enabled) else it } }
    bumpRefresh(refresh)
}

internal fun setServerUseForUpload(
    repository: KeyServerRepository,
    server: KeyServer,
    enabled: Boolean,
    refresh: MutableIntState,
): suspend CoroutineScope.() -> Unit = {
    val id = server.id
    repository.update { servers -> servers.map { if (it.id == id) it.copy(useForUpload = enabled) else it } }
    bumpRefresh(refresh)
}
