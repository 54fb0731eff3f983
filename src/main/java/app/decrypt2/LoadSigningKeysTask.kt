package app.decrypt2

import com.zaldavia.android.data.PGPKeyEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Mode 0 loads the key pairs of [key] and stores them while it is still selected,
 * mode 1 returns the stored signing defaults for [key].
 */
class LoadSigningKeysTask(
  val viewModel: DecryptViewModel,
  val key: PGPKeyEntity,
  val mode: Int
) : suspend (CoroutineScope) -> Any? {

  override suspend fun invoke(scope: CoroutineScope): Any? {
    when (mode) {
      0 -> {
        val state = viewModel.signingState
        // Key pairs are loaded on the IO dispatcher.
        val list = withContext(Dispatchers.IO, LoadKeyPairs(viewModel, key, null, 4))
        val selected = state.value.selectedKey
        // The loaded list is dropped if another key, or none, became selected while loading.
        if (selected?.fingerprint == key.fingerprint) {
          state.value = state.value.copy(subkeys = list)
        }
        return Unit
      }
      else -> {
        val repository = viewModel.repository
        val fingerprint = key.fingerprint
        val dao = repository.signingDefaultsDao
        // Returns null when the repository has no signingDefaultsDao.
        return if (dao != null) dao.forKey(fingerprint) else null
      }
    }
  }
}
