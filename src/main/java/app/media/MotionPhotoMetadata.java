/*
 * Immutable metadata entry for a motion photo: where the photo and video data start and how large
 * each is, plus the photo's presentation time. The three Metadata.Entry overrides only delegate to
 * the interface defaults, while equals, hashCode and toString all use the same five fields.
 */
package app.media;

import com.google.common.primitives.Longs;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

/**
 * Metadata of a motion photo.
 */
public final class MotionPhotoMetadata implements Metadata.Entry {

  /** The photo presentation timestamp, in microseconds. */
  public final long photoPresentationTimestampUs;

  /** The start offset of the photo data. */
  public final long photoStartPosition;
  /** The size of the photo data. */
  public final long photoSize;
  /** The start offset of the video data. */
  public final long videoStartPosition;
  /** The size of the video data. */
  public final long videoSize;

  /**
   * The argument order differs from the field order above: the timestamp comes third, after the
   * photo position and size.
   */
  public MotionPhotoMetadata(
      long photoStartPosition,
      long photoSize,
      long photoPresentationTimestampUs,
      long videoStartPosition,
      long videoSize) {
    this.photoStartPosition = photoStartPosition;
    this.photoSize = photoSize;
    this.photoPresentationTimestampUs = photoPresentationTimestampUs;
    this.videoStartPosition = videoStartPosition;
    this.videoSize = videoSize;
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

    // Comparing getClass means an object of any other class is unequal even when it holds the same
    // numbers.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
    return photoStartPosition == other.photoStartPosition
        && photoSize == other.photoSize
        && photoPresentationTimestampUs == other.photoPresentationTimestampUs
        && videoStartPosition == other.videoStartPosition
        && videoSize == other.videoSize;
  }

  @Override
  public int hashCode() {
    // Seed 17 and multiplier 31, each long folded by Longs.hashCode into (int) (v ^ (v >>> 32));
    // with all five fields zero the result is 17 × 31^5 = 486,695,567.
    int result = 17;
    result = 31 * result + Longs.hashCode(photoStartPosition);
    result = 31 * result + Longs.hashCode(photoSize);
    result = 31 * result + Longs.hashCode(photoPresentationTimestampUs);
    result = 31 * result + Longs.hashCode(videoStartPosition);
    result = 31 * result + Longs.hashCode(videoSize);
    return result;
  }

  @Override
  public String toString() {
    return "Motion photo metadata: photoStartPosition="
        + photoStartPosition
        + ", photoSize="
        + photoSize
        + ", photoPresentationTimestampUs="
        + photoPresentationTimestampUs
        + ", videoStartPosition="
        + videoStartPosition
        + ", videoSize="
        + videoSize;
  }
}
