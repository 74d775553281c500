/*
 * Adapts a platform SQLiteProgram to SupportSQLiteProgram by passing each bind, clear and close
 * call unchanged to the wrapped program. The overrides are final, so subclasses can add members
 * but cannot change this forwarding. Parameter indexes follow SQLite's 1-based numbering.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

open class SqliteProgramWrapper(@JvmField val program: SQLiteProgram) : SupportSQLiteProgram {
    final override fun bindBlob(index: Int, value: ByteArray) {
        program.bindBlob(index, value)
    }

    final override fun bindDouble(index: Int, value: Double) {
        program.bindDouble(index, value)
    }

    final override fun bindLong(index: Int, value: Long) {
        program.bindLong(index, value)
    }

    final override fun bindNull(index: Int) {
        program.bindNull(index)
    }

    final override fun bindString(index: Int, value: String) {
        program.bindString(index, value)
    }

    final override fun clearBindings() {
        program.clearBindings()
    }

    final override fun close() {
        program.close()
    }
}
