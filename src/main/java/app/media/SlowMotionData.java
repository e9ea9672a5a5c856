/*
 * Metadata entry describing playback speed changes as a list of time segments, each with a speed
 * divisor. A Segment must start before it ends, and the constructor rejects a list in which any
 * segment starts before the previous one ends, though touching segments are allowed. Equality and
 * hashing come from the list itself, so order matters.
 */
package app.media;

import com.google.common.collect.ComparisonChain;

import java.util.Objects;

import java.util.Comparator;
import java.util.List;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

/**
 * Represents changes in playback speed.
 */
public final class SlowMotionData implements Metadata.Entry {

  /** Represents a speed adjusted range. */
  public static final class Segment {

    /**
     * Orders by start time, then end time, then speed divisor; ComparisonChain stops at the first
     * field that differs.
     */
    public static final Comparator<Segment> SEGMENT_COMPARATOR =
        (first, second) ->
            ComparisonChain.start()
                .compare(first.startTimeMs, second.startTimeMs)
                .compare(first.endTimeMs, second.endTimeMs)
                .compare(first.speedDivisor, second.speedDivisor)
                .result();

    /** The start time for the effect in milliseconds. */
    public final long startTimeMs;

    /** The end time for the effect in milliseconds. */
    public final long endTimeMs;

    /** The speed divisor of the segment. */
    public final int speedDivisor;

    public Segment(long startTimeMs, long endTimeMs, int speedDivisor) {
      // checkArgument throws IllegalArgumentException unless start is strictly before end, so a
      // zero-length segment such as 100 to 100 is refused.
      Assertions.checkArgument(startTimeMs < endTimeMs);
      this.startTimeMs = startTimeMs;
      this.endTimeMs = endTimeMs;
      this.speedDivisor = speedDivisor;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
        return false;
      }
      Segment other = (Segment) obj;
      return startTimeMs == other.startTimeMs
          && endTimeMs == other.endTimeMs
          && speedDivisor == other.speedDivisor;
    }

    @Override
    public int hashCode() {
      return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
    }

    @Override
    public String toString() {
      return Util.formatInvariant(
          "Segment: startTimeMs=%d, endTimeMs=%d, speedDivisor=%d",
          startTimeMs, endTimeMs, speedDivisor);
    }
  }

  /** The {@link Segment} instances for this data. */
  public final List<Segment> segments;

  public SlowMotionData(List<Segment> segments) {
    // The caller's list is kept as is, not copied, so it is checked only here; later changes to it
    // are not re-checked.
    this.segments = segments;
    Assertions.checkArgument(!hasUnorderedSegments(segments));
  }

  /** Whether a segment starts before the previous one ends. */
  private static boolean hasUnorderedSegments(List<Segment> segments) {
    // An empty list passes, and so does a single segment, because the loop only compares
    // neighbours from index 1.
    if (segments.isEmpty()) {
      return false;
    }
    long previousEndTimeMs = segments.get(0).endTimeMs;
    for (int i = 1; i < segments.size(); i++) {
      // Only the previous segment's end counts: 0–100 then 100–200 passes since 100 < 100 is
      // false, but 0–100 then 50–150 fails.
      if (segments.get(i).startTimeMs < previousEndTimeMs) {
        return true;
      }
      previousEndTimeMs = segments.get(i).endTimeMs;
    }
    return false;
  }

  @Override
  public void populateMediaMetadata(MediaMetadata.Builder builder) {
    Metadata.Entry.super.populateMediaMetadata(builder);
  }

  @Override
  public byte[] getWrappedMetadataBytes() {
    return Metadata.Entry.super.getWrappedMetadataBytes();
  }

  @Override
  public Format getWrappedMetadataFormat() {
    return Metadata.Entry.super.getWrappedMetadataFormat();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    SlowMotionData other = (SlowMotionData) obj;
    // List.equals compares element by element in order, so the same segments in a different order
    // are unequal.
    return segments.equals(other.segments);
  }

  @Override
  public int hashCode() {
    return segments.hashCode();
  }

  @Override
  public String toString() {
    return "SlowMotion: segments=" + segments;
  }
}
