package app.obleza

import com.zaldavia.android.provider.ZaldaViaOpenPgpService

 /**
  * Collects the candidate subkeys of every own key that is neither revoked nor deleted
  * as [SubkeyBinding] entries, checked against the current time. A subkey counts when
  * the key ring holds its secret part, or when the key is card-backed and the subkey is
  * one of its card fingerprints (any subkey if none is set). A key whose data fails to
  * load contributes nothing.
  */
 suspend fun ZaldaViaOpenPgpService.SecretKeyCollector(): List<SubkeyBinding> {
     // All keys are checked against this one instant.
     val time = System.currentTimeMillis()
     val keyEntities = keyRepository().keyDao.getAllKeys().filter {
         it.isOwnKey && !it.isRevoked && it.deletedAt == null
     }

     val subKeys = mutableListOf<SubkeyBinding>()
     keyEntities.forEach {
         // A failure drops every subkey of this key, including any already matched, and leaves the
         // other keys untouched.
         subKeys += runCatching {
             val entitySubKeys = mutableListOf<SubkeyBinding>()
             val blob = keyRepository().getKeyBlob(it.fingerprint)
             val secretKeyIds = blob?.let { app.pgp.KeyHelper.listCandidateKeys(it, time) }.orEmpty()
             if (secretKeyIds.isNotEmpty()) {
                 // Only key pairs have a secret ring to search. The fallback lookup runs when the
                 // first lookup finds none.
                 val ring = if (it.isKeyPair)
                     keyRepository().findSecretKeyRing(it.fingerprint)
                         ?: keyRepository().findSecretKeyRingFallback(it.fingerprint)
                 else
                     null
                 val cardSubkeyFprs = listOfNotNull(
                     it.cardDecFingerprint,
                     it.cardAuthFingerprint
                 ).map { fpr -> fpr.filterNot { c -> c.isWhitespace() } }
                 secretKeyIds.forEach { matchingKeyPair ->
                     val ringMatch = ring?.let { it.secretKeys.asSequence()
                         .any {
                         val subFingerprint = org.bouncycastle.util.encoders.Hex.toHexString(it.publicKey.fingerprint)
                         subFingerprint.equals(matchingKeyPair.name, ignoreCase = true)
                             && !it.isPrivateKeyEmpty
                         }
                     } ?: false
                     // A ring match wins, so a subkey that is both on the ring and on the card is
                     // recorded once, as not card-backed.
                     when {
                         ringMatch -> {
                             entitySubKeys.add(
                                 SubkeyBinding(it, matchingKeyPair, cardBacked = false)
                             )
                         }
                         it.isCardBacked &&
                             (cardSubkeyFprs.isEmpty() || cardSubkeyFprs.any { fpr -> fpr.equals(matchingKeyPair.name, ignoreCase = true) }) -> {
                             entitySubKeys.add(
                                 SubkeyBinding(it, matchingKeyPair, cardBacked = true)
                             )
                         }
                     }
                 }
             }
             entitySubKeys
         }.getOrElse { emptyList() }
     }
     return subKeys
 }
