package app.lock

import app.sharetarget.ComposeViewModel
import com.zaldavia.android.data.PGPKeyEntity
import com.zaldavia.android.data.SigningDefaultsEntity

/** The signing defaults stored for [key] (which signer to use for sign-only, classical and PQC messages). */
suspend fun ResumableTask(viewModel: ComposeViewModel, key: PGPKeyEntity): SigningDefaultsEntity? =
    viewModel.keyRepository.signingDefaultsFor(key.fingerprint)

/** The stored key [fingerprint], if any. */
suspend fun ResumableTask(viewModel: ComposeViewModel, fingerprint: String): PGPKeyEntity? =
    viewModel.keyRepository.keyDao.getByFingerprint(fingerprint)
