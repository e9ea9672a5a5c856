/*
 * Immutable metadata entry holding the capture frame rate and temporal layer count of an smta
 * atom. The interface overrides only delegate to the Metadata.Entry defaults, and equals and
 * hashCode both use the two fields.
 */
package app.media;

import com.google.common.primitives.Floats;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

/**
 * Metadata of an {@code smta} atom.
 */
public final class SmtaMetadata implements Metadata.Entry {
  public final float captureFrameRate;
  public final int temporalLayerCount;

  public SmtaMetadata(float captureFrameRate, int temporalLayerCount) {
    this.captureFrameRate = captureFrameRate;
    this.temporalLayerCount = temporalLayerCount;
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

    SmtaMetadata other = (SmtaMetadata) obj;
    return captureFrameRate == other.captureFrameRate
        && temporalLayerCount == other.temporalLayerCount;
  }

  @Override
  public int hashCode() {
    // Seed 17 and multiplier 31: with frame rate 0f (hash 0) and 2 layers, 31 × 17 + 0 = 527, then
    // 31 × 527 + 2 = 16,339.
    int result = 17;
    result = 31 * result + Floats.hashCode(captureFrameRate);
    result = 31 * result + temporalLayerCount;
    return result;
  }

  @Override
  public String toString() {
    // The printed label is svcTemporalLayerCount, not the field name temporalLayerCount.
    return "smta: captureFrameRate="
        + captureFrameRate
        + ", svcTemporalLayerCount="
        + temporalLayerCount;
  }
}
