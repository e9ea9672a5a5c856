/*
 * Creates transports for one backend. TransportRuntime.newFactory supplies the backend's supported
 * encodings, a transport context named after the backend, and the runtime itself as the
 * WidgetState that every created DialogSlot receives.
 */
package transport;

import java.util.Set;

import api.Encoding;
import api.Transformer;
import api.Transport;
import api.TransportProvider;

final class TransportFactory implements TransportProvider {
    private final Set<Encoding> supportedEncodings;
    private final TransportContext transportContext;
    private final WidgetState eventStore;

    TransportFactory(Set<Encoding> supportedEncodings, TransportContext transportContext, WidgetState eventStore) {
        this.supportedEncodings = supportedEncodings;
        this.transportContext = transportContext;
        this.eventStore = eventStore;
    }

    @Override
    public Transport createTransport(String name, Class modelClass, Encoding selectedEncoding, Transformer transformer) {
        // Only encodings in the supported set are accepted; the name, encoding and transformer go
        // to the new DialogSlot together with the shared context and state.
        if (supportedEncodings.contains(selectedEncoding)) {
            TransportContext context = transportContext;
            WidgetState widgetState = eventStore;
            return new DialogSlot(
                context,
                name,
                selectedEncoding,
                transformer,
                widgetState
            );
        }
        // Any other encoding throws IllegalArgumentException naming both the rejected encoding and
        // the supported set.
        String realmName = "%s is not supported byt this factory. Supported encodings are: %s.";
        String formatted = String.format(realmName, selectedEncoding, supportedEncodings);
        throw new IllegalArgumentException(formatted);
    }
}
