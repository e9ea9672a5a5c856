package streams;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies a stream of bytes.
 */
public interface Source extends Closeable {
  long read(Buffer sink, long byteCount);

  /** Returns the timeout for this source. */
  Timeout timeout();

  /**
   * Unlike read, close declares IOException, so try-with-resources callers must handle it.
   */
  @Override void close() throws IOException;
}
