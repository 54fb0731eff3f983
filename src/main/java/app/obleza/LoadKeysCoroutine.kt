/*
 * Returns the repository's fetchKeys result through a service extension.
 */
package app.obleza

import com.zaldavia.android.provider.ZaldaViaOpenPgpService

suspend fun ZaldaViaOpenPgpService.loadKeys() = keyRepository().fetchKeys()
