/*
 * Turns encoded character data into Strings through two static routines and runs them during class
 * initialization. decode does a pairwise grid substitution over a translated alphabet, with the
 * row width derived from pivot, and then XORs every char. decodeWithKey maps each source value
 * through a translated key table, building its output right to left. Both fetch helper methods
 * from MethodCache by numeric id and invoke them reflectively on CharDecodeState or Range objects,
 * whose fields those helpers update; both return their String through result[0]. The static block
 * loads a class by a decoded name and compares its public method names with decoded strings.
 */
package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Locale;

public final class StringDecoder2 implements Marker2 {

	/**
	 * Counters kept modulo 128. callCounterA is set once to 1 and feeds stateIndex, callCounterB
	 * and callCounterC are rewritten from each other inside the two routines, and callCounterC
	 * picks the XOR branch at the end of decode.
	 */
	private static int callCounterA;
	private static int callCounterB;
	private static int callCounterC;
	private static int stateIndex;
	private String name = null;
	private final Locale locale = Locale.US;

	static {
		// Must run first, because decode reads alphabet and pivot and decodeWithKey reads
		// keyChars, seed and the two flags, all of which are set here.
		initialize();
		callCounterA = 1;
		callCounterC = 1;
		// The return values of these Android calls are discarded.
		View.MeasureSpec.getMode(0);
		ExpandableListView.getPackedPositionChild(0);
		SystemClock.currentThreadTimeMillis();
		// Each decode call gets a length and shift computed from Android constants and
		// zero-argument calls. decode returns nothing, so result[0] carries each output back.
		int firstLength = 10 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		byte firstShift = (byte) (19 - Color.blue(0));
		Object[] result = new Object[1];
		decode("", firstLength, firstShift, result);

		String text = (String) result[0];

		// Any failure below, including a class that cannot be found, is swallowed by the catch, so
		// class initialization still completes.
		try {
			int classLength = 12 - (ViewConfiguration.getTapTimeout() >> 16);
			byte classShift = (byte) (18 - KeyEvent.normalizeMetaState(0));
			decode("", classLength, classShift, result);

			String text2 = ((String) result[0]).intern();
			int suffixLength = TextUtils.indexOf("", "") + 4;
			byte suffixShift = (byte) (74 - View.MeasureSpec.makeMeasureSpec(0, 0));
			decode("", suffixLength, suffixShift, result);

			String text3 = ((String) result[0]).intern();
			StringBuilder sb = new StringBuilder(); sb.append(text2);

			sb.append(text3);

			// The two decoded pieces are joined to form the class name passed to Class.forName.
			String text4 = sb.toString();

			Method[] methods = Class.forName(text4).getMethods();
			for(int i=0; i<methods.length; i++)
			{
				// callCounterA is fixed at 1, so this stores 30, then 16 after each method and 126
				// after the loop.
				stateIndex = (callCounterA + 29) % 128;
				Method m = methods[i];
				int nameLength = 1 - (ViewConfiguration.getPressedStateDuration() >> 16);
				byte nameShift = (byte) (View.getDefaultSize(0, 0) + 20);
				decode("", nameLength, nameShift, result);

				String text5 = ((String) result[0]).intern();
				// Each public method name is compared first with one decoded string and, if it
				// does not match, with a second string from decodeWithKey.
				if(!text5.equals(m.getName()))
				{
					int keyOffset = TextUtils.indexOf("", "") + 127;
					decodeWithKey(null, "", null, keyOffset, result);
					((String) result[0]).intern().equals(m.getName());
				}
				stateIndex = (callCounterA + 15) % 128;
			}
			stateIndex = (callCounterA + 125) % 128;
		} catch (Throwable e) {
			ViewConfiguration.getMinimumFlingVelocity();
			Color.argb(0, 0, 0, 0);
			e.getMessage();
		}
	}


	/**
	 * keyChars feeds decodeWithKey and alphabet feeds decode. Both are filled by initialize and
	 * translated on each call into new local arrays, so the routines never overwrite these
	 * statics.
	 */
	private static char[] keyChars, alphabet;


	/**
	 * Input to the reflective call that yields the amount subtracted from every output char of
	 * decodeWithKey.
	 */
	private static int seed;


	/**
	 * Select the decodeWithKey branch: reverseOrder reads rawBytes; otherwise useBlockCipher reads
	 * alternateKeyBytes; otherwise keyBytes is read.
	 */
	private static boolean useBlockCipher, reverseOrder;

	/**
	 * Translated on each decode call into marker, the row width used for every grid index.
	 */
	private static char pivot;

	/**
	 * Writes a String of exactly rounds chars to result[0]; text must hold at least rounds chars
	 * or the array reads fail.
	 */
	private static void decode (String text, int rounds, byte lastByte,
                                Object[] result)
	{
		try{
			Class intType = int.class;
			char[] valueChars = null;
			if (text != null) {
				callCounterB = (callCounterC + 93) % 128;
				valueChars = text.toCharArray();
			}
			char[] decodedChars = valueChars;
			CharDecodeState decoderState = new CharDecodeState ();

			char[] specialChars = alphabet;

			if(specialChars != null)
			{
				int initialMarkerIndex = specialChars.length;
				char[] translatedChars = new char[initialMarkerIndex];

				// Each alphabet char goes through the reflective int-to-Character method into a
				// fresh array, leaving the static alphabet unchanged for the next call.
				for(int i = 0; i < initialMarkerIndex; ++i)
				{

					char character = specialChars[i];
					char translatedChar;
					try
					{
						// MethodCache.resolve is reached only when lookup returns null for this
						// id.
						Object method = MethodCache.lookup(1753134904);
						if (method == null) {
							int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
							long elapsedRealtime = SystemClock.elapsedRealtime();
							method = MethodCache.resolve(absoluteGravity,
									(char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
									TextUtils.getTrimmedLength("") + 47, -1883469185, false, "",
									new Class[]{intType});
						}
						translatedChar = (Character) ((Method) method).invoke(null, (int) character);
					}
					catch(Throwable t)
					{
						// Reflection wraps the helper's exception, so its cause is rethrown and
						// the outer catch hands the original throwable to sneakyThrow.
						Throwable cause = t.getCause();
						throw cause != null ? cause : t;
					}
					translatedChars[i] = translatedChar;
				}

				specialChars = translatedChars;
			}

			char initialMarker = pivot;

			char marker;

			try
			{
				Object method = MethodCache.lookup(1753134904);
				if (method == null) {
					method = MethodCache.resolve(ViewConfiguration.getMaximumFlingVelocity() >> 16,
							(char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
							(ViewConfiguration.getLongPressTimeout() >> 16) + 47, -1883469185, false, "",
							new Class[]{intType});
				}
				// Uses the same cache id as the alphabet translation, so pivot goes through the
				// same char mapping.
				marker = (Character) ((Method) method).invoke(null, (int) initialMarker);
			}
			catch(Throwable t)
			{
				Throwable cause = t.getCause();
				throw cause != null ? cause : t;
			}

			char[] resultChars = new char[rounds];
			int length;
			// With odd rounds the last char is handled alone by subtracting lastByte, and only the
			// first rounds - 1 chars enter the pair loop; for example, rounds 5 gives pairs (0,1)
			// and (2,3) plus index 4 on its own.
			if (rounds % 2 != 0) { length = rounds - 1; resultChars [length] =
					(char) (decodedChars [length] - lastByte); } else length = rounds;

			// characters are decoded in pairs
			if(length > 1) for(decoderState.index = 0; decoderState.index < length; decoderState.index +=
					2)
			{
				// The helpers receive only decoderState and marker, so the pair must be stored in
				// index, keyChar and limit before they are called.
				char a = decodedChars[decoderState.index];
				decoderState.keyChar = a;
				char b = decodedChars[decoderState.index + 1];
				decoderState.limit = b;
				boolean condition = a == b;

				// Identical chars bypass the grid, and each is shifted down by lastByte.
				if(condition)
				{
					resultChars[decoderState.index] = (char)(decoderState.keyChar - lastByte);
					resultChars[decoderState.index + 1] =
							(char)(decoderState.limit - lastByte);
				}
				else
				{
					int activeMarkerIndex;
					try
					{
						Object method = MethodCache.lookup(2079604474);
						if (method == null) {
							method = MethodCache.resolve(-1 - ExpandableListView.getPackedPositionChild(0L),
									(char) Color.green(0), Drawable.resolveOpacity(0, 0) + 47, -1674181699,
									false, "",
									new Class[]{Object.class, Object.class, intType, Object.class, Object.class,
											intType, Object.class, Object.class, intType, Object.class,
											Object.class, intType, Object.class});
						}
						// Grid positions are row * marker + column. This method assigns groupCount
						// and startAt only in the shift branch, so the decoderState fields read
						// below otherwise come from these reflective calls.
						activeMarkerIndex = (Integer) ((Method) method).invoke(null,
								decoderState, decoderState, (int) marker, decoderState, decoderState,
								(int) marker, decoderState, decoderState, (int) marker, decoderState,
								decoderState, (int) marker, decoderState);
					}
					catch(Throwable t)
					{
						Throwable cause = t.getCause();
						throw cause != null ? cause : t;
					}

					int oldMarkerCount = decoderState.groupCount;
					// When the returned index equals groupCount, a second helper supplies the left
					// index, and the right index is row decoderState.marker at column groupCount.
					if(activeMarkerIndex == oldMarkerCount)
					{

						int leftIndex;
						try
						{
							Object method = MethodCache.lookup(-1491995654);
							if (method == null) {
								int mode = View.MeasureSpec.getMode(0);
								long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
								long packedPosition2 = ExpandableListView.getPackedPositionForGroup(0);
								method = MethodCache.resolve(mode,
										(char) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
										(packedPosition2 < 0L ? -1 : packedPosition2 == 0L ? 0 : 1) + 47,
										1087622845, false, "",
										new Class[]{Object.class, Object.class, intType, intType, Object.class,
												Object.class, intType, intType, Object.class, intType,
												Object.class});
							}
							leftIndex = (Integer) ((Method) method).invoke(null,
									decoderState, decoderState, (int) marker, (int) marker, decoderState,
									decoderState, (int) marker, (int) marker, decoderState, (int) marker,
									decoderState);
						}
						catch(Throwable t)
						{
							Throwable cause = t.getCause();
							throw cause != null ? cause : t;
						}
						int rightIndex = decoderState.marker * marker + decoderState.groupCount;
						resultChars[decoderState.index] =
								specialChars[leftIndex];

						resultChars[decoderState.index + 1] =
								specialChars[rightIndex];

					}
					else
					{
						oldMarkerCount = decoderState.pendingLength;
						int markerIndex = decoderState.marker;
						// Same-row case, where pendingLength equals decoderState.marker: both
						// columns move one step left with wraparound. For example, with marker 5,
						// column 0 becomes (0 + 5 - 1) % 5 = 4 and column 3 becomes 2.
						if(oldMarkerCount == markerIndex)
						{
							int offset = decoderState.startAt;
							// Adding marker before subtracting 1 keeps offset non-negative, so the
							// modulo never yields a negative index.
							offset += marker;
							offset -= 1;
							offset %= marker;
							decoderState.startAt = offset;

							decoderState.groupCount = (decoderState.groupCount + marker - 1) % marker;

							resultChars[decoderState.index] =
									specialChars[oldMarkerCount * marker + decoderState.startAt];
							resultChars[decoderState.index + 1] =
									specialChars[markerIndex * marker + decoderState.groupCount];
							callCounterB = (callCounterC + 25) % 128;

						}

						else
						{
							// Otherwise the columns are swapped: the left char takes row
							// pendingLength at column groupCount, and the right char takes row
							// decoderState.marker at column startAt.
							int rightIndex = markerIndex * marker + decoderState.startAt;
							resultChars[decoderState.index] =
									specialChars[oldMarkerCount * marker + decoderState.groupCount];

							resultChars[decoderState.index + 1] =
									specialChars[rightIndex];
						}
					}
				}
			}

			int position = 0;
			while(position < rounds) {
				// callCounterC does not change inside decode, so step is the same on every pass.
				// With callCounterC at 1, its value after static init unless decodeWithKey has
				// run, step is 4 and every char is XORed with 0x359a. With an odd step, only
				// positions 0, 103, 206 and so on are XORed with 0x1648.
				int step = callCounterC + 3;
				callCounterB = step % 128;
				if (step % 2 != 0) {
					resultChars[position] ^= 0x1648;
					position += 103;
					continue;
				}
				resultChars[position] ^= 0x359a;
				position++;
			}
			result[0] = new String(resultChars);

		}catch( Throwable ohCrap ) {
			throw sneakyThrow(ohCrap);
		}
	}

	/**
	 * Builds result[0] right to left from one of three sources chosen by the static flags, mapping
	 * each source value to a newKeyChars entry minus decodeChar. For example, with a source of
	 * length 3, buffer[0] comes from source[2] and buffer[2] from source[0].
	 */
	private static void decodeWithKey (int[] keyBytes, String rawBytes,
                                       String alternateKeyBytes, int offset, Object[] result) {
		try {
			char[] raw_chars = null;
			if (alternateKeyBytes != null) {
				callCounterC = (callCounterB + 5) % 128;
				raw_chars = alternateKeyBytes.toCharArray();
			}
			byte[] rawBytes_bytes = rawBytes != null ? rawBytes.getBytes("") : null;
			Range range = new Range ();
			Class intType = int.class;

			// Each keyChars entry goes through a reflective int-to-Character call into a new
			// array, one call per element.
			char[] newKeyChars = keyChars;

			if (newKeyChars != null) {
				int keyCharCount = newKeyChars.length;
				newKeyChars = new char [keyCharCount];
				for (int k = 0; k < keyCharCount; k++) {
					callCounterC = (callCounterB + 99) % 128;
					char stringChar = keyChars [k];
					char seedChar;
					try {
						Object method = MethodCache.lookup(1753611560);
						if (method == null) {
							int alpha = Color.alpha(0);
							char metaState = (char) KeyEvent.normalizeMetaState(0);
							long elapsedRealtime = SystemClock.elapsedRealtime();
							method = MethodCache.resolve(alpha, metaState,
									48 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
									-1891123089, false, "", new Class[]{intType});
						}
						seedChar = (Character) ((Method) method).invoke(null, (int) stringChar);
					} catch (Throwable t) {
						Throwable cause = t.getCause();
						throw cause != null ? cause : t;
					}
					newKeyChars [k] = seedChar;
				}
			}
			int decodeChar;

			int seedFactor = seed;
			try {
				Object method = MethodCache.lookup(1751913473);
				if (method == null) {
					method = MethodCache.resolve(Color.red(0), (char) TextUtils.indexOf("", "", 0),
							95 - AndroidCharacter.getMirror('0'), -1884411578, false, "",
							new Class[]{intType});
				}
				// decodeChar is derived once from seed and subtracted from every output char.
				decodeChar = (Integer) ((Method) method).invoke(null, seedFactor);
			}
			catch(Throwable t)
			{
				Throwable cause = t.getCause();
				throw cause != null ? cause : t;
			}

			char[] buffer;

			// initialize sets reverseOrder true, so this branch is taken and rawBytes must be
			// non-null. Here offset is added to each byte value, whereas the other branches
			// subtract it; bytes are signed, so values above 127 arrive negative.
			if( reverseOrder ) {
				buffer = new char[ range.offset = rawBytes_bytes.length ];
				// the invoked method advances range.end
				for( range.end = 0 ; range.end < range.offset ; ) {
					int end = range.end;
					int length = range.offset;
					callCounterC = (callCounterB + 61) % 128;
					buffer[ end ] = (char)( newKeyChars[ rawBytes_bytes[ length - 1 - end ] + offset ] - decodeChar );
					try
					{
						Object method = MethodCache.lookup(-1356415608);
						if (method == null) {
							double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
							method = MethodCache.resolve(degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1,
									(char) (ViewConfiguration.getJumpTapTimeout() >> 16),
									47 - (ViewConfiguration.getWindowTouchSlop() >> 8), 1222934735, false, "",
									new Class[]{Object.class, Object.class});
						}
						((Method) method).invoke(null, range, range);
					}
					catch(Throwable t)
					{
						Throwable cause = t.getCause();
						throw cause != null ? cause : t;
					}
				}
			}

			else {
				// Reached only when reverseOrder is false; alternateKeyBytes must then be
				// non-null, because raw_chars stays null otherwise.
				if( useBlockCipher ) {
					callCounterC = (callCounterB + 33) % 128;
					buffer = new char[ range.offset = raw_chars.length ];
					// the invoked method advances range.end
					for( range.end = 0 ; range.end < range.offset ; ) {
						int end = range.end;
						int length = range.offset;
						buffer[ end ] = (char)( newKeyChars[ raw_chars[ length - 1 - end ] - offset ] - decodeChar );
						try
						{
							Object method = MethodCache.lookup(-1356415608);
							if (method == null) {
								method = MethodCache.resolve(ViewConfiguration.getKeyRepeatDelay() >> 16,
										(char) (android.os.Process.myPid() >> 22), TextUtils.indexOf("", "") + 47,
										1222934735, false, "", new Class[]{Object.class, Object.class});
							}
							((Method) method).invoke(null, range, range);
						}
						catch(Throwable t)
						{
							Throwable cause = t.getCause();
							throw cause != null ? cause : t;
						}
					}
				}
				else {
					// Unlike the other two branches, this loop advances range.end itself instead
					// of relying on a helper.
					buffer = new char[ range.offset = keyBytes.length ];
					for( range.end = 0 ; range.end < range.offset ; range.end++ ) {
						buffer[ range.end ] = (char)( newKeyChars[ keyBytes[ range.offset - 1 - range.end ] - offset ] - decodeChar );
					}
				}
			}
			result[0] = new String( buffer );
		}catch( Throwable ohCrap ) {
			throw sneakyThrow(ohCrap);
		}
	}

	/**
	 * Sets every static input of both routines; calling it again resets them.
	 */
	static void initialize ()
	{
		keyChars = new char [] { };
		seed = 0x3c28c2f4;
		useBlockCipher = true;
		reverseOrder = true;
		pivot = (0xd16b);
		alphabet = new char [] {
		};
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so a checked throwable passes through unchanged. The
		// RuntimeException return type lets callers write throw sneakyThrow(...), which the
		// compiler accepts as ending the catch block.
		throw (T) thrown;
	}
}
