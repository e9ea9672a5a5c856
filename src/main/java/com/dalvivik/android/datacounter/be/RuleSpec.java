/*
 * Holds one rule as final fields: a name, a unit, a version, a list of ApnEntry records, four
 * optional Long quantities, a label and two untyped lists, all copied from a Builder when it is
 * built. Callers fill a Builder's package-private fields, pass it to the constructor, then read
 * values through the getters, while findEntry looks up an entry by id. toString builds a
 * description ending in '}' in which each field's prefix text is produced at run time by
 * decodeShifted or decodeXor. Both decoders fetch Method objects from MethodCache by integer key,
 * call load on a miss, and invoke them once per character.
 */
package com.dalvivik.android.datacounter.be;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

public final class RuleSpec implements Serializable {
    /**
     * Static and not final; decodeShifted passes it as the second argument of its per-character
     * transform.
     */
    private static int shiftKey = -1812204458;
    /**
     * decodeXor uses it twice: XORed with a constant as the argument to XorCursor.prepare, and
     * unchanged as the third argument of its per-character transform.
     */
    private static long xorKey = -6022028932347029172L;
    private final String name;
    private final String unit;
    private final int version;
    private final List<ApnEntry> entries;
    /**
     * Boxed so that an unset quantity stays null; the Builder leaves all four Long fields null
     * unless code in this package assigns them.
     */
    private final Long limit;
    private final Long used;
    private final Long remaining;
    private final Long total;
    private final String label;
    private final List ranges;
    private final List tags;
    
    /**
     * Each Builder field is assigned as it stands, so the three lists are the same objects the
     * Builder refers to, and later changes made to them through the Builder are visible through
     * this instance's getters.
     */
    public RuleSpec( Builder builder ) {
        this.name = builder.name;
        this.unit = builder.unit;
        this.version = builder.version;
        this.entries = builder.entries;
        this.limit = builder.limit;
        this.used = builder.used;
        this.remaining = builder.remaining;
        this.total = builder.total;
        this.label = builder.label;
        this.ranges = builder.ranges;
        this.tags = builder.tags;
    }
    
    public final String getName() {
        return name;
    }
    
    public final String getLabel() {
        return label;
    }
    
    public final int getVersion() {
        return version;
    }
    
    public final List<ApnEntry> getEntries() {
        return entries;
    }

    /**
     * Linear scan that returns the first entry whose getId() equals id. It returns null when id is
     * null, when entries is null or when nothing matches. Because equals is called on id, an entry
     * whose id is null simply does not match.
     */
    public final ApnEntry findEntry( final String id ) {
        ApnEntry found = null;
        if( entries != null && id != null ) {
            for( ApnEntry entry : entries ) {
                if( id.equals( entry.getId() ) ) {
                    found = entry;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * getLimit reads the stored value through this private helper, which returns it unchanged;
     * calculateUsed does the same for getUsed.
     */
    private Long calculateLimit() {
        return limit;
    }
    
    private Long calculateUsed() {
        return used;
    }
    
    public final Long getRemaining() {
        return remaining;
    }
    
    public final Long getTotal() {
        return total;
    }
    
    public final Long getLimit() {
        return calculateLimit();
    }
    
    public final Long getUsed() {
        return calculateUsed();
    }
    
    public final List getRanges() {
        return ranges;
    }
    
    public final List getTags() {
        return tags;
    }
    
    @Override
    public final String toString() {
        // Each field follows a prefix string that a decoder writes into slot 0 of a one-element
        // Object array used as an out-parameter. That slot is cast to String and interned before
        // it is appended. Null Longs and lists are appended by StringBuilder as the text "null".
        final StringBuilder sb = new StringBuilder();

        Object[] namePrefix = new Object[1];
        decodeShifted( TextUtils.indexOf( "", "", 0 ) + 183, TextUtils.indexOf( "", "" ) + 23, "", false, Color.red( 0 ) + 24, namePrefix );
        // name and unit are each followed by a closing single quote; the other fields are appended
        // with no closing mark.
        sb.append( ( (String) namePrefix[0] ).intern() ).append( name ).append( '\'' );

        Object[] unitPrefix = new Object[1];
        decodeXor( "", KeyEvent.normalizeMetaState( 0 ), unitPrefix );
        sb.append( ( (String) unitPrefix[0] ).intern() ).append( unit ).append( '\'' );

        // The float's sign is reduced to -1, 0 or 1 by the nested conditional, and that result
        // becomes the seed for decodeXor.
        float length = PointF.length( 0.0F, 0.0F );
        Object[] versionPrefix = new Object[1];
        decodeXor( "", length > 0.0F ? 1 : length == 0.0F ? 0 : -1, versionPrefix );
        sb.append( ( (String) versionPrefix[0] ).intern() ).append( version );

        float fraction = TypedValue.complexToFraction( 0, 0.0F, 0.0F );
        Object[] entriesPrefix = new Object[1];
        decodeShifted( 177 - ( fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1 ), 7 - Color.blue( 0 ), "", true,
                13 - ( ViewConfiguration.getScrollBarSize() >> 8 ), entriesPrefix );
        sb.append( ( (String) entriesPrefix[0] ).intern() ).append( entries );

        float maxVolume = AudioTrack.getMaxVolume();
        Object[] limitPrefix = new Object[1];
        decodeShifted( ( ViewConfiguration.getMinimumFlingVelocity() >> 16 ) + 187, Long.signum( ViewConfiguration.getZoomControlsTimeout() ) + 23, "", false,
                ( maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1 ) + 32, limitPrefix );
        sb.append( ( (String) limitPrefix[0] ).intern() ).append( limit );

        Object[] usedPrefix = new Object[1];
        decodeShifted( ExpandableListView.getPackedPositionChild( 0L ) + 187, ( ViewConfiguration.getPressedStateDuration() >> 16 ) + 25, "", true,
                MotionEvent.axisFromString( "" ) + 31, usedPrefix );
        sb.append( ( (String) usedPrefix[0] ).intern() ).append( used );

        Object[] remainingPrefix = new Object[1];
        decodeShifted( TextUtils.indexOf( "", '0' ) + 187, 22 - Long.signum( ExpandableListView.getPackedPositionForGroup( 0 ) ), "", false,
                ( ViewConfiguration.getTouchSlop() >> 8 ) + 30, remainingPrefix );
        sb.append( ( (String) remainingPrefix[0] ).intern() ).append( remaining );

        float complexFloat = TypedValue.complexToFloat( 0 );
        Object[] totalPrefix = new Object[1];
        decodeShifted( TextUtils.getCapsMode( "", 0, 0 ) + 186, ExpandableListView.getPackedPositionChild( 0L ) + 38, "", true,
                37 - ( complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1 ), totalPrefix );
        sb.append( ( (String) totalPrefix[0] ).intern() ).append( total );

        Object[] labelPrefix = new Object[1];
        decodeXor( "", Long.compare( SystemClock.currentThreadTimeMillis(), -1L ) - 1, labelPrefix );
        sb.append( ( (String) labelPrefix[0] ).intern() ).append( label );

        Object[] rangesPrefix = new Object[1];
        decodeXor( "", ViewConfiguration.getScrollDefaultDelay() >> 16, rangesPrefix );
        sb.append( ( (String) rangesPrefix[0] ).intern() ).append( ranges );

        Object[] tagsPrefix = new Object[1];
        decodeShifted( 179 - KeyEvent.getDeadChar( 0, 0 ), 1 - ( ViewConfiguration.getJumpTapTimeout() >> 16 ), "", true,
                14 - ( ViewConfiguration.getJumpTapTimeout() >> 16 ), tagsPrefix );
        sb.append( ( (String) tagsPrefix[0] ).intern() ).append( tags ).append( '}' );

        return sb.toString();
    }

    // Shifts and transforms each char, then optionally rotates and reverses the result.
    private static void decodeShifted( int shift, int rotation, String encoded, boolean reverse, int length, Object[] out ) {
        try {
            // The loop reads source[index] for every index below length, so the encoded text must
            // hold at least length characters. A null or shorter input throws inside the try, and
            // the outer catch rethrows it.
            char[] source = encoded != null ? encoded.toCharArray() : null;
            ShiftCursor cursor = new ShiftCursor();
            char[] decoded = new char[length];
            cursor.index = 0;
            while( cursor.index < length ) {
                int index = cursor.index;
                // Writes shift plus the source character into the output slot and records the raw
                // character in cursor.current; the transform's result overwrites that slot a few
                // statements later.
                char shifted = decoded[index] = (char) ( shift + ( cursor.current = source[index] ) );
                int key = shiftKey;
                char transformed;
                try {
                    // When MethodCache.get returns null for this key, load is called with a
                    // parameter list of two ints, matching the arguments passed to invoke.
                    Object transform = MethodCache.get( 1868233843 );
                    if( transform == null ) {
                        transform = MethodCache.load( Long.signum( SystemClock.elapsedRealtimeNanos() ) - 1,
                                (char) View.getDefaultSize( 0, 0 ), View.getDefaultSize( 0, 0 ) + 47, -2003254988, false, "",
                                new Class[] {int.class, int.class} );
                    }
                    transformed = (Character) ( (Method) transform ).invoke( null, (int) shifted, key );
                } catch( Throwable thrown ) {
                    // Method.invoke wraps an exception thrown by the target in an
                    // InvocationTargetException, so rethrowing its cause surfaces the target's own
                    // exception. When there is no cause, the caught throwable is rethrown as it
                    // is.
                    Throwable cause = thrown.getCause();
                    if( cause != null ) {
                        throw cause;
                    }
                    throw thrown;
                }
                decoded[index] = transformed;
                try {
                    // The loop body never increments cursor.index itself. The loop ends only
                    // because this reflective call, which receives the cursor as both arguments,
                    // moves the index forward.
                    Object advance = MethodCache.get( 1733184693 );
                    if( advance == null ) {
                        advance = MethodCache.load( ExpandableListView.getPackedPositionChild( 0L ) + 1,
                                (char) ( 48 - AndroidCharacter.getMirror( '0' ) ),
                                47 - ( ViewConfiguration.getFadingEdgeLength() >> 16 ), -2138279438, false, "",
                                new Class[] {Object.class, Object.class} );
                    }
                    ( (Method) advance ).invoke( null, cursor, cursor );
                } catch( Throwable thrown ) {
                    Throwable cause = thrown.getCause();
                    if( cause != null ) {
                        throw cause;
                    }
                    throw thrown;
                }
            }
            // Rotates left by rotation places: with length 5 and rotation 2, "abcde" becomes
            // "cdeab". A rotation larger than length makes arraycopy throw, and a rotation of zero
            // or less skips this step.
            if( rotation > 0 ) {
                cursor.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy( decoded, 0, copy, 0, length );
                System.arraycopy( copy, 0, decoded, length - cursor.shift, cursor.shift );
                System.arraycopy( copy, cursor.shift, decoded, 0, length - cursor.shift );
            }
            // Reverses the buffer, so "cdeab" becomes "baedc". As in the first loop, the index
            // advances only through the reflective advance call.
            if( reverse ) {
                char[] reversed = new char[length];
                cursor.index = 0;
                while( cursor.index < length ) {
                    reversed[cursor.index] = decoded[length - cursor.index - 1];
                    try {
                        Object advance = MethodCache.get( 1733184693 );
                        if( advance == null ) {
                            advance = MethodCache.load( ViewConfiguration.getJumpTapTimeout() >> 16, (char) Color.red( 0 ),
                                    MotionEvent.axisFromString( "" ) + 48, -2138279438, false, "",
                                    new Class[] {Object.class, Object.class} );
                        }
                        ( (Method) advance ).invoke( null, cursor, cursor );
                    } catch( Throwable thrown ) {
                        Throwable cause = thrown.getCause();
                        if( cause != null ) {
                            throw cause;
                        }
                        throw thrown;
                    }
                }
                decoded = reversed;
            }
            out[0] = new String( decoded );
        } catch( Throwable thrown ) {
            // Any failure, checked or not, leaves this method through sneakyThrow without being
            // declared.
            throw sneakyThrow( thrown );
        }
    }

    // XOR-based decoding; the first four chars of the prepared buffer act as the key block.
    private static void decodeXor( String encoded, int seed, Object[] out ) {
        try {
            char[] source = encoded != null ? encoded.toCharArray() : null;
            XorCursor cursor = new XorCursor();
            // Every later character is mixed with one of the first four characters of the buffer
            // returned here, so those four must stay unchanged throughout the loop.
            char[] decoded = XorCursor.prepare( xorKey ^ 0xe57a37bd5ae47052L, source, seed );
            // Decoding starts after the four-character key block, and offset, which is position
            // minus 4, is the character's index in the final string.
            cursor.position = 4;
            while( cursor.position < decoded.length ) {
                int position = cursor.position;
                int offset = cursor.offset = position - 4;
                // The key character is chosen by position modulo 4, so position 9 mixes with
                // decoded[1]. Positions 0 to 3 are never written, which keeps the key block intact
                // for every character.
                long mixed = decoded[position] ^ decoded[position % 4];
                long offsetValue = offset;
                long key = xorKey;
                char value;
                try {
                    Object transform = MethodCache.get( -1728243041 );
                    if( transform == null ) {
                        transform = MethodCache.load( KeyEvent.getDeadChar( 0, 0 ), (char) Color.red( 0 ),
                                ( ViewConfiguration.getKeyRepeatDelay() >> 16 ) + 47, 2134845400, false, "",
                                new Class[] {long.class, long.class, long.class} );
                    }
                    // The transform takes three longs: the mixed value, the output offset and the
                    // key. Its Character result is unboxed into the buffer.
                    value = (Character) ( (Method) transform ).invoke( null, mixed, offsetValue, key );
                } catch( Throwable thrown ) {
                    Throwable cause = thrown.getCause();
                    if( cause != null ) {
                        throw cause;
                    }
                    throw thrown;
                }
                decoded[position] = value;
                try {
                    // This second reflective call, again given the cursor for both arguments, is
                    // what moves cursor.position. Without it the while loop would not terminate.
                    Object advance = MethodCache.get( -1232342361 );
                    if( advance == null ) {
                        advance = MethodCache.load( MotionEvent.axisFromString( "" ) + 1,
                                (char) ( ExpandableListView.getPackedPositionChild( 0L ) + 1 ),
                                ExpandableListView.getPackedPositionChild( 0L ) + 48, 1363791840, false, "",
                                new Class[] {Object.class, Object.class} );
                    }
                    ( (Method) advance ).invoke( null, cursor, cursor );
                } catch( Throwable thrown ) {
                    Throwable cause = thrown.getCause();
                    if( cause != null ) {
                        throw cause;
                    }
                    throw thrown;
                }
            }
            // Drops the key block, so the buffer must hold at least four characters; a shorter one
            // gives a negative count and the String constructor throws.
            out[0] = new String( decoded, 4, decoded.length - 4 );
        } catch( Throwable thrown ) {
            throw sneakyThrow( thrown );
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        throw (T) thrown;
    }

    /**
     * Plain holder with no setters or build method; code in this package assigns its fields
     * directly and passes it to the RuleSpec constructor. version defaults to -1, so a rule built
     * without one reports -1 rather than 0, and every other field defaults to null.
     */
    static final class Builder {
        String name;
        String unit;
        int version = -1;
        List<ApnEntry> entries;
        Long limit;
        Long used;
        Long remaining;
        Long total;
        String label;
        List ranges;
        List tags;
    }
}
