/*
 * Runs on its own thread and reads length-prefixed frames from a NetworkConnection until the
 * connection drops. Each frame is decrypted when needed and turned into a Packet. While encryption
 * is enabled, packets are queued instead of delivered. flushPending must then be called to hand
 * them to the listener. A queued packet 500 installs the session key. The pending vector is the
 * only state shared between the two paths, and access to it is synchronized on the vector itself.
 */
package app.game;

import java.io.IOException;
import java.util.Vector;

public final class MessageReader implements Runnable {
	private final NetworkConnection connection;
	private Vector pending;

	private MessageReader(NetworkConnection conn, byte ignored) {
		this.connection = conn;
		this.pending = new Vector(10);
	}

	MessageReader(NetworkConnection conn) {
		this(conn, (byte)0);
	}

	/**
	 * A null packet from readNextMessage ends the loop the same way an exception does. The
	 * connection is then torn down below.
	 */
	public final void run() {
		try {
			while (this.connection.connected) {
				Packet packet = this.readNextMessage(this);
				if (packet == null) {
					break;
				}

				// Queued packets wait until another caller runs flushPending. The lock keeps that
				// drain from interleaving with this add.
				if (this.connection.encryptionEnabled) {
					// gói được giữ lại để flushPending() xử lý sau
					synchronized (this.pending) {
						this.pending.addElement(packet);
					}
				} else {
					this.connection.listener.onMessage(packet);
				}
			}
		} catch (Exception e) {
			System.out.println(new StringBuffer().append("Read disconnect").append(e).toString());
		}

		// The check makes teardown happen only while connected is still true. The listener is told
		// about the disconnect before close() runs.
		if (this.connection.connected) {
			if (this.connection.listener != null) {
				this.connection.listener.onDisconnected();
			}

			this.connection.close();
		}
	}

	/** Đọc một khung: int độ dài, byte chế độ (1 = đã mã hoá), rồi thân gói. */
	private Packet readNextMessage(MessageReader reader) throws IOException {
		Packet result;
		// The length word counts the mode byte plus the body. A frame with length 11 is therefore
		// one mode byte and a 10-byte body. A length of 0 or less ends reading.
		int size = NetworkConnection.getInput(reader.connection).readInt();
		if (size <= 0) {
			System.out.println("Read byte -1. return null");
			result = null;
		} else {
			byte mode = (byte) NetworkConnection.getInput(reader.connection).read();
			size--;
			byte[] body = new byte[size];

			int read = 0;
			int total = 0;
			// A read can return fewer bytes than asked, so this loops until the body is full or
			// the stream returns -1. A return of 0 just retries. A short body makes the method
			// return null.
			while (read != -1 && total < size) {
				if ((read = NetworkConnection.getInput(reader.connection).read(body, total, size - total)) > 0) {
					total += read;
				}
			}

			if (size == 0 || total < size) {
				result = null;
			} else {
				Packet pkt;
				if (mode == 1) {
					pkt = new Packet(NetworkConnection.getCipher(reader.connection).decrypt(body));
				} else {
					pkt = new Packet(body);
				}

				// Counts the whole frame on the wire: the body, 4 bytes of length and 1 mode byte.
				// A 10-byte body adds 15.
				reader.connection.bytesReceived += size + 5;
				System.out.println(new StringBuffer().append("Nhan message ").append(pkt.command).append(" ").append(mode == 1 ? "ma hoa" : "khong ma hoa").toString());
				result = pkt;
			}
		}
		return result;
	}

	/**
	 * Delivers every packet queued while encryption was on, in arrival order, holding the lock for
	 * the whole pass. Packet 500 carries 32 key bytes for setCipher followed by onSessionReady,
	 * and a read failure there is silently skipped. Every other packet goes to listener.onMessage.
	 */
	public final void flushPending() {
		synchronized (this.pending) {
			int count = this.pending.size();

			int index = 0;

			while (true) {
				if (index < count) {
					long startTime = System.currentTimeMillis();
					Packet packet = (Packet)this.pending.elementAt(index);
					if (packet.command == 500) {
						// gói 500 mang khoá mã 32 byte
						byte[] key = new byte[32];

						try {
							packet.getReader().read(key);
							this.connection.setCipher(key);
							if (this.connection.listener != null) {
								this.connection.listener.onSessionReady();
							}
						} catch (IOException ignored) {
						}
					} else {
						this.connection.listener.onMessage((Packet)this.pending.elementAt(index));
						System.out.println(new StringBuffer().append("Processed  Message ").append(((Packet)this.pending.elementAt(index)).command).append(" mat ").append(System.currentTimeMillis() - startTime).toString());
					}

					++index;
					continue;
				}

				// The queue is emptied only after the whole pass. Because the lock is held, no
				// packet can be added between the count snapshot and this clear.
				this.pending.removeAllElements();
				break;
			}
		}
	}
}
