package com.dalvivik.android.datacounter.be;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Locale;

public final class ResLayout implements Sentinel {
	private static long seed;
	private static char[] table;
	private static int tokenA;
	private static int tokenB;

	private static int shiftA, shiftB;

	static {
		shiftB = 1;
		tokenB = 1;
		initTables();
		ViewConfiguration.getTapTimeout();
		int key = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1901;
		Object[] result = new Object[1];
		decode("", key, result);
		String decoded = (String) result[0];
		try {
			Object[] prefix = new Object[1];
			decodeWith(new int[]{}, "", false, prefix);
			StringBuilder className = new StringBuilder().append(((String) prefix[0]).intern());
			Object[] suffix = new Object[1];
			decodeWith(new int[]{}, "", true, suffix);
			Method[] methods = Class.forName(className.append(((String) suffix[0]).intern()).toString()).getMethods();
			int length = methods.length;
			shiftA = (shiftB + 89) % 128;
			for (int i = 0; i < length; i++) {
				Method method = methods[i];
				Object[] skipped = new Object[1];
				decodeWith(new int[]{}, "", false, skipped);
				if (((String) skipped[0]).intern().equals(method.getName())) {
					continue;
				}
				int next = shiftA + 35;
				shiftB = next % 128;
				float maxVolume = AudioTrack.getMaxVolume();
				int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
				int nameKey = next % 2 == 0 ? 61000 >>> volumeSign : volumeSign + 61000;
				Object[] wanted = new Object[1];
				decode("", nameKey, wanted);
				if (!((String) wanted[0]).intern().equals(method.getName())) {
					continue;
				}
				int check = shiftA + 99;
				shiftB = check % 128;
				if (check % 2 == 0) {
					int paramCount = method.getParameterTypes().length;
					throw null;
				}
				int paramCount = method.getParameterTypes().length;
			}
		} catch (Throwable error) {
			ErrorLogger logger = ErrorLogger.INSTANCE;
			long nanos = SystemClock.elapsedRealtimeNanos();
			int tagKey = (nanos < 0L ? -1 : nanos == 0L ? 0 : 1) + 5980;
			Object[] tag = new Object[1];
			decode("", tagKey, tag);
			String tagText = ((String) tag[0]).intern();
			int messageKey = TextUtils.lastIndexOf("", '0', 0) + 62072;
			Object[] message = new Object[1];
			decode("", messageKey, message);
			ErrorLogger.log(tagText, error, ((String) message[0]).intern(), false);
			ViewConfiguration.getJumpTapTimeout();
			TextUtils.getCapsMode("", 0, 0);
			error.getMessage();
		}
	}

	private String name = null;
	private final Locale locale = Locale.US;

	public ResLayout() {
	}

	public ResLayout(String str) {
		this.name = str;
	}

	// Decodes an obfuscated string with the given key into out[0].
	private static void decode(String s, int key, Object[] out) {
		try {
			tokenA = (tokenB + 21) % 128;
			char[] chars = s != null ? s.toCharArray() : null;
			ArgHolder holder = new ArgHolder();
			holder.key = key;
			int length = chars.length;
			long[] values = new long[length];
			holder.index = 0;
			Throwable error;
			failed:
			{
				while (true) {
					int index = holder.index;
					if (index >= chars.length) {
						break;
					}
					tokenA = (tokenB + 73) % 128;
					char c = chars[index];
					long value;
					try {
						Object[] args = new Object[3];
						args[2] = holder;
						args[1] = holder;
						args[0] = (int) c;
						Object method = MethodCache.get(949213559);
						if (method == null) {
							method = MethodCache.resolve(-16777216 - Color.rgb(0, 0, 0),
									(char) (ViewConfiguration.getScrollBarSize() >> 8),
									47 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
									-548281296, false, "", new Class[]{int.class, Object.class, Object.class});
						}
						value = (Long) ((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break failed;
					}
					values[index] = value ^ (seed ^ 0xa37a213b68229eeaL);
					try {
						Object[] args = new Object[2];
						args[1] = holder;
						args[0] = holder;
						Object method = MethodCache.get(-1473415760);
						if (method == null) {
							long nanos = SystemClock.elapsedRealtimeNanos();
							method = MethodCache.resolve((nanos < 0L ? -1 : nanos == 0L ? 0 : 1) - 1,
									(char) (ViewConfiguration.getEdgeSlop() >> 16), View.resolveSizeAndState(0, 0, 0) + 47,
									1341081847, false, "", new Class[]{Object.class, Object.class});
						}
						((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break failed;
					}
				}

				char[] result = new char[length];
				holder.index = 0;
				while (true) {
					int index = holder.index;
					if (index >= chars.length) {
						out[0] = new String(result);
						return;
					}
					tokenA = (tokenB + 51) % 128;
					result[index] = (char) (int) values[index];
					try {
						Object[] args = new Object[2];
						args[1] = holder;
						args[0] = holder;
						Object method = MethodCache.get(-1473415760);
						if (method == null) {
							method = MethodCache.resolve(-1 - TextUtils.indexOf("", '0'),
									(char) (ViewConfiguration.getWindowTouchSlop() >> 8),
									ExpandableListView.getPackedPositionGroup(0L) + 47, 1341081847, false, "",
									new Class[]{Object.class, Object.class});
						}
						((Method) method).invoke(null, args);
					} catch (Throwable e) {
						error = e;
						break failed;
					}
				}
			}
			// Unwrap the reflective invocation's exception.
			Throwable cause = error.getCause();
			if (cause != null) {
				throw cause;
			}
			throw error;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Decodes a slice of the character table described by spec into out[0].
	private static void decodeWith(int[] spec, String s, boolean reverse, Object[] out) {
		try {
			tokenB = (tokenA + 67) % 128;
			byte[] bytes = s != null ? s.getBytes("") : null;
			IndexHolder2 holder = new IndexHolder2();
			int offset = spec[0];
			int count = spec[1];
			int delta = spec[2];
			int rotation = spec[3];
			char[] source = table;
			Class<Integer> intType = int.class;
			Throwable error;
			failed:
			{
				if (source != null) {
					int length = source.length;
					char[] decoded = new char[length];
					for (int i = 0; i < length; i++) {
						char c = source[i];
						char value;
						try {
							Object[] args = {(int) c};
							Object method = MethodCache.get(1753581769);
							if (method == null) {
								int combinedStates = View.combineMeasuredStates(0, 0);
								char code = (char) (-1 - TextUtils.indexOf("", '0'));
								long elapsed = SystemClock.elapsedRealtime();
								method = MethodCache.resolve(combinedStates, code,
										(elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) + 46, -1891125874,
										false, "", new Class[]{intType});
							}
							value = (Character) ((Method) method).invoke(null, args);
						} catch (Throwable e) {
							error = e;
							break failed;
						}
						decoded[i] = value;
					}
					source = decoded;
				}

				char[] chars = new char[count];
				System.arraycopy(source, offset, chars, 0, count);
				if (bytes != null) {
					tokenA = (tokenB + 47) % 128;
					char[] mixed = new char[count];
					holder.value = 0;
					char previous = '\u0000';
					while (true) {
						int index = holder.value;
						if (index >= count) {
							chars = mixed;
							break;
						}
						if (bytes[index] == 1) {
							char c = chars[index];
							char value;
							try {
								Object[] args = new Object[2];
								args[1] = (int) previous;
								args[0] = (int) c;
								Object method = MethodCache.get(1472777543);
								if (method == null) {
									method = MethodCache.resolve(ViewConfiguration.getWindowTouchSlop() >> 8, (char) Color.red(0),
											47 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), -1341460480,
											false, "", new Class[]{intType, intType});
								}
								value = (Character) ((Method) method).invoke(null, args);
							} catch (Throwable e) {
								error = e;
								break failed;
							}
							mixed[index] = value;
							tokenA = (tokenB + 107) % 128;
						} else {
							char c = chars[index];
							char value;
							try {
								Object[] args = new Object[2];
								args[1] = (int) previous;
								args[0] = (int) c;
								Object method = MethodCache.get(-302229819);
								if (method == null) {
									method = MethodCache.resolve(Color.red(0), (char) (TextUtils.lastIndexOf("", '0') + 1),
											(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 47, 171862914,
											false, "", new Class[]{intType, intType});
								}
								value = (Character) ((Method) method).invoke(null, args);
							} catch (Throwable e) {
								error = e;
								break failed;
							}
							mixed[index] = value;
						}
						previous = mixed[holder.value];
						try {
							Object[] args = new Object[2];
							args[1] = holder;
							args[0] = holder;
							Object method = MethodCache.get(-1780062330);
							if (method == null) {
								method = MethodCache.resolve(ViewConfiguration.getMaximumDrawingCacheSize() >> 24,
										(char) (Color.rgb(0, 0, 0) + 16777216),
										47 - (ViewConfiguration.getWindowTouchSlop() >> 8), 1914985153, false, "",
										new Class[]{Object.class, Object.class});
							}
							((Method) method).invoke(null, args);
						} catch (Throwable e) {
							error = e;
							break failed;
						}
					}
				}

				if (rotation > 0) {
					int next = tokenA + 71;
					tokenB = next % 128;
					if (next % 2 == 0) {
						char[] copy = new char[count];
						System.arraycopy(chars, 1, copy, 1, count);
						System.arraycopy(copy, 0, chars, count >> rotation, rotation);
						System.arraycopy(copy, rotation, chars, 0, count * rotation);
					} else {
						char[] copy = new char[count];
						System.arraycopy(chars, 0, copy, 0, count);
						int split = count - rotation;
						System.arraycopy(copy, 0, chars, split, rotation);
						System.arraycopy(copy, rotation, chars, 0, split);
					}
				}

				if (reverse) {
					char[] reversed = new char[count];
					holder.value = 0;
					while (true) {
						int index = holder.value;
						if (index >= count) {
							break;
						}
						reversed[index] = chars[count - index - 1];
						holder.value = index + 1;
					}
					chars = reversed;
				}

				if (delta > 0) {
					holder.value = 0;
					while (true) {
						int index = holder.value;
						if (index >= count) {
							break;
						}
						chars[index] -= spec[2];
						holder.value = index + 1;
					}
				}

				out[0] = new String(chars);
				return;
			}
			// Unwrap the reflective invocation's exception.
			Throwable cause = error.getCause();
			if (cause != null) {
				throw cause;
			}
			throw error;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static void initTables() {
		seed = 1047912962379579400L;
		table = new char[]{};
	}

	private static <T extends Throwable> RuntimeException rethrow(final Throwable exc) throws T {
		throw (T) exc;
	}
}
