/*
 * Builds two strings at class load by running decodeString on its arguments, then stores them in
 * one shared Account that getCachedEntry hands out. decodeString walks a CharCursor over the chars
 * of its third argument and produces one output char per step. Each step gets indices and a value
 * from four methods looked up through ReflectionCache, mixes them into copies of the input arrays,
 * and XORs the result with the static key fields. initKeys has to set those key fields before any
 * decoding runs. CpuTimeSampler separately caches the process CPU time and refreshes it only at
 * intervals.
 */
package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public final class ReflectiveDecoder {

	/**
	 * key, keyInt and keyChar are set only by initKeys and are read by decodeString for the final
	 * XOR of every output char.
	 */
	private static long key;
	private static int keyInt;
	private static char keyChar;
	/**
	 * getCachedEntry advances lastCursor and nextCursor modulo 128, but its return value does not
	 * depend on them.
	 */
	private static int lastCursor;
	private static int nextCursor = 1;
	private static int index;
	private static int lastJ;
	private static int seedOffset;
	public static final CpuTimeSampler cpuSampler;
	/**
	 * Built once in the static block from the two decoded strings. Every getCachedEntry call
	 * returns this same instance.
	 */
	private static final Account cachedEntry;
	private static int offset;

	static {
		offset = 1;
		seedOffset = 1;
		// Has to come before the decodeString calls below, because decodeString reads the key
		// fields this sets.
		initKeys();
		android.os.Process.myTid();
		ViewConfiguration.getPressedStateDuration();
		ViewConfiguration.getMaximumDrawingCacheSize();
		Color.blue(0);
		TextUtils.getOffsetAfter("", 0);
		TypedValue.complexToFraction(0, 0.0F, 0.0F);
		SystemClock.elapsedRealtime();
		TypedValue.complexToFloat(0);
		View.resolveSizeAndState(0, 0, 0);
		Color.alpha(0);
		ViewConfiguration.getJumpTapTimeout();
		TextUtils.getOffsetBefore("", 0);
		android.os.Process.getGidForName("");
		View.MeasureSpec.makeMeasureSpec(0, 0);
		ViewConfiguration.getDoubleTapTimeout();
		View.MeasureSpec.makeMeasureSpec(0, 0);
		cpuSampler = new CpuTimeSampler((byte) 0);
		int seed = 1676625411 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		char seedChar = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
		Object[] arrayOfObject = new Object[1];
		// decodeString returns nothing and puts its result in out[0], so the one-element array is
		// read back and cast here.
		decodeString("", seed, "", "", seedChar, arrayOfObject);
		String str = ((String) arrayOfObject[0]).intern();
		int seed1 = android.os.Process.myPid() >> 22;
		char seedChar1 = (char) (44107 - (KeyEvent.getMaxKeyCode() >> 16));
		Object[] arrayOfObject1 = new Object[1];
		decodeString("", seed1, "", "", seedChar1, arrayOfObject1);
		String str1 = ((String) arrayOfObject1[0]).intern();
		cachedEntry = new Account(str, str1, 0L, 28800000L);
		// index is never assigned in this class, so it is 0 here: k is 107, offset becomes 107,
		// and 107 is odd, so the throw below is skipped.
		int k = index + 107;
		offset = k % 128;
		if (k % 2 == 0) {
			throw null;
		}
	}

	static void initKeys() {
		key = 4047503633662634524L;
		keyInt = 944141390;
		keyChar = '\u744e';
	}

	// Decodes an obfuscated string into out[0], resolving the mixing steps reflectively.
	private static void decodeString(
		String encoded,
		int seed,
		String keyHigh,
		String keyMid,
		char seedChar,
		Object[] out
	) {
		try {
			Object localObject1;
			// A null argument stays a null array, so the later length read fails and the outer
			// handler rethrows that exception.
			if (keyMid != null) {
				lastJ = (seedOffset + 9) % 128;
				localObject1 = keyMid.toCharArray();
			} else {
				localObject1 = keyMid;
			}
			char[] mid = (char[]) localObject1;

			Object localObject2;
			if (keyHigh != null) {
				localObject2 = keyHigh.toCharArray();
			} else {
				localObject2 = keyHigh;
			}
			char[] high = (char[]) localObject2;

			Object localObject3;
			if (encoded != null) {
				int i2 = seedOffset + 105;
				lastJ = i2 % 128;
				// seedOffset is 1 during static init, so i2 is 106, which is even, and this branch
				// does not throw.
				if (i2 % 2 != 0) {
					encoded.toCharArray();
					throw null;
				}
				localObject3 = encoded.toCharArray();
			} else {
				localObject3 = encoded;
			}
			char[] payload = (char[]) localObject3;

			// The reflected methods receive the cursor and read or update its position and value.
			// After each step the loop reads value back.
			CharCursor cursor = new CharCursor();
			int n = payload.length;
			char[] payloadCopy = new char[n];
			int i1 = mid.length;

			char[] midCopy = new char[i1];
			System.arraycopy(payload, 0, payloadCopy, 0, n);
			System.arraycopy(mid, 0, midCopy, 0, i1);
			// Needs at least one payload char and three keyMid chars. seedChar and seed change
			// those copies once, before any step runs.
			payloadCopy[0] ^= seedChar;
			midCopy[2] = (char) (midCopy[2] + seed);
			int i3 = high.length;
			char[] dest = new char[i3];
			cursor.position = 0;
			// Runs once per char of keyHigh, so the decoded string is as long as keyHigh, and an
			// empty keyHigh gives an empty string.
			while (cursor.position < i3) {
				lastJ = (seedOffset + 67) % 128;
				int split;
				int indexHigh;
				try {
					Object[] arrayOfObject1 = new Object[] { cursor };
					// Each of the four steps asks getMethod first. lookupMethod is called only
					// when getMethod returns null.
					Object m1 = ReflectionCache.getMethod(1564519883);
					if (m1 == null) {
						double dd = CdmaCellLocation.convertQuartSecToDecDegrees(0);
						int sign = dd > 0.0 ? 1 : dd == 0.0 ? 0 : -1;
						char c3 = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
						long packed = ExpandableListView.getPackedPositionForGroup(0);
						m1 = ReflectionCache.lookupMethod(
							sign,
							c3,
							(packed < 0L ? -1 : packed == 0L ? 0 : 1) + 47,
							-1165848436,
							false, "",
							new Class[] { Object.class }
						);
					}
					split = (Integer) ((Method) m1).invoke(null, arrayOfObject1);

					Object[] arrayOfObject2 = new Object[] { cursor };
					Object m2 = ReflectionCache.getMethod(930467144);
					if (m2 == null) {
						m2 = ReflectionCache.lookupMethod(
							-1 - android.os.Process.getGidForName(""),
							(char) (ViewConfiguration.getScrollBarSize() >> 8),
							(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 47,
							-793251825,
							false, "",
							new Class[] { Object.class }
						);
					}
					indexHigh = (Integer) ((Method) m2).invoke(null, arrayOfObject2);

					// position % 4 cycles through payload indices 0 to 3. For example, position 6
					// reads payloadCopy[2].
					int product = payloadCopy[cursor.position % 4] * 32718;
					char ch = midCopy[split];

					Object[] arrayOfObject3 = new Object[3];
					arrayOfObject3[2] = (int) ch;
					arrayOfObject3[1] = product;
					arrayOfObject3[0] = cursor;
					// Takes the cursor plus the two ints just computed. Its return value is
					// ignored, so any effect it has reaches the loop only through the cursor.
					Object m3 = ReflectionCache.getMethod(-684864854);
					if (m3 == null) {
						m3 = ReflectionCache.lookupMethod(
							KeyEvent.getDeadChar(0, 0),
							(char) TextUtils.getCapsMode("", 0, 0),
							TextUtils.lastIndexOf("", '0') + 48,
							821032941,
							false, "",
							new Class[] { Object.class, int.class, int.class }
						);
					}
					((Method) m3).invoke(null, arrayOfObject3);

					int product2 = payloadCopy[indexHigh] * 32718;
					char ch2 = midCopy[split];

					Object[] arrayOfObject6 = new Object[2];
					arrayOfObject6[1] = (int) ch2;
					arrayOfObject6[0] = product2;
					Object m4 = ReflectionCache.getMethod(-1396678663);
					if (m4 == null) {
						m4 = ReflectionCache.lookupMethod(
							TextUtils.getCapsMode("", 0, 0),
							(char) TextUtils.getTrimmedLength(""),
							(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 47,
							1258447550,
							false, "",
							new Class[] { int.class, int.class }
						);
					}
					char ch3 = (Character) ((Method) m4).invoke(null, arrayOfObject6);

					// The char from the fourth method overwrites midCopy at indexHigh, so later
					// steps see the updated array.
					midCopy[indexHigh] = ch3;
				} catch (Throwable localThrowable) {
					// Method.invoke wraps errors in InvocationTargetException. Rethrowing the
					// cause surfaces the original exception.
					Throwable localThrowable2 = localThrowable.getCause();
					if (localThrowable2 != null) {
						throw localThrowable2;
					}
					throw localThrowable;
				}
				char ch4 = payloadCopy[indexHigh] = cursor.value;
				int i9 = cursor.position;
				// Each key field is XORed with the same 64-bit constant and then combined with the
				// cursor value and the matching keyHigh char. The result is narrowed to a char.
				dest[i9] = (char) (int) (ch4 ^ high[i9] ^ (key ^ 0x1884aa723846744eL)
						^ (int) (keyInt ^ 0x1884aa723846744eL) ^ (char) (int) (keyChar ^ 0x1884aa723846744eL));
				cursor.position = i9 + 1;
			}
			out[0] = new String(dest);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Always returns cachedEntry. The cursor updates around it do not affect the result.
	 */
	public static final Account getCachedEntry() {
		int i = lastCursor = (nextCursor + 11) % 128;
		Account localAccount = cachedEntry;
		nextCursor = (i + 29) % 128;
		return localAccount;
	}

	// Rethrows any Throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Thanks to generic erasure, the cast is unchecked at runtime, so checked exceptions pass
		// through undeclared. The RuntimeException return type lets callers write throw
		// sneakyThrow(...).
		throw (T) thrown;
	}

	public static final class CpuTimeSampler {
		public static int counter;
		public static int cachedCpuTime;

		private CpuTimeSampler() {
		}

		public CpuTimeSampler(byte marker) {
			this();
		}

		/**
		 * Calls getElapsedCpuTime only when counter % 9913364 is 0: on the first call, and then
		 * once every 9913364 calls. Every other call returns the cached value.
		 */
		public static int sampleCpuTime() {
			int i = counter;
			int j = i % 9913364;
			counter = i + 1;
			if (j != 0) {
				return cachedCpuTime;
			}
			return cachedCpuTime = (int) android.os.Process.getElapsedCpuTime();
		}
	}
}
