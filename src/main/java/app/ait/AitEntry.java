/*
 * Wraps one parsed application record, a control code and a URL, as a media3 Metadata.Entry so it
 * can travel inside a Metadata object; the three overrides only forward to the interface defaults,
 * and toString prints both fields.
 */
package app.ait;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

/**
 * An AIT entry: an application control code and its URL.
 */
public final class AitEntry implements Metadata.Entry {

    public final int controlCode;
    public final String url;

    /**
     * Both values are stored exactly as given, with no range check and no null check.
     */
    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        Metadata.Entry.super.populateMediaMetadata(builder);
    }

    @Override
    public Format getWrappedMetadataFormat() {
        return Metadata.Entry.super.getWrappedMetadataFormat();
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return Metadata.Entry.super.getWrappedMetadataBytes();
    }

    @Override
    public String toString() {
        return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
    }

}
