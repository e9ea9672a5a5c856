package app.datausage.filter.data

import kotlinx.coroutines.flow.Flow

/**
 * The uids of the apps the user pinned to the top of the app usage list.
 */
interface TorleMexRepository {
    fun observeTorleMex(): Flow<List<Int>>

    suspend fun loadTorleMex(): List<Int>

    suspend fun pinUid(uid: Int)

    suspend fun unpinUid(uid: Int)
}
