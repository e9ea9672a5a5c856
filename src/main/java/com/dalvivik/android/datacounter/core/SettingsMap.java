/*
 * Wraps a Map of settings and serves typed reads from it. Most getters reject a null key first,
 * then look the key up and cast or convert the value, so a value of the wrong type surfaces as
 * ClassCastException. List and section reads and equals go through dispatch, whose computed
 * selector picks a checked list lookup, a plain lookup or a structural comparison of the two
 * backing maps. The static counters pathState and pathCounter are shared by all instances and
 * rewritten on many calls, and their parity picks between branches in several methods. Exception
 * messages come from decode, which reads round keys set by the static initializer.
 */
package com.dalvivik.android.datacounter.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SettingsMap implements PreferenceSource, Serializable {
  private static int decodeCounter = 1;
  /**
   * Four round keys, assigned only by initKeys and read by decode for every pair of chars, so
   * decode depends on initKeys having run.
   */
  private static char roundKey2;
  private static char roundKey3;
  private static char roundKey0;
  private static char roundKey1;
  /**
   * Shared by every instance and thread without synchronization; each update reduces mod 128, so
   * stored values stay in 0..127 and only their parity is ever tested.
   */
  private static int pathState;
  private static int pathCounter = 1;
  private static int initSeed;
  private static int decodeSeed;
  private static int initCounter;
  /**
   * The caller's map itself, not a copy, so later changes to it show through every getter; the
   * constructor ensures it is never null.
   */
  private Map entries;
  /**
   * Set only when a non-null parent is passed; held through a WeakReference so this object does
   * not keep the parent reachable.
   */
  private WeakReference parent;

  static {
    // Runs initKeys before any static method of the class can call decode, since decode reads the
    // keys it sets.
    initCounter = 1;
    initKeys();
    new ClassLogger();
    int seed = initSeed + 37;
    initCounter = seed % 128;
    if (seed % 2 == 0) {
      throw null;
    }
  }

  /**
   * A null map is rejected with a NullPointerException whose message decode builds; a null parent
   * simply leaves the parent field unset.
   */
  SettingsMap(Map entries, PreferenceSource parent) {
    if (entries == null) {
      int length = AndroidCharacter.getMirror('0') - 21;
      Object[] result = new Object[1];
      decode("", length, result);
      throw new NullPointerException(((String) result[0]).intern());
    } else {
      this.entries = entries;
      if (parent != null) {
        this.parent = new WeakReference<>(parent);
      }
    }
  }

  // Routes to equality, plain lookup or checked list lookup depending on the selector computed from the arguments.
  public static Object dispatch(int selectorBase, Object[] args, int selectorOffset, int salt0, int salt1, int salt2, int salt3) {
    // The selector is pure wrapping int arithmetic over the seven arguments, so identical inputs
    // always pick the same branch; every caller shown draws the four salts from Noise.next().
    int or = selectorBase | salt3;
    int inverted = ~selectorBase;
    int maskLow = ~(~salt3 | selectorBase) | ~(inverted | selectorOffset | salt3);
    int maskHigh = ~(salt3 | inverted) | selectorOffset;
    int sum = selectorBase + selectorOffset + salt0 + 2127773517 * salt2 + 1026174006 * salt1;
    int square = sum * sum;
    int partial = selectorBase * 21308160 + 1622758390 + selectorOffset * 21308160 + or * 947 + maskLow * -947 + maskHigh * 947
        + salt0 * 21309107 + salt2 * 1708896471 + salt1 * 664464834 + square * 287244288;
    int selector = selectorBase * -484454144 + 743702528 + -484454144 * selectorOffset + or * -1605095679 + 1605095679 * maskLow
        + -1605095679 * maskHigh + -2089549824 * salt0 + 367263744 * salt2 + -1434976256 * salt1 + 1105526784 * square
        + partial * partial * 966983680;
    // Selector 1 goes to getCheckedList, 2 to a direct entries lookup, and any other value to the
    // equality branch; each branch expects args as {SettingsMap, second argument}.
    if (selector != 1) {
      if (selector != 2) {
        SettingsMap self = (SettingsMap) args[0];
        Object other = args[1];
        int counter = pathState;
        pathCounter = (counter + 71) % 128;
        // Identity short cut: an object equals itself without comparing maps.
        if (other == self) {
          counter += 11;
          pathCounter = counter % 128;
          return true;
        }
        // Anything that is not a SettingsMap, null included, is unequal.
        if (!(other instanceof SettingsMap)) {
          return Boolean.FALSE;
        }
        SettingsMap that = (SettingsMap) other;
        return self.mapsEqual(self.entries, that.entries);
      }
      SettingsMap self = (SettingsMap) args[0];
      String key = (String) args[1];
      pathCounter = (pathState + 65) % 128;
      // Returns the raw value with no key check or cast, so a missing key yields null.
      Object value = self.entries.get(key);
      pathState = (pathCounter + 113) % 128;
      return value;
    }
    return getCheckedList(args);
  }

  /**
   * Structural comparison behind equals: both null is equal, and otherwise sizes must match and
   * every key of first must map in second to a non-null value that valuesEqual accepts. A key held
   * with null counts as missing, so {a=null} and {a=null} compare unequal.
   */
  private boolean mapsEqual(Map first, Map second) {
    if (first == null && second == null) {
      return true;
    }
    if (first != null) {
      int counter = pathCounter;
      pathState = (counter + 37) % 128;
      if (second == null) {
        counter += 65;
        pathState = counter % 128;
        return false;
      }
    }
    if (first == null) {
      int counter = pathCounter + 37;
      pathState = counter % 128;
      return counter % 2 != 0;
    }
    // Equal sizes plus every key of first being found in second means the key sets match, so no
    // reverse pass is needed.
    if (first.size() != second.size()) {
      pathState = (pathCounter + 91) % 128;
      return false;
    }
    try {
      Iterator iterator = first.keySet().iterator();

      while (iterator.hasNext()) {
        Object key = iterator.next();
        Object left = first.get(key);
        Object right = second.get(key);
        if (right == null) {
          pathState = (pathCounter + 31) % 128;
          return false;
        }

        if (!this.valuesEqual(left, right)) {
          return false;
        }
      }
    } catch (ClassCastException | NullPointerException e) {
      return false;
    }

    return true;
  }

  /**
   * Compares element by element through reflection: lengths must match, for example 3 against 4
   * fails before any element is read, each element of first must be non-null, and each pair must
   * pass valuesEqual.
   */
  private boolean arraysEqual(Array first, Array second) {
    if (first == null && second == null) {
      return true;
    }
    if (first != null && second == null) {
      pathState = (pathCounter + 53) % 128;
      return false;
    }
    if (first == null) {
      return false;
    }
    int length = Array.getLength(first);
    if (length != Array.getLength(second)) {
      pathCounter = (pathState + 5) % 128;
      return false;
    }
    pathState = (pathCounter + 37) % 128;
    for (int index = 0; index < length; index++) {
      int counter = pathCounter + 51;
      pathState = counter % 128;
      if (counter % 2 != 0) {
        Array.get(first, index);
        Array.get(second, index);
        throw null;
      }
      Object left = Array.get(first, index);
      Object right = Array.get(second, index);
      if (left == null) {
        return false;
      }

      if (!this.valuesEqual(left, right)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Chooses the comparison by type: array pairs go to arraysEqual, map pairs recurse into
   * mapsEqual, and everything else, including a map against a non-map, falls to
   * first.equals(second), which needs first non-null.
   */
  private boolean valuesEqual(Object first, Object second) {
    int counter = pathCounter;
    pathState = (counter + 123) % 128;
    if (first instanceof Array && second instanceof Array) {
      counter += 75;
      pathState = counter % 128;
      if (counter % 2 != 0) {
        this.arraysEqual((Array) first, (Array) second);
        throw null;
      }
      return this.arraysEqual((Array) first, (Array) second);
    }
    if (first instanceof Map) {
      counter += 93;
      pathState = counter % 128;
      if (counter % 2 != 0) {
        boolean isMap = second instanceof Map;
        throw null;
      }
      if (second instanceof Map) {
        return this.mapsEqual((Map) first, (Map) second);
      }
    }
    return first.equals(second);
  }

  /**
   * Returns the raw entry cast to Number: a missing key or null value gives null, and a non-number
   * such as a String throws ClassCastException here.
   */
  private Number getNumber(String key) {
    pathCounter = (pathState + 37) % 128;
    Number number = (Number) this.entries.get(key);
    int counter = pathState + 105;
    pathCounter = counter % 128;
    if (counter % 2 == 0) {
      throw null;
    }
    return number;
  }

  @Override
  public final Set keys() {
    pathState = (pathCounter + 63) % 128;
    Set keys = this.entries.keySet();
    pathCounter = (pathState + 121) % 128;
    return keys;
  }

  /**
   * Guard run before lookups: a null key throws NullPointerException with a message built by
   * decode, while any non-null key, even an empty one, passes.
   */
  private static void requireKey(String key) {
    int counter = pathCounter;
    pathState = (counter + 97) % 128;
    if (key == null) {
      float maxVolume = AudioTrack.getMaxVolume();
      int length = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 17;
      Object[] result = new Object[1];
      decode("", length, result);
      throw new NullPointerException(((String) result[0]).intern());
    } else {
      counter += 117;
      pathState = counter % 128;
    }
  }

  /**
   * Sets the four keys decode reads; the static initializer calls it, and calling it again
   * rewrites the same constants.
   */
  static void initKeys() {
    roundKey2 = '\ue1e5';
    roundKey3 = '\u199b';
    roundKey0 = '\u8b12';
    roundKey1 = '\u94e0';
  }

  // Decodes an encoded string of the given length into result[0].
  private static void decode(String encoded, int length, Object[] result) {
    // Works on chars two at a time: each pair goes through 16 rounds that rewrite the right char
    // and then the left, with a running sum starting at 58224 and dropping by 40503 per round, and
    // lands at the same position in output. encoded needs an even length because every step reads
    // position and position + 1, and length must not exceed encoded's length.
    try {
      int counter = decodeSeed + 19;
      decodeCounter = counter % 128;
      if (counter % 2 == 0) {
        throw null;
      }
      char[] input = encoded != null ? encoded.toCharArray() : null;
      // cursor.position is the only loop state; the method handed the cursor after each pair must
      // move position forward, or the outer loop never ends.
      DecodeCursor cursor = new DecodeCursor();
      char[] output = new char[input.length];
      cursor.position = 0;
      char[] block = new char[2];
      blocks:
      while (true) {
        int position = cursor.position;
        if (position >= input.length) {
          break;
        }
        block[0] = input[position];
        block[1] = input[position + 1];
        int sum = 58224;
        int round = 0;
        Throwable error;
        while (true) {
          if (round < 16) {
            char right = block[1];
            char left = block[0];
            // Each half is mixed from the other half shifted left by 4 and right by 5, the running
            // sum and a round key, then combined by a reflected static method taking four ints and
            // returning a Character.
            int leftMix = left + sum ^ (left << 4) + (char) (int) (roundKey0 ^ 0x7dbdfac426f9ab94L);
            int leftShift = left >>> 5;
            char key1 = roundKey1;
            Object[] firstArgs;
            Object firstMethod;
            try {
              firstArgs = new Object[4];
              firstArgs[3] = (int) key1;
              firstArgs[2] = leftShift;
              firstArgs[1] = leftMix;
              firstArgs[0] = (int) right;
              // The combining method is looked up in MethodCache by id and fetched through
              // MethodCache.load only when that lookup returns null.
              firstMethod = MethodCache.get(-1970263420);
            } catch (Throwable thrown) {
              error = thrown;
              break;
            }
            Class<Integer> intType = int.class;
            char newRight;
            try {
              if (firstMethod == null) {
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                firstMethod = MethodCache.load(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1,
                    (char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                    47 - Drawable.resolveOpacity(0, 0), 1834096579, false, "",
                    new Class[]{intType, intType, intType, intType});
              }
              newRight = (Character) ((Method) firstMethod).invoke(null, firstArgs);
            } catch (Throwable thrown) {
              error = thrown;
              break;
            }
            // The new right char is stored before the left half is computed, because the left
            // update reads it.
            block[1] = newRight;
            char currentLeft = block[0];
            int rightMix = newRight + sum ^ (newRight << 4) + (char) (int) (roundKey2 ^ 0x7dbdfac426f9ab94L);
            int rightShift = newRight >>> 5;
            char key3 = roundKey3;
            char newLeft;
            try {
              Object[] secondArgs = new Object[4];
              secondArgs[3] = (int) key3;
              secondArgs[2] = rightShift;
              secondArgs[1] = rightMix;
              secondArgs[0] = (int) currentLeft;
              Object secondMethod = MethodCache.get(-1970263420);
              if (secondMethod == null) {
                secondMethod = MethodCache.load(View.combineMeasuredStates(0, 0), (char) TextUtils.indexOf("", "", 0),
                    47 - (ViewConfiguration.getScrollBarSize() >> 8), 1834096579, false, "",
                    new Class[]{intType, intType, intType, intType});
              }
              newLeft = (Character) ((Method) secondMethod).invoke(null, secondArgs);
            } catch (Throwable thrown) {
              error = thrown;
              break;
            }
            block[0] = newLeft;
            sum -= 40503;
            round++;
            continue;
          }
          int blockStart = cursor.position;
          output[blockStart] = block[0];
          output[blockStart + 1] = block[1];
          try {
            Object[] advanceArgs = new Object[2];
            advanceArgs[1] = cursor;
            advanceArgs[0] = cursor;
            Object advanceMethod = MethodCache.get(703317926);
            if (advanceMethod == null) {
              float scrollFriction = ViewConfiguration.getScrollFriction();
              advanceMethod = MethodCache.load(1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                  (char) Color.alpha(0), (KeyEvent.getMaxKeyCode() >> 16) + 47, -836109599, false,
                  "", new Class[]{Object.class, Object.class});
            }
            ((Method) advanceMethod).invoke(null, advanceArgs);
          } catch (Throwable thrown) {
            error = thrown;
            break;
          }
          decodeCounter = (decodeSeed + 49) % 128;
          continue blocks;
        }
        // Reflective calls wrap the real failure, so its cause, when present, is rethrown instead
        // of the wrapper; the outer catch passes anything escaping through sneakyThrow unchanged.
        Throwable cause = error.getCause();
        if (cause != null) {
          throw cause;
        }
        throw error;
      }
      // Only the first length chars of the buffer become the result, so a shorter length trims the
      // output.
      String decoded = new String(output, 0, length);
      int next = decodeSeed + 19;
      decodeCounter = next % 128;
      if (next % 2 == 0) {
        throw null;
      }
      result[0] = decoded;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Object getCheckedList(Object[] args) {
    // Branch for dispatch selector 1: the key is checked before the nested dispatch call so a null
    // key fails with NullPointerException first, and the result is cast to List, so a non-list
    // value throws ClassCastException.
    SettingsMap self = (SettingsMap) args[0];
    String key = (String) args[1];
    int counter = pathState + 37;
    pathCounter = counter % 128;
    List list;
    if (counter % 2 == 0) {
      requireKey(key);
      Object[] lookupArgs = {self, key};
      int salt3 = Noise.next();
      int salt0 = Noise.next();
      int salt2 = Noise.next();
      list = (List) dispatch(1164416308, lookupArgs, -1164416306, salt0, Noise.next(), salt2, salt3);
      int crash = 65 / 0;
    } else {
      requireKey(key);
      Object[] lookupArgs = {self, key};
      int salt3 = Noise.next();
      int salt0 = Noise.next();
      int salt2 = Noise.next();
      list = (List) dispatch(1164416308, lookupArgs, -1164416306, salt0, Noise.next(), salt2, salt3);
    }
    pathCounter = (pathState + 77) % 128;
    return list;
  }

  @Override
  public final List getArray(String key) {
    // Unlike getList, this goes to dispatch without calling requireKey, then casts the returned
    // value to List.
    Object[] args = {this, key};
    int salt3 = Noise.next();
    int salt0 = Noise.next();
    int salt2 = Noise.next();
    return (List) dispatch(1699081194, args, -1699081193, salt0, Noise.next(), salt2, salt3);
  }

  @Override
  public final List getList(String key) {
    pathState = (pathCounter + 43) % 128;
    // A null key fails here before dispatch runs; the returned value must be a List or the cast
    // throws ClassCastException.
    requireKey(key);
    Object[] args = {this, key};
    int salt3 = Noise.next();
    int salt0 = Noise.next();
    int salt2 = Noise.next();
    List list = (List) dispatch(1164416308, args, -1164416306, salt0, Noise.next(), salt2, salt3);
    int counter = pathCounter + 91;
    pathState = counter % 128;
    if (counter % 2 != 0) {
      throw null;
    }
    return list;
  }

  @Override
  public final List getStringList(String key) {
    // The List cast checks only the container type, so elements of any type pass through
    // unchecked.
    int counter = pathState + 11;
    pathCounter = counter % 128;
    if (counter % 2 != 0) {
      requireKey(key);
      Object[] args = {this, key};
      int salt3 = Noise.next();
      int salt0 = Noise.next();
      int salt2 = Noise.next();
      return (List) dispatch(1164416308, args, -1164416306, salt0, Noise.next(), salt2, salt3);
    }
    requireKey(key);
    Object[] args = {this, key};
    int salt3 = Noise.next();
    int salt0 = Noise.next();
    int salt2 = Noise.next();
    List list = (List) dispatch(1164416308, args, -1164416306, salt0, Noise.next(), salt2, salt3);
    throw null;
  }

  @Override
  public final Long getLong(String key) {
    // Accepts any Number: a Long comes back as is and other types go through longValue, which
    // truncates, so Integer 42 gives 42 and Double 3.9 gives 3; a missing key or null value gives
    // null.
    int counter = pathCounter + 57;
    pathState = counter % 128;
    Number number;
    if (counter % 2 != 0) {
      requireKey(key);
      number = this.getNumber(key);
      int crash = 1 / 0;
      if (number == null) {
        return null;
      }
    } else {
      requireKey(key);
      number = this.getNumber(key);
      if (number == null) {
        return null;
      }
    }
    if (number instanceof Long) {
      pathCounter = (pathState + 21) % 128;
      return (Long) number;
    }
    Long converted = number.longValue();
    int next = pathCounter + 87;
    pathState = next % 128;
    if (next % 2 != 0) {
      throw null;
    }
    return converted;
  }

  @Override
  public final PreferenceSource getSection(String key) {
    pathState = (pathCounter + 115) % 128;
    requireKey(key);
    Object[] args = {this, key};
    int salt3 = Noise.next();
    int salt0 = Noise.next();
    int salt2 = Noise.next();
    // The value dispatch returns must already be a PreferenceSource, or this cast throws
    // ClassCastException.
    PreferenceSource section = (PreferenceSource) dispatch(1164416308, args, -1164416306, salt0, Noise.next(), salt2, salt3);
    int counter = pathCounter + 97;
    pathState = counter % 128;
    if (counter % 2 != 0) {
      throw null;
    }
    return section;
  }

  @Override
  public final String getString(String key) {
    android.os.Process.getThreadPriority(0);
    // A missing key or null value gives null, a String comes back as is, and any other value is
    // rendered with String.valueOf, so Integer 5 gives "5" and Boolean.TRUE gives "true".
    requireKey(key);

    Object value = this.entries.get(key);
    if (value == null) {
      int counter = pathCounter + 123;
      pathState = counter % 128;
      if (counter % 2 != 0) {
        int crash = 11 / 0;
      }
      return null;
    } else if (value instanceof String) {
      return (String) value;
    } else {
      String text = String.valueOf(value);
      pathCounter = (pathState + 23) % 128;
      return text;
    }
  }

  @Override
  public final Boolean getBoolean(String key) {
    // A String is parsed with Boolean.valueOf, true only for "true" in any case; a false result is
    // accepted only when the text also matches the decoded word ignoring case, otherwise
    // ClassCastException is thrown.
    int counter = pathState + 49;
    pathCounter = counter % 128;
    Object value;
    textValue: {
      if (counter % 2 == 0) {
        Gravity.getAbsoluteGravity(1, 1);
        requireKey(key);
        value = this.entries.get(key);
        if (!(value instanceof String)) {
          break textValue;
        }
      } else {
        Gravity.getAbsoluteGravity(0, 0);
        requireKey(key);
        value = this.entries.get(key);
        if (!(value instanceof String)) {
          break textValue;
        }
      }
      String text = (String) value;
      Boolean parsed = Boolean.valueOf(text);
      accepted: {
        if (!parsed) {
          int next = pathCounter + 47;
          pathState = next % 128;
          if (next % 2 != 0) {
            int length = 5 >> Drawable.resolveOpacity(0, 0);
            Object[] result = new Object[1];
            decode("", length, result);
            if (text.equalsIgnoreCase(((String) result[0]).intern())) {
              break accepted;
            }
          } else {
            int length = Drawable.resolveOpacity(0, 0) + 5;
            Object[] result = new Object[1];
            decode("", length, result);
            if (text.equalsIgnoreCase(((String) result[0]).intern())) {
              break accepted;
            }
          }
          throw new ClassCastException();
        }
      }
      int next = pathState + 41;
      pathCounter = next % 128;
      if (next % 2 == 0) {
        throw null;
      }
      return parsed;
    }

    if (value instanceof Boolean) {
      Boolean flag = (Boolean) value;
      pathState = (pathCounter + 67) % 128;
      return flag;
    }
    // Reached for null, which is returned as null, or for a non-Boolean such as a Number, which
    // fails this cast with ClassCastException.
    return (Boolean) value;
  }

  @Override
  public final boolean has(String key) {
    // True only when the key is present with a non-null value, so a key mapped to null reads as
    // absent; the key itself is not null-checked.
    int counter = pathState + 35;
    pathCounter = counter % 128;
    if (counter % 2 == 0) {
      boolean present = this.entries.containsKey(key);
      int crash = 56 / 0;
      if (!present) {
        pathCounter = (pathState + 91) % 128;
        return false;
      }
    } else if (!this.entries.containsKey(key)) {
      pathCounter = (pathState + 91) % 128;
      return false;
    }
    if (this.entries.get(key) != null) {
      return true;
    }
    int next = pathCounter + 59;
    pathState = next % 128;
    if (next % 2 != 0) {
      throw null;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Delegates to the backing map, or 0 when it is null, so instances over equal maps hash alike.
    Map entries = this.entries;
    if (entries != null) {
      pathState = (pathCounter + 85) % 128;
      return entries.hashCode();
    } else {
      pathState = (pathCounter + 27) % 128;
      return 0;
    }
  }

  @Override
  public final boolean equals(Object other) {
    // Packs this and the other object for dispatch and unboxes the Boolean it returns; the
    // comparison itself happens in dispatch's equality branch and mapsEqual.
    Object[] args = {this, other};
    int salt3 = Noise.next();
    int salt0 = Noise.next();
    int salt2 = Noise.next();
    return (Boolean) dispatch(1216328403, args, -1216328403, salt0, Noise.next(), salt2, salt3);
  }

  /**
   * Erasure makes the cast to T unchecked, so any Throwable, checked or not, is rethrown without a
   * throws clause; the RuntimeException return type only lets callers write throw sneakyThrow(t),
   * since the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
