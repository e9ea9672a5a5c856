/*
 * Encodes payload objects to bytes with one shared ObjectEncoder, built once from
 * EncoderConfig.CONFIG when the class loads.
 */
package transport;

import encoding.ObjectEncoder;

public abstract class PayloadEncoder {
    private static final ObjectEncoder encoder =
            ObjectEncoder.builder()
                    .configure(EncoderConfig.CONFIG)
                    .build();

    public static byte[] encode(Object payload) {
        return encoder.encode(payload);
    }
}
