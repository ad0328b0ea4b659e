/*
 * Room database over the GameState table, at schema version 1, handing out its DAO.
 */
package com.ralvavel.aussiewordoftheday.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [GameState::class], version = 1, exportSchema = false)
abstract class GameStateDatabase : RoomDatabase() {
    abstract fun gameStateDao(): GameStateDao
}
