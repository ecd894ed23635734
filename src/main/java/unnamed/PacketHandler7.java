package unnamed;

/**
 * Callbacks for a connection: one per received packet, plus open, close and error.
 */
public interface PacketHandler7 {
   void onData(Packet packet);

   void onOpen();

   void onClose();

   void onError();
}
