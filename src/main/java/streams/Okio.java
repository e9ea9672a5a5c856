package streams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Static entry points; each method only forwards to OkioFacade or BufferFactory and adds no state.
 */
public abstract class Okio {
  /** Returns a sink for {@code file}. */
  public static final Sink fileSink(File file) throws FileNotFoundException {
    return OkioFacade.fileSink(file);
  }

  public static final Sink blackhole() {
    return BufferFactory.blackhole();
  }

  /** Wraps {@code sink} in a buffered sink. */
  public static final BufferedSink buffer(Sink sink) {
    return BufferFactory.buffer(sink);
  }

  /** Wraps {@code source} in a buffered source. */
  public static final BufferedSource buffer(Source source) {
    return BufferFactory.buffer(source);
  }

  public static final boolean isKnownAssertionError(AssertionError e) {
    return OkioFacade.isKnownAssertionError(e);
  }

  /** Returns a sink that writes to {@code file}. */
  public static final Sink sink(File file, boolean append) throws FileNotFoundException {
    return OkioFacade.sink(file, append);
  }

  /** Returns a sink that writes to {@code out}. */
  public static final Sink sink(OutputStream out) {
    return OkioFacade.sink(out);
  }

  /** Returns a sink that writes to {@code socket}. */
  public static final Sink sink(Socket socket) throws IOException {
    return OkioFacade.sink(socket);
  }

  /** Default-argument variant of {@link #sink(File, boolean)}. */
  public static Sink sink$default(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
    return OkioFacade.sink$default(file, append, mask, marker);
  }

  /** Returns a source that reads from {@code file}. */
  public static final Source source(File file) {
    return OkioFacade.source(file);
  }

  /** Returns a source that reads from {@code in}. */
  public static final Source source(InputStream in) {
    return OkioFacade.source(in);
  }

  /** Returns a source that reads from {@code socket}. */
  public static final Source source(Socket socket) throws IOException {
    return OkioFacade.source(socket);
  }

}
