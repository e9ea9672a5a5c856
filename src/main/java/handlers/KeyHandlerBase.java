package handlers;

/**
 * Base type of the key handlers (input.KeyEventHandler adds the key-down and key-up callbacks).
 */
public interface KeyHandlerBase {
}
