/*
 * Contract for a byte destination that takes bytes from a Buffer, with flush, close and a timeout.
 */
package streams;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
  void write(Buffer source, long byteCount);

  /**
   * These overrides drop the checked IOException, so callers need no catch.
   */
  @Override
  void flush();

  /** Returns the timeout for this sink. */
  Timeout timeout();

  @Override
  void close();
}
