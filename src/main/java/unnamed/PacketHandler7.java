package unnamed;

/**
 * Callbacks for received packets and for ready, disconnect and error events.
 */
public interface PacketHandler7 {
   void handlePacket(Packet packet);

   void onReady();

   void onDisconnect();

   void onError();
}
