/*
 * Runs PgpKeySelector.selectKeys over every stored key, using the service's strict-selection
 * setting. The first two functions return the same selection result, and the third only reports
 * whether nothing was selected.
 */
package app.obleza

import com.zaldavia.android.provider.ZaldaViaOpenPgpService

internal suspend fun ZaldaViaOpenPgpService.selectKeyIds(keyIds: LongArray) =
    PgpKeySelector.selectKeys(keyIds, keyRepository().loadAllKeys(), useStrictKeySelection())

internal suspend fun ZaldaViaOpenPgpService.selectKeyIdsCopy(keyIds: LongArray) =
    PgpKeySelector.selectKeys(keyIds, keyRepository().loadAllKeys(), useStrictKeySelection())

/**
 * Each call loads all keys again.
 */
internal suspend fun ZaldaViaOpenPgpService.hasNoSelectedKeyIds(keyIds: LongArray) =
    PgpKeySelector.selectKeys(keyIds, keyRepository().loadAllKeys(), useStrictKeySelection()).selectedKeys.isEmpty()
