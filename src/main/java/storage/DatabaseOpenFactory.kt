package storage

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

class DatabaseOpenFactory(val context: Context) : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val properties = configuration.name
        val public_dic = configuration.callback
        // A null or empty name is rejected before opening, so the helper always receives a non-empty
        // name.
        if (properties == null || properties.isEmpty()) throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        return FrameworkSQLiteOpenHelper(context, properties, public_dic, true, true)

    }

}
