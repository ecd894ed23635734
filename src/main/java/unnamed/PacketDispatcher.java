/*
 * Sends outgoing packets one at a time through a single worker thread. enqueue appends a packet
 * and wakes the worker. run sends queued packets oldest first while the connection is flagged
 * connected, then waits on the queue. Sending happens while the queue lock is held, so enqueue
 * blocks until the current batch is out. clearQueue discards unsent packets, and an IOException
 * ends run.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class PacketDispatcher implements Runnable {
	private final NetworkClient connection;
	private final Vector queue;

	private PacketDispatcher(NetworkClient connection, byte unused) {
		this.connection = connection;
		this.queue = new Vector();
	}

	public final void enqueue(Packet packet) {
		synchronized (this.queue) {
			this.queue.addElement(packet);
			this.queue.notifyAll();
		}
	}

	public final void run() {
		try {
			while (this.connection.connected) {
				synchronized (this.queue) {
					while (this.queue.size() > 0 && this.connection.connected) {
						Packet packet = (Packet) this.queue.elementAt(0);
						this.queue.removeElementAt(0);
						NetworkClient.sendMessage(connection, packet);
					}
					try {
						this.queue.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		} catch (IOException e) {
		}
	}

	public final void clearQueue() {
		synchronized (this.queue) {
			this.queue.removeAllElements();
			this.queue.notifyAll();
		}
	}

	PacketDispatcher(NetworkClient connection) {
		this(connection, (byte) 0);
	}
}
