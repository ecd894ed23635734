/*
 * Runnable loop that reads length-prefixed frames from a network client and turns them into
 * packets, decrypting the frames flagged as encrypted. While the client's encryptionEnabled flag
 * is set, packets go into a locked queue that processPending drains; otherwise they go straight to
 * the client's listener. The loop stops on a bad or short frame or on an exception, and then a
 * client that is still connected is notified and disconnected.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class MessageReader implements Runnable {
    private final NetworkClient connection;
    /**
     * Holds packets received while encryptionEnabled is set; run and processPending both
     * synchronize on this vector.
     */
    private Vector pending;

    private MessageReader(NetworkClient connection, byte flags) {
        this.connection = connection;
        this.pending = new Vector(10);
    }

    public final void run() {
        try {
            while (this.connection.connected) {
                MessageReader reader = this;
                Packet packet;
                int length;
                // Frame layout: a 4-byte length that counts the flag byte plus the payload, then
                // one flag byte, then the payload. A length of zero or less ends the loop.
                if ((length = NetworkClient.getInput(this.connection).readInt()) <= 0) {
                    System.out.println("Read byte -1. return null");
                    packet = null;
                } else {
                    byte flag = (byte) NetworkClient.getInput(reader.connection).read();
                    --length;
                    byte[] chunk = new byte[Math.min(length, 4096)];
                    ByteArrayOutputStream received = new ByteArrayOutputStream(chunk.length);
                    int n = 0;
                    int total = 0;

                    // Reads in chunks of at most 4096 bytes until the payload is complete or the
                    // stream reports end (-1). A read that returns 0 just tries again.
                    while (n != -1 && total < length) {
                        if ((n = NetworkClient.getInput(reader.connection).read(chunk, 0, Math.min(chunk.length, length - total))) > 0) {
                            received.write(chunk, 0, n);
                            total += n;
                        }
                    }

                    byte[] data = received.toByteArray();

                    // A frame that holds only the flag byte, or one cut short by end of stream,
                    // yields no packet and stops the loop.
                    if (length == 0 || total < length) {
                        packet = null;
                    } else {
                        Packet packet1;
                        if (flag == 1) {
                            packet1 = new Packet(NetworkClient.getCipher(reader.connection).decrypt(data));
                        } else {
                            packet1 = new Packet(data);
                        }

                        // length now counts the payload only, so adding 5 restores the 4 length
                        // bytes and the flag byte; for example, a length field of 9 adds 13.
                        reader.connection.messageCount += length + 5;
                        System.out.println(new StringBuffer().append("Nhan message ").append(packet1.type).append(" ").append(flag == 1 ? "ma hoa" : "khong ma hoa").toString());
                        packet = packet1;
                    }
                }

                if (packet == null) {
                    break;
                }

                if (this.connection.encryptionEnabled) {
                    synchronized (this.pending) {
                        this.pending.addElement(packet);
                        continue;
                    }
                }

                this.connection.listener.handlePacket(packet);
            }
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("Read disconnect").append(ex).toString());
        }

        // The callback and disconnect run only if the client is still marked connected.
        if (this.connection.connected) {
            if (this.connection.listener != null) {
                this.connection.listener.onDisconnect();
            }

            this.connection.disconnect();
        }
    }

    /**
     * Handles queued packets in arrival order while holding the queue lock, so the reader thread
     * blocks on adding until this finishes. A type 500 packet carries 32 key bytes that go to
     * initCipher, followed by onReady; an IOException there is swallowed. The queue is emptied at
     * the end.
     */
    public final void processPending() {
        synchronized (this.pending) {
            int totalPending = this.pending.size();

            for (int index = 0; index < totalPending; index++) {
                long startTime = System.currentTimeMillis();
                Packet packet;
                if ((packet = (Packet) this.pending.elementAt(index)).type == 500) {
                    byte[] keyBytes = new byte[32];

                    try {
                        packet.getStream().read(keyBytes);
                        this.connection.initCipher(keyBytes);
                        if (this.connection.listener != null) {
                            this.connection.listener.onReady();
                        }
                    } catch (IOException e) {
                    }
                } else {
                    this.connection.listener.handlePacket((Packet) this.pending.elementAt(index));
                    System.out.println(new StringBuffer().append("Processed  Message ").append(((Packet) this.pending.elementAt(index)).type).append(" mat ").append(System.currentTimeMillis() - startTime).toString());
                }
            }

            this.pending.removeAllElements();
        }
    }

    MessageReader(NetworkClient connection) {
        this(connection, (byte) 0);
    }
}
