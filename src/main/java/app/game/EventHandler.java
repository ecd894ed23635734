/*
 * Packet receiver contract: accepts reports which operation codes it handles, and onMessage takes
 * a packet.
 */
package app.game;

public interface EventHandler {
   public void onMessage(Packet message);

   public boolean accepts(byte operationCode);
}
