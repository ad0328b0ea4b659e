package com.ralvavel.aussiewordoftheday.db

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface GameStateDao {
    @Query("SELECT value FROM GameState WHERE `key` = :key")
    fun get(key: String): Flow<Int>

    /**
     * REPLACE overwrites any existing row for the same key.
     */
    @Query("REPLACE INTO GameState (`key`, value) VALUES(:key, :value)")
    fun put(key: String, value: Int)

    /**
     * Only increments while value is below maxValue, so the stored value never passes the cap.
     */
    @Query("UPDATE GameState SET value = value+1 WHERE `key` = :key AND value < :maxValue RETURNING value")
    fun increment(key: String, maxValue: Int): Int

    /**
     * Only decrements while value is above minValue, so the stored value never drops under the
     * floor.
     */
    @Query("UPDATE GameState SET value = value-1 WHERE `key` = :key AND value > :minValue RETURNING value")
    fun decrement(key: String, minValue: Int): Int
}
