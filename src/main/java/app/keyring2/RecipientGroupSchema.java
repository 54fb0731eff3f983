/*
 * Holds the SQL that creates the groups table keyed by id, the membership table keyed by the
 * groupId and fingerprint pair, and an index for fingerprint lookups. IF NOT EXISTS lets the
 * statements run again without error, and the composite key allows a fingerprint at most once per
 * group.
 */
package app.keyring2;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class RecipientGroupSchema {
    public static final List createStatements = CollectionsKt.listOf(new String[]{"CREATE TABLE IF NOT EXISTS `recipient_groups` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))", "CREATE TABLE IF NOT EXISTS `recipient_group_members` (`groupId` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, PRIMARY KEY(`groupId`, `fingerprint`))", "CREATE INDEX IF NOT EXISTS `index_recipient_group_members_fingerprint` ON `recipient_group_members` (`fingerprint`)"});
}
