// Working replacement for a bindable SQLite statement over Android's SQLiteProgram.
package db

import android.database.sqlite.SQLiteProgram

/**
 * Double, long and string binds take the value before the index.
 */
class BindableStatement(private val program: SQLiteProgram) {
  fun bindNull(index: Int) = program.bindNull(index)

  fun bindBlob(index: Int, value: ByteArray) = program.bindBlob(index, value)

  fun bindDouble(value: Double, index: Int) = program.bindDouble(index, value)

  fun bindLong(value: Long, index: Int) = program.bindLong(index, value)

  fun bindString(value: String, index: Int) = program.bindString(index, value)
}
