/*
 * Turns one binary table section into a Metadata object of AitEntry items. decode accepts the
 * section only when its first byte is 0x74 and wraps the backing array in a bit reader. parseTable
 * skips fixed-width header fields, walks each application record and its descriptors, and joins a
 * base URL with a postfix. A record lacking either part is dropped, and a section with no complete
 * record yields null.
 */
package app.ait;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;


/**
 * Parser reading AIT entries from a table section.
 */
public final class AitParser extends SimpleMetadataDecoder {

    /**
     * Offsets are byte positions from the array start. Each loop runs to a precomputed end offset,
     * and setPosition jumps there after each descriptor and each record, so an unknown tag or a
     * short read cannot shift the next item.
     */
    private static Metadata parseTable(ParsableBitArray buffer) {
        // The reader starts at index 0, so these 12 bits include the byte that decode already
        // checked.
        buffer.skipBits(12);
        int sectionLength = buffer.readBits(12);
        // the last 4 bytes of the section are not part of the entries
        int sectionEndIndex = buffer.getBytePosition() + sectionLength - 4;
        buffer.skipBits(4 + 40);
        // Example: the 12-bit length above ends at byte 3, so sectionLength 20 makes entries end
        // at 3 + 20 - 4 = 19; the 44 skipped bits plus this field end at bit 80, byte-aligned as
        // skipBytes needs.
        int commonDescriptorsLength = buffer.readBits(12);
        buffer.skipBytes(commonDescriptorsLength);
        buffer.skipBits(16);
        List<Metadata.Entry> entries = new ArrayList<>();
        while (buffer.getBytePosition() < sectionEndIndex) {
            // Each record header spans 9 bytes: 48 skipped bits, the control code, 4 skipped bits
            // and the 12-bit descriptor-loop length.
            buffer.skipBits(48);
            int controlCode = buffer.readBits(8);
            buffer.skipBits(4);
            int descriptorsLength = buffer.readBits(12);
            int descriptorsEndIndex = buffer.getBytePosition() + descriptorsLength;
            String baseUrl = null;
            String urlPostfix = null;
            while (buffer.getBytePosition() < descriptorsEndIndex) {
                int descriptorTag = buffer.readBits(8);
                int descriptorLength = buffer.readBits(8);
                int descriptorEndIndex = buffer.getBytePosition() + descriptorLength;
                if (descriptorTag == 0x02) {
                    int protocolId = buffer.readBits(16);
                    buffer.skipBits(8);
                    // descriptor 0x02 with protocol 0x03 carries the base URL
                    if (protocolId == 0x03) {
                        // Each URL group read here overwrites baseUrl, so the last group in the
                        // descriptor wins.
                        while (buffer.getBytePosition() < descriptorEndIndex) {
                            int urlBytesLength = buffer.readBits(8);
                            baseUrl = buffer.readBytesAsString(urlBytesLength, StandardCharsets.US_ASCII);
                            int urlExtensionsCount = buffer.readBits(8);
                            for (int i = 0; i < urlExtensionsCount; i++) {
                                int extensionLength = buffer.readBits(8);
                                buffer.skipBytes(extensionLength);
                            }
                        }
                    }
                } else if (descriptorTag == 0x15) { // carries the part appended to the base URL
                    urlPostfix = buffer.readBytesAsString(descriptorLength, StandardCharsets.US_ASCII);
                }
                buffer.setPosition(descriptorEndIndex * 8);
            }
            buffer.setPosition(descriptorsEndIndex * 8);

            if (baseUrl != null && urlPostfix != null) {
                entries.add(new AitEntry(controlCode, baseUrl + urlPostfix));
            }
        }
        if (entries.isEmpty()) {
            return null;
        }
        return new Metadata(entries);
    }

    @Override
    protected Metadata decode(MetadataInputBuffer header, ByteBuffer buffer) {
        if (buffer.get() != 0x74) {
            return null;
        }
        ParsableBitArray bitBuffer = new ParsableBitArray(buffer.array(), buffer.limit());
        return parseTable(bitBuffer);
    }

}
