/*
 * Room row pairing a unique string key with a nullable integer value.
 */
package com.ralvavel.aussiewordoftheday.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class GameState (
    @PrimaryKey var key: String,
    @ColumnInfo(name = "value") var value: Int?
)
