/*
 * Wraps an OutputStream and tracks request size on a NetworkMetricBuilder. Each successful write
 * adds its length to a running total and pushes it to the builder. close() records the total and a
 * request end time from timer.c() before closing the wrapped stream. Any IOException sets the
 * response end time, goes to ProductModelMapper.logNetworkError and is rethrown. Unlike the input
 * wrapper, nothing here calls build().
 */
package app.metrics.stream;

import com.google.firebase.perf.util.l_2;

import java.io.IOException;
import java.io.OutputStream;

import networkmetrics.NetworkMetricBuilder;

/**
 * An instrumented wrapper for {@link OutputStream}
 *
 */
public final class MetricsOutputStream extends OutputStream {
    NetworkMetricBuilder networkMetric;
    private final l_2 timer;
    private final OutputStream outputStream;
    /**
     * -1 means nothing written yet. addBytesWritten replaces it on the first write, so writes of 3
     * and 4 bytes give 3, then 7.
     */
    long bytesWritten = -1;

    public MetricsOutputStream(OutputStream outputStream, NetworkMetricBuilder builder, l_2 timer) {
        this.outputStream = outputStream;
        networkMetric = builder;
        this.timer = timer;
    }

    private void addBytesWritten(long bytes) {
        if (bytesWritten == -1) {
            bytesWritten = bytes;
        } else {
            bytesWritten += bytes;
        }
    }

    @Override
    public void close() throws IOException {
        // Request bytes and end time are set before the wrapped close runs, so they are recorded
        // even when close throws. A stream never written to leaves request bytes unset.
        if (bytesWritten != -1) {
            networkMetric.setRequestBytes(bytesWritten);
        }
        networkMetric.setRequestEndTime(timer.c());

        try {
            outputStream.close();
        } catch (IOException e) {
            networkMetric.setResponseEndTime(timer.c());
            ProductModelMapper.logNetworkError(networkMetric);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            outputStream.flush();
        } catch (IOException e) {
            networkMetric.setResponseEndTime(timer.c());
            ProductModelMapper.logNetworkError(networkMetric);
            throw e;
        }
    }

    @Override
    public void write(int b) throws IOException {
        try {
            outputStream.write(b);
            // Counting happens only after the delegate returns, so a failed write adds nothing.
            addBytesWritten(1);
            networkMetric.setRequestBytes(bytesWritten);
        } catch (IOException e) {
            networkMetric.setResponseEndTime(timer.c());
            ProductModelMapper.logNetworkError(networkMetric);
            throw e;
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        try {
            outputStream.write(b);
            addBytesWritten(b.length);
            networkMetric.setRequestBytes(bytesWritten);
        } catch (IOException e) {
            networkMetric.setResponseEndTime(timer.c());
            ProductModelMapper.logNetworkError(networkMetric);
            throw e;
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        try {
            outputStream.write(b, off, len);
            // Counts len rather than b.length, so only the written slice is added.
            addBytesWritten(len);
            networkMetric.setRequestBytes(bytesWritten);
        } catch (IOException e) {
            networkMetric.setResponseEndTime(timer.c());
            ProductModelMapper.logNetworkError(networkMetric);
            throw e;
        }
    }
}
