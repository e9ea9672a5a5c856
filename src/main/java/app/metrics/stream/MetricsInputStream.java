/*
 * Wraps an InputStream and records response metrics on a NetworkMetricBuilder while the caller
 * reads. Each successful read adds to a running byte count, which is pushed to the builder at
 * once. The first end-of-stream records the end time and calls build(), and close() sets bytes,
 * start and end time and calls build() again. Any IOException from the wrapped stream sets the
 * response end time from timer.c(), is passed to ProductModelMapper.logNetworkError and is
 * rethrown. Fields use -1 to mean not yet recorded.
 */
package app.metrics.stream;

import com.google.firebase.perf.util.l_2;

import java.io.IOException;
import java.io.InputStream;

import networkmetrics.NetworkMetricBuilder;

/**
 * An instrumented wrapper for {@link InputStream}
 *
 */
public final class MetricsInputStream extends InputStream {
    private final NetworkMetricBuilder networkMetric;
    private final l_2 timer;
    private final InputStream inputStream;
    /**
     * Starts as the builder's response start time and is filled from timer.c() on the first read
     * or skip only if that value is -1.
     */
    private long startTime;
    /**
     * Both use -1 as unset. The first end-of-stream or close fixes endTime, and later ones leave
     * it as it is.
     */
    private long endTime = -1;
    private long bytesRead = -1;

    public MetricsInputStream(InputStream inputStream, NetworkMetricBuilder builder, l_2 timer) {
        this.timer = timer;
        this.inputStream = inputStream;
        networkMetric = builder;
        startTime = builder.getResponseStartTime();
    }

    /**
     * Replaces the -1 marker on the first call instead of adding to it. For example, reads of 10
     * then 5 bytes give 10, then 15, not 9 and 14.
     */
    private void addBytesRead(long bytes) {
        if (bytesRead == -1) {
            bytesRead = bytes;
        } else {
            bytesRead += bytes;
        }
    }

    /**
     * Pass-through: only failures are instrumented, and counters and times are not touched.
     */
    @Override
    public int available() throws IOException {
        try {
            return inputStream.available();
        } catch (IOException e) {
            networkMetric.setResponseEndTime(timer.c());
            ProductModelMapper.logNetworkError(networkMetric);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        // The timer is read before closing, so the close itself is not included. If end-of-stream
        // was already seen, that earlier endTime is kept.
        long tmpEndTime = timer.c();

        if (endTime == -1) {
            endTime = tmpEndTime;
        }

        try {
            inputStream.close();
            // Bytes and start time are reported only once they hold real values, so a stream
            // closed before any read does not push -1 for them.
            if (bytesRead != -1) {
                networkMetric.setResponseBytes(bytesRead);
            }
            if (startTime != -1) {
                networkMetric.setResponseStartTime(startTime);
            }
            networkMetric.setResponseEndTime(endTime);
            networkMetric.build();
        } catch (IOException e) {
            networkMetric.setResponseEndTime(timer.c());
            ProductModelMapper.logNetworkError(networkMetric);
            throw e;
        }
    }

    @Override
    public void mark(int readlimit) {
        inputStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return inputStream.markSupported();
    }

    /**
     * Every read variant follows the same steps: delegate, sample timer.c(), backfill startTime,
     * then either mark end-of-stream once or add the bytes read.
     */
    @Override
    public int read() throws IOException {
        try {
            int tmpBytesRead = inputStream.read();
            long tmpTime = timer.c();

            if (startTime == -1) {
                startTime = tmpTime;
            }

            // Only the first -1 result records the end and builds. Repeated reads at end-of-stream
            // match neither branch and change nothing.
            if (tmpBytesRead == -1 && endTime == -1) {
                endTime = tmpTime;
                networkMetric.setResponseEndTime(endTime);
                networkMetric.build();
            } else if (tmpBytesRead != -1) {
                addBytesRead(1);
                networkMetric.setResponseBytes(bytesRead);
            }

            return tmpBytesRead;
        } catch (IOException e) {
            networkMetric.setResponseEndTime(timer.c());
            ProductModelMapper.logNetworkError(networkMetric);
            throw e;
        }
    }

    @Override
    public int read(byte[] b) throws IOException {
        try {
            // A zero-length array can return 0, which adds nothing to the count but still replaces
            // the -1 marker with 0.
            int tmpBytesRead = inputStream.read(b);
            long tmpTime = timer.c();

            if (startTime == -1) {
                startTime = tmpTime;
            }

            if (tmpBytesRead == -1 && endTime == -1) {
                endTime = tmpTime;
                networkMetric.setResponseEndTime(endTime);
                networkMetric.build();
            } else if (tmpBytesRead != -1) {
                addBytesRead(tmpBytesRead);
                networkMetric.setResponseBytes(bytesRead);
            }

            return tmpBytesRead;
        } catch (IOException e) {
            networkMetric.setResponseEndTime(timer.c());
            ProductModelMapper.logNetworkError(networkMetric);
            throw e;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            int tmpBytesRead = inputStream.read(b, off, len);
            long tmpTime = timer.c();

            if (startTime == -1) {
                startTime = tmpTime;
            }

            if (tmpBytesRead == -1 && endTime == -1) {
                endTime = tmpTime;
                networkMetric.setResponseEndTime(endTime);
                networkMetric.build();
            } else if (tmpBytesRead != -1) {
                addBytesRead(tmpBytesRead);
                networkMetric.setResponseBytes(bytesRead);
            }

            return tmpBytesRead;
        } catch (IOException e) {
            networkMetric.setResponseEndTime(timer.c());
            ProductModelMapper.logNetworkError(networkMetric);
            throw e;
        }
    }

    @Override
    public void reset() throws IOException {
        try {
            inputStream.reset();
        } catch (IOException e) {
            networkMetric.setResponseEndTime(timer.c());
            ProductModelMapper.logNetworkError(networkMetric);
            throw e;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        try {
            long tmpBytes = inputStream.skip(n);
            long tmpTime = timer.c();

            if (startTime == -1) {
                startTime = tmpTime;
            }

            // A skip that returns 0 for a nonzero request counts as end-of-stream: it sets the end
            // time but, unlike read, does not call build(). A skip(0), or any skip after the end
            // is recorded, takes the else branch. Skipped bytes are added to the same count as
            // read bytes.
            if (tmpBytes == 0 && n != 0 && endTime == -1) {
                endTime = tmpTime;
                networkMetric.setResponseEndTime(endTime);
            } else {
                addBytesRead(tmpBytes);
                networkMetric.setResponseBytes(bytesRead);
            }

            return tmpBytes;
        } catch (IOException e) {
            networkMetric.setResponseEndTime(timer.c());
            ProductModelMapper.logNetworkError(networkMetric);
            throw e;
        }
    }
}
