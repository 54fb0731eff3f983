/*
 * Room database joining seven entity tables and handing out one DAO per feature through abstract
 * accessors that Room implements.
 */
package com.zaldavia.android.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.keyring.KeyServerCheckStore;

import com.zaldavia.android.data.groups.RecipientGroupDao;
import com.zaldavia.android.data.groups.RecipientGroupEntity;
import com.zaldavia.android.data.groups.RecipientGroupMemberEntity;

/**
 * Any change to these entities needs version 14 raised, with a matching migration or destructive
 * fallback, or Room refuses to open an existing database.
 */
@Database(entities = {PGPKeyEntity.class, ApiClientEntity.class, DorlelorPeerEntity.class, FallbackKeyEntity.class, SigningDefaultsEntity.class, RecipientGroupEntity.class, RecipientGroupMemberEntity.class}, exportSchema = false, version = 14)
@TypeConverters({KeyServerCheckStore.class, KeyServerCheckStore.class, KeyServerCheckStore.class})
public abstract class PGPDatabase extends RoomDatabase {
    public static final int $stable = 0;

    public abstract ApiClientDao apiClientDao();

    public abstract DorlelorPeerDao dorlelorPeerDao();

    public abstract FallbackKeyDao fallbackKeyDao();

    public abstract PGPKeyDao keyDao();

    public abstract RecipientGroupDao recipientGroupDao();

    public abstract SigningDefaultsDao signingDefaultsDao();
}
