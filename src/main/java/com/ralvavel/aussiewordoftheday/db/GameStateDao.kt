package com.ralvavel.aussiewordoftheday.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.flow.Flow

/**
 * An abstract class rather than an interface: no room-compiler served here takes increment's and
 * decrement's `UPDATE ... RETURNING` as a @Query, so those two run their SQL through the database
 * Room hands to the constructor.
 */
@Dao
abstract class GameStateDao(private val db: RoomDatabase) {
    @Query("SELECT value FROM GameState WHERE `key` = :key")
    abstract fun get(key: String): Flow<Int>

    /**
     * REPLACE overwrites any existing row for the same key.
     */
    @Query("REPLACE INTO GameState (`key`, value) VALUES(:key, :value)")
    abstract fun put(key: String, value: Int)

    /**
     * Only increments while value is below maxValue, so the stored value never passes the cap.
     */
    fun increment(key: String, maxValue: Int): Int =
        updateReturning("UPDATE GameState SET value = value+1 WHERE `key` = :key AND value < :maxValue RETURNING value", key, maxValue)

    /**
     * Only decrements while value is above minValue, so the stored value never drops under the
     * floor.
     */
    fun decrement(key: String, minValue: Int): Int =
        updateReturning("UPDATE GameState SET value = value-1 WHERE `key` = :key AND value > :minValue RETURNING value", key, minValue)

    /**
     * Runs the update as a row-returning query in one transaction and gives the new value, or
     * the bound when no row changed. Both parameters bind by position, key first.
     */
    private fun updateReturning(sql: String, key: String, bound: Int): Int = db.runInTransaction<Int> {
        db.query(SimpleSQLiteQuery(sql, arrayOf<Any>(key, bound))).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else bound
        }
    }
}
