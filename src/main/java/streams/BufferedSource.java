package streams;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * A source that keeps a buffer internally.
 */
public interface BufferedSource extends Source, ReadableByteChannel {
  /** Returns this source's internal buffer. */
  Buffer buffer();

  /**
   * Declared beside buffer(); both must be implemented.
   */
  Buffer getBuffer();

  boolean request(long byteCount);

  void require(long byteCount);

  byte readByte();

  /**
   * Only some reads declare EOFException; readByte and readInt declare none.
   */
  short readShort() throws EOFException;

  short readShortLe() throws EOFException;

  int readInt();

  long readLong() throws EOFException;

  void skip(long byteCount);

  long indexOf(ByteString bytes);

  long indexOfElement(ByteString targetBytes);

  boolean exhausted();

  /**
   * Returns an input stream that reads from this source.
   */
  InputStream inputStream();

  String readString(Charset charset);

  String readUtf8(long byteCount);

  String readUtf8LineStrict();

  String readUtf8LineStrict(long limit);

  /**
   * Also a ReadableByteChannel, so implementations must supply read(ByteBuffer) and isOpen as
   * well.
   */
  int select(Options options);

  long readAll(Sink sink);

  void readFully(byte[] sink) throws EOFException;

  void readFully(Buffer sink, long byteCount) throws EOFException;

  /** Returns a peek source for this buffered source. */
  BufferedSource peek();

  ByteString readByteString(long byteCount);

  byte[] readByteArray(long byteCount);

  int readIntLe();

  long readLongLe() throws EOFException;

  long readDecimalLong() throws EOFException;

  long readHexadecimalUnsignedLong() throws EOFException;
}
