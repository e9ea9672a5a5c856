/*
 * Wraps an Apache HttpClient ResponseHandler. When a response arrives, it records the end time,
 * the status code and, when present, the content length and type on the NetworkMetricBuilder, and
 * builds the metric before the wrapped handler sees the response.
 */
package app.metrics.stream;

import com.google.firebase.perf.util.l_2;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import networkmetrics.NetworkMetricBuilder;

/**
 * An instrumented wrapper for {@link ResponseHandler}
 *
 */
public class MetricsResponseHandler implements ResponseHandler {
    private final ResponseHandler delegate;
    private final l_2 timer;
    private final NetworkMetricBuilder networkMetric;

    public MetricsResponseHandler(ResponseHandler handler, l_2 timer, NetworkMetricBuilder networkMetric) {
        delegate = handler;
        this.timer = timer;
        this.networkMetric = networkMetric;
    }

    @Override
    public Object handleResponse(HttpResponse response) throws IOException {
        // The end time is taken before the delegate runs, so the delegate's own processing of the
        // response is not included. An exception from the delegate surfaces after build() has
        // already run.
        networkMetric.setResponseEndTime(timer.c());
        networkMetric.setResponseCode(response.getStatusLine().getStatusCode());
        Long responseLength = ProductModelMapper.getContentLength(response);
        if (responseLength != null) {
            networkMetric.setResponseBytes(responseLength);
        }
        String contentType = ProductModelMapper.getContentType(response);
        if (contentType != null) {
            networkMetric.setResponseContentType(contentType);
        }
        networkMetric.build();

        return delegate.handleResponse(response);
    }
}
