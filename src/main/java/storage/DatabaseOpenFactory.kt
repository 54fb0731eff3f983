package storage

import a6.i_2
import android.content.Context
import app.db.d_2
import app.db.e_2
import app.db.f_2

class DatabaseOpenFactory(val app_context: Context) : e_2 {

    override fun create(configuration: d_2): f_2 {
        val properties = configuration.b
        val public_dic = configuration.c
        // A null or empty name is rejected before opening, so i_2 always receives a non-empty
        // name.
        if (properties == null || properties.isEmpty()) throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        return i_2(app_context, properties, public_dic, true, true)

    }

}
