package com.ralvavel.aussiewordoftheday.db

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Holds the game state in the Room GameStateDatabase. A new install starts with a full gas tank.
 */
class GameStateModel(application: Application) {
    private val db = Room.databaseBuilder(application, GameStateDatabase::class.java, "GameState.db")
        .addCallback(object : RoomDatabase.Callback() {
            // Runs only when the database file is new, so the full tank is written once rather
            // than on every open.
            override fun onCreate(db: SupportSQLiteDatabase) {
                db.execSQL("INSERT INTO GameState (`key`, value) VALUES(?, ?)", arrayOf<Any>(GAS_LEVEL, GAS_TANK_MAX))
            }
        })
        .build()
    private val gameStateDao = db.gameStateDao()

    /**
     * Emits the stored level, which starts at GAS_TANK_MAX (4) on a new install.
     */
    fun gasTankLevel(): Flow<Int> = gameStateDao.get(GAS_LEVEL)

    /**
     * Lowers the gas level by one unless it is already at minLevel; Room refuses the main thread.
     */
    suspend fun decrementGas(minLevel: Int): Int = withContext(Dispatchers.IO) {
        gameStateDao.decrement(GAS_LEVEL, minLevel)
    }

    companion object {
        const val GAS_LEVEL = "gas"
        const val GAS_TANK_MAX = 4
    }
}
