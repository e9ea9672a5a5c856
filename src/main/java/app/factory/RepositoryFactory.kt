package app.factory

import app.zaldatix.ZaldaTixRepository
import domain.AdsUsageDataSource
import app.traffic2.Environment
import app.traffic2.UuidStore
import app.usage3.DataUsageApi

object RepositoryFactory {
    fun create(
        service: DataUsageApi, userIDManager: UuidStore, dataCollectionHelper: Environment
    ): AdsUsageDataSource {
        // Returns the concrete ZaldaTixRepository typed as AdsUsageDataSource, so callers depend only on
        // that type.
        return ZaldaTixRepository(service, userIDManager, dataCollectionHelper)
    }
}
