package repository

import com.bravodor.feature.datausage.domain.model.Application

/**
 * The apps (and reserved system uids) traffic can be attributed to.
 */
interface ApplicationRepository {
    /**
     * The app behind [uid], or null when no installed package answers to it.
     */
    suspend fun resolveUid(uid: Int): Application?

    suspend fun loadAllApps(): List<Application>

    fun isPackageInstalled(packageName: String): Boolean
}
