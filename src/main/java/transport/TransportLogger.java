/*
 * Takes a DialogSlot's transport context, sets the given destination on it, and passes it with the
 * value 1 to the event store of the TransportRuntime singleton.
 */
package transport;

import api.Destination;
import api.Transport;
import logging.Log;

/**
 * Utility class that forces an upload for the context of a transport.
 */
public abstract class TransportLogger {
    public static void sendForced(Transport transport, Destination destination) {
        TransportRuntime application;

        // Other Transport types are only logged. TransportRuntime.getInstance throws
        // IllegalStateException if initialize has not run.
        if (transport instanceof DialogSlot) {
            TransportContext ctx;
            ctx = ((DialogSlot) transport).getTransportContext()
                .withDestination(destination);
            application = TransportRuntime.getInstance();
            application
                .getEventStore()
                .upload(ctx, 1);
        } else {
            Log.warn("ForcedSender", "Expected instance of `TransportImpl`, got `%s`.", transport);
        }
    }
}
