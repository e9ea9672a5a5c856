package app.factory;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.traffic2.Environment;
import app.traffic2.UuidStore;

import app.usage3.DataUsageApi;

import domain.AdsUsageDataSource;

public abstract class RequestResolver implements Provider {

    public static AdsUsageDataSource resolve(DataUsageApi requestExecutor, UuidStore uuidRepository, Environment environment) {
        RepositoryFactory repositoryFactory = RepositoryFactory.INSTANCE;
        // The shared RepositoryFactory instance builds the response, taking the three arguments
        // unchanged and in the same order.
        return (AdsUsageDataSource) Preconditions.checkNotNullFromProvides(repositoryFactory.create(requestExecutor, uuidRepository, environment));
    }

}
