/*
 * Applies one insert, delete or update of a PGPKeyEntity through the adapters held by a
 * PgpKeyDaoImpl, each wrapped in its own transaction on that DAO's RoomDatabase. It returns Unit
 * so the work can run as a Callable with a Kotlin result.
 */
package app.keyring;

import androidx.room.RoomDatabase;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EntityWriteTask implements Callable {
   public final int kind;
   public final PGPKeyEntity entity;
   public final PgpKeyDaoImpl owner;

   public EntityWriteTask(PgpKeyDaoImpl owner, PGPKeyEntity entity, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.entity = entity;
   }

   @Override
   public final Object call() {
      // kind selects insert (0), delete (1) or update (other)
      switch (this.kind) {
         case 0:
            PgpKeyDaoImpl dao = this.owner;
            RoomDatabase database = dao.database;
            database.beginTransaction();

            try {
               dao.insertEntity.insert(this.entity);
               // Success is marked only after the write returns. An exception skips this line, and
               // endTransaction then rolls the write back.
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return Unit.INSTANCE;
         case 1:
            dao = this.owner;
            database = dao.database;
            database.beginTransaction();

            try {
               dao.deleteEntity.handle(this.entity);
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return Unit.INSTANCE;
         // Any kind other than 0 or 1, including negative values, falls through to update.
         default:
            dao = this.owner;
            database = dao.database;
            database.beginTransaction();

            try {
               dao.updateEntity.handle(this.entity);
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return Unit.INSTANCE;
      }
   }
}
