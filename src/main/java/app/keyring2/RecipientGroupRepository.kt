/*
 * Stores recipient groups, which are named sets of key fingerprints, through the DAO, and turns a
 * group into recipients for the keyring. loadGroups rebuilds every group from the DAO's group rows
 * and member rows. Most other methods call it first and then write single rows, so each works from
 * a fresh snapshot. Fingerprints supplied by callers are lowercased and stripped of whitespace,
 * and are kept only if they are 32 to 64 hex characters. syncGroups merges backup groups into the
 * stored ones by normalized name, and pickRecipients uses key-repository facts to split a group's
 * members into usable keys and members that are left out.
 */
package app.keyring2

import com.zaldavia.android.data.groups.RecipientGroupDao
import com.zaldavia.android.data.groups.RecipientGroupEntity
import com.zaldavia.android.data.groups.RecipientGroupMemberEntity
import java.util.UUID
import app.keyring3.KeyRepository
import com.zaldavia.android.ZaldaViaApp
import com.zaldavia.android.data.PGPKeyEntity

/**
 * keyRepository is a function, so the keyring is fetched on each call rather than at construction;
 * clock and idGenerator supply creation times and new group ids.
 */
class RecipientGroupRepository(
    val dao: RecipientGroupDao,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val idGenerator: () -> String = { UUID.randomUUID().toString() },
    /** The keyring the members' fingerprints are looked up in (the app's, unless given). */
    private val keyRepository: () -> KeyRepository = { ZaldaViaApp.instance.keyRepository }
) {

    /** Does nothing if {@code groupId} does not exist. */
    suspend fun addFingerprints(groupId: String, fingerprint: String) {
        // Existence is checked by loading every group.
        findGroup(groupId) ?: return
        // A bad fingerprint yields an empty list and nothing is written; for example, " AB CD "
        // becomes "abcd", which is only 4 characters long.
        val additions = normalizeFingerprints(listOf(fingerprint))
        if (additions.isNotEmpty()) {
            dao.addMembers(additions.map { RecipientGroupMemberEntity(groupId, it) })
        }
    }

    suspend fun loadGroups(): List<RecipientGroup> {
        // Member rows whose groupId matches no group row are never mapped, and a group without
        // rows gets an empty member list.
        val membersById = dao.members().groupBy { it.groupId }
        // Sorting by the lowercased name puts "alpha" before "Beta".
        return dao.groups()
            .map {
                RecipientGroup(
                    id = it.id,
                    name = it.name,
                    createdAt = it.createdAt,
                    memberFingerprints = membersById[it.id]?.map { member -> member.fingerprint }
                        .orEmpty()
                )
            }
            .sortedWith(compareBy { it.name.lowercase() })
    }

    suspend fun createGroup(
        name: String,
        memberFingerprints: Collection<String>
    ): RecipientGroup {
        // Validation runs against the freshly loaded groups; on an error nothing is written and
        // the validator's result is thrown.
        val existing = loadGroups()
        val validationError = KeyringUtils.validateName(name, null, existing)
        if (validationError != null) throw GroupOperationException(validationError)
        val group = RecipientGroupEntity(
            id = idGenerator(),
            name = name.trim(),
            createdAt = clock()
        )
        // The group row is written before its member rows, with the name trimmed.
        dao.upsertGroup(group)
        // Invalid fingerprints are dropped silently, and duplicates are not removed, so they reach
        // both the DAO and the returned group.
        val normalized = normalizeFingerprints(memberFingerprints)
        if (normalized.isNotEmpty()) {
            dao.addMembers(normalized.map { RecipientGroupMemberEntity(group.id, it) })
        }
        // The result is built from the values just written, not reloaded.
        return RecipientGroup(group.id, group.name, group.createdAt, normalized)
    }

    suspend fun deleteGroup(groupId: String) {
        // Member rows are removed before the group row itself.
        dao.removeAllMembers(groupId)
        dao.deleteGroup(groupId)
    }

    suspend fun findGroup(groupId: String): RecipientGroup? {
        return loadGroups().firstOrNull { it.id == groupId }
    }

    suspend fun syncGroups(
        incoming: List<BackupGroup>,
        isKnownFingerprint: (String) -> Boolean
    ): GroupMergeReport {
        // An empty backup returns an empty report without reading the store.
        if (incoming.isEmpty()) {
            return GroupMergeReport(emptyList(), emptyList(), emptyList())
        }
        val existingGroups = loadGroups()
        // Collapse incoming groups by normalized name, keeping only valid and known fingerprints.
        val byName = linkedMapOf<String, BackupGroup>()
        for (group in incoming) {
            val name = group.name.trim()
            // Names that are blank or longer than 64 characters after trimming are skipped
            // entirely.
            if (name.isEmpty() || name.length > 64) continue
            val members = group.members
                .map { KeyringUtils.normalizeFingerprint(it) }
                .filter { isValidFingerprint(it) && isKnownFingerprint(it) }
            val key = KeyringUtils.normalizeName(name)
            val previous = byName[key]
            // Incoming groups with the same normalized name collapse into one: the first spelling
            // is kept, along with the earlier createdAt and both member lists concatenated.
            byName[key] = if (previous == null) {
                BackupGroup(name = name, createdAt = group.createdAt, members = members.toList())
            } else {
                BackupGroup(
                    name = previous.name,
                    createdAt = minOf(previous.createdAt, group.createdAt),
                    members = (previous.members + members).toList()
                )
            }
        }
        // Decide per group whether to create it, extend an existing one, or leave it as is.
        val toAdd = ArrayList<BackupGroup>()
        val toExtend = LinkedHashMap<String, List<String>>()
        val unchanged = ArrayList<String>()
        for ((key, group) in byName) {
            // Existing groups are matched by normalized name, not by id.
            val match = existingGroups.firstOrNull { KeyringUtils.normalizeName(it.name) == key }
            if (match == null) {
                // A new group is created only if at least one member survived filtering.
                if (group.members.isNotEmpty()) toAdd.add(group)
            } else {
                val present = match.memberFingerprints
                    .map { KeyringUtils.normalizeFingerprint(it) }
                    .toSet()
                // Members already stored in the existing group are skipped, so only missing ones
                // are added.
                val missing = group.members.filter { it !in present }
                if (missing.isEmpty()) {
                    // The name of the existing group is reported, not the incoming spelling.
                    unchanged.add(match.name)
                    continue
                }
                toExtend[match.id] = missing
            }
        }
        val plan = GroupMergePlan(toAdd, toExtend, unchanged)
        val added = mutableListOf<String>()
        for (group in plan.toAdd) {
            val target = RecipientGroupEntity(
                id = idGenerator(),
                name = group.name,
                createdAt = if (group.createdAt > 0L) group.createdAt else clock()
            )
            dao.upsertGroup(target)
            dao.addMembers(group.members.map { RecipientGroupMemberEntity(target.id, it) })
            added.add(group.name)
        }
        val merged2 = mutableListOf<String>()
        for ((groupId, additions) in plan.toExtend) {
            dao.addMembers(additions.map { RecipientGroupMemberEntity(groupId, it) })
            // Merged names are taken from the existing group looked up by id.
            existingGroups.find { it.id == groupId }?.let { merged2.add(it.name) }
        }
        return GroupMergeReport(
            added = added,
            merged = merged2,
            unchanged = plan.unchanged
        )
    }

    @Throws(GroupOperationException::class)
    suspend fun renameGroup(groupId: String, name: String) {
        val existing = loadGroups()
        // An unknown groupId returns without error.
        val group = existing.find { it.id == groupId } ?: return
        // The group's own id is passed to the validator along with all loaded groups.
        val validation = KeyringUtils.validateName(name, groupId, existing)
        if (validation != null) throw GroupOperationException(validation)
        dao.upsertGroup(
            RecipientGroupEntity(group.id, name.trim(), group.createdAt)
        )
    }

    suspend fun setMembers(groupId: String, fingerprints: Collection<String>) {
        // setMembers diffs the stored list against the desired one: if it stores {a, b} and [b, c]
        // is desired, c is added and a is removed.
        val group = findGroup(groupId) ?: return
        val desired = normalizeFingerprints(fingerprints)
        // Stored fingerprints are compared as stored, while desired ones are normalized first.
        val current = group.memberFingerprints.toSet()
        val toAdd = desired.filter { it !in current }
        if (toAdd.isNotEmpty()) {
            dao.addMembers(toAdd.map { RecipientGroupMemberEntity(groupId, it) })
        }
        for (fp in current) {
            if (fp !in desired) dao.removeMember(groupId, fp)
        }
    }

    private fun normalizeFingerprints(fingerprints: Collection<String>): List<String> {
        // Lowercasing happens before the hex check, which accepts only 'a'..'f'; duplicates
        // survive.
        return fingerprints
            .map { fp -> fp.lowercase().filterNot { it.isWhitespace() } }
            .filter(::isValidFingerprint)
            .toList()
    }

    private fun isValidFingerprint(fingerprint: String): Boolean {
        // The 32..64 range is inclusive at both ends.
        return fingerprint.length in 32..64 && fingerprint.all { it in '0'..'9' || it in 'a'..'f' }
    }

    /** The groups, sorted by name (the groups screen's list). */
    suspend fun getGroups(): List<RecipientGroup> = loadGroups()

    /** The live keys of the keyring a member can be picked from. */
    suspend fun getKeys(): List<PGPKeyEntity> = keyRepository().getAllKeys()

    /**
     * What is known about every key of the keyring, live or in the recycle bin, keyed by
     * normalized fingerprint; a member with no entry is not in the keyring.
     */
    suspend fun getMemberFacts(): Map<String, GroupMemberFacts> {
        val keys = keyRepository()
        val facts = LinkedHashMap<String, GroupMemberFacts>()
        // Deleted keys come first and live keys second, so a fingerprint present in both ends with
        // the live key's facts.
        for (key in keys.getDeletedKeys() + keys.getAllKeys()) {
            val fingerprint = KeyringUtils.normalizeFingerprint(key.fingerprint)
            facts[fingerprint] = GroupMemberFacts(
                fingerprint = fingerprint,
                label = key.userName.ifBlank { key.userEmail }.ifBlank { key.userID },
                revoked = key.isRevoked,
                expired = key.isExpired,
                noCertificate = keys.findPublicKeyRing(key.fingerprint) == null,
                deleted = key.deletedAt != null,
            )
        }
        return facts
    }

    // addMember goes through addFingerprints, so the same existence and validity checks apply.
    suspend fun addMember(groupId: String, fingerprint: String) = addFingerprints(groupId, fingerprint)

    // Unlike addMember, removal does no length or hex check; the fingerprint only passes through
    // KeyringUtils.normalizeFingerprint.
    suspend fun removeMember(groupId: String, fingerprint: String) =
        dao.removeMember(groupId, KeyringUtils.normalizeFingerprint(fingerprint))

    /**
     * A group used as recipients: the keys of its usable members, and the members left out with
     * why (sorted by label).
     */
    suspend fun pickRecipients(group: RecipientGroup): GroupPick {
        val facts = getMemberFacts()
        // Facts cover deleted keys too, but this map holds only live keys, so a deleted member has
        // facts but no key.
        val keys = getKeys().associateBy { KeyringUtils.normalizeFingerprint(it.fingerprint) }
        val usable = ArrayList<PGPKeyEntity>()
        val leftOut = ArrayList<LeftOutMember>()
        // Duplicate members are dropped after normalization, so each key is picked at most once.
        for (member in group.memberFingerprints.map { KeyringUtils.normalizeFingerprint(it) }.distinct()) {
            val status = KeyringUtils.keyStatus(facts[member])
            val key = keys[member]
            // A member is usable only if keyStatus reports no problem and a live key exists.
            if (status == null && key != null) {
                usable.add(key)
            } else {
                // Otherwise the label falls back to the formatted fingerprint, and the status
                // falls back to NOT_IN_KEYRING.
                leftOut.add(LeftOutMember(member, facts[member]?.label ?: KeyringUtils.formatFingerprint(member), status ?: KeyStatus.NOT_IN_KEYRING))
            }
        }
        leftOut.sortWith(NameComparator(0))
        return GroupPick(usable, leftOut)
    }
}
