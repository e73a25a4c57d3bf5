/*
 * Holds the settings for building a WorkDatabase, with mostly fixed defaults. addMigrations
 * records every start and end version the migrations cover and hands them to migrationContainer.
 */
package app.work.database

import android.content.Context
import androidx.work.impl.WorkDatabase
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.Executor

class WorkDatabaseBuilder(val context: Context, val name: String?) {

  var queryExecutor: Executor? = null
  var transactionExecutor: Executor? = null
  val databaseClass: Class<WorkDatabase> = WorkDatabase::class.java
  val callbacks: ArrayList<Any> = arrayListOf()
  val migrations: ArrayList<Any> = arrayListOf()
  val typeConverters: ArrayList<Any> = arrayListOf()
  var openHelperFactory: db.OpenHelperFactory? = null
  var allowMainThreadQueries = false
  val journalMode = 1
  var requireMigration = false
  var multiInstanceInvalidation = true
  val autoCloseTimeout: Long = -1L
  val migrationContainer: db.MigrationContainer = db.MigrationContainer(6)
  var migrationVersions: HashSet<Int>? = null
  val autoMigrationSpecs: LinkedHashSet<Any> = LinkedHashSet()

  /**
   * The version set is created on the first call and then grows, so duplicate versions collapse. A
   * call with no migrations still creates the empty set.
   */
  fun addMigrations(vararg migrations: db.SchemaMigration) {
    if (migrationVersions == null) {
      migrationVersions = hashSetOf()
    }
    for (migration in migrations) {
      migrationVersions!!.add(migration.a)
      migrationVersions!!.add(migration.b)
    }
    migrationContainer.c(*migrations)
  }
}
