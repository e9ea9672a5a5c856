package streams;

import okio.Buffer;
import okio.ByteString;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

/**
 * A sink that keeps a buffer internally.
 */
public interface BufferedSink extends Sink, WritableByteChannel {
  /** Returns this sink's internal buffer. */
  Buffer buffer();

  /**
   * Also a WritableByteChannel, so implementations must supply write(ByteBuffer) and isOpen too.
   */
  @Override
  void flush();

  /**
   * Write methods return a BufferedSink so calls can be chained.
   */
  BufferedSink writeUtf8(String string);

  BufferedSink writeUtf8(String string, int beginIndex, int endIndex);

  long writeAll(Source source);

  BufferedSink writeByte(int b);

  BufferedSink write(ByteString byteString);

  BufferedSink writeShort(int s);

  BufferedSink writeInt(int i);

  BufferedSink writeDecimalLong(long v);

  BufferedSink writeHexadecimalLong(long v);

  /**
   * Returns an output stream that writes to this sink.
   */
  OutputStream outputStream();

  BufferedSink write(byte[] source, int offset, int byteCount);

  BufferedSink write(byte[] source);

  BufferedSink emitCompleteSegments();

  BufferedSink emit();

}
