package app.factory;

import ab.c_2;
import ab.d_2;

import app.traffic2.Environment;
import app.traffic2.UuidStore;

import app.usage3.DataUsageApi;

import response.Response2;

public abstract class RequestResolver implements d_2 {

    public static Response2 resolve(DataUsageApi requestExecutor, UuidStore uuidRepository, Environment environment) {
        RequestModule repositoryFactory = RequestModule.INSTANCE;
        // The shared RequestModule instance builds the response, taking the three arguments
        // unchanged and in the same order.
        return (Response2) c_2.c(repositoryFactory.create(requestExecutor, uuidRepository, environment));
    }

}
