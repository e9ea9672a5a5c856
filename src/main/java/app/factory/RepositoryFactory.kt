package app.factory

import app.zaldatix.ZaldaTixRepository
import app.response.Response2
import app.traffic2.Environment
import app.traffic2.UuidStore
import app.usage3.DataUsageApi

object RepositoryFactory {
    fun create(
        service: DataUsageApi, userIDManager: UuidStore, dataCollectionHelper: Environment
    ): Response2 {
        // Returns the concrete ZaldaTixRepository typed as Response2, so callers depend only on
        // that type.
        return ZaldaTixRepository(service, userIDManager, dataCollectionHelper)
    }
}
