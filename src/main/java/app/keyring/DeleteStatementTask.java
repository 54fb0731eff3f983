/*
 * Runs one of two prepared write statements held by a DorlelorStore for a single key string inside
 * a database transaction. It returns Unit so it can serve as a Kotlin result. kind 0 uses the
 * store's keyFallbacks statement with the key bound once, and any other kind uses keyUpdates.
 */
package app.keyring;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteStatementTask implements Callable {
   public final int kind;
   public final DorlelorStore owner;
   public final String key;

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0:
            DorlelorStore store = this.owner;
            SharedSQLiteStatement statement = (SharedSQLiteStatement) store.keyFallbacks;
            RoomDatabase database = (RoomDatabase) store.database;
            // The statement is acquired before the transaction and released in the outer finally.
            // This returns it to the shared statement even when the transaction fails.
            SupportSQLiteStatement stmt = statement.acquire();
            stmt.bindString(1, this.key);

            try {
               database.beginTransaction();

               try {
                  stmt.executeUpdateDelete();
                  // Reached only if the update does not throw. endTransaction then commits;
                  // otherwise it rolls the change back.
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
            } finally {
               statement.release(stmt);
            }

            return Unit.INSTANCE;
         default:
            store = this.owner;
            statement = (SharedSQLiteStatement) store.keyUpdates;
            database = (RoomDatabase) store.database;
            stmt = statement.acquire();
            // the same key fills both placeholders of this statement
            stmt.bindString(1, this.key);
            stmt.bindString(2, this.key);

            try {
               database.beginTransaction();

               try {
                  stmt.executeUpdateDelete();
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
            } finally {
               statement.release(stmt);
            }

            return Unit.INSTANCE;
      }
   }

   public DeleteStatementTask(DorlelorStore owner, String key, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.key = key;
   }
}
