/*
 * Handlers report which event-type byte they match and process matching packets.
 */
package unnamed;

public abstract interface EventHandler {
    public abstract void handleEvent(Packet packet);

    public abstract boolean matches(byte eventType);
}
