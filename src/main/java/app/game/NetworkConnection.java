/*
 * Manages one socket link to the game server and its byte framing. A connect call starts a
 * background thread; openConnection opens the socket, sends a one-byte protocol version, then
 * starts a PacketQueue and a MessageReader thread on the shared streams. Callers queue packets
 * through send, and writeMessage writes them as length-prefixed frames, encrypting them with the
 * cipher set by setCipher when a packet asks for it. Static helpers report the carrier, device id
 * and network type from system properties, and close tears everything down and resets the byte
 * counters.
 */
package app.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.bluetooth.LocalDevice;
import javax.microedition.io.SocketConnection;

import lib.Connector;

final public class NetworkConnection {

	/**
	 * Sent as the first and only byte before any framed message, right after the socket opens.
	 */
	private byte protocolVersion = 12;

	private DataOutputStream output;
	private DataInputStream input;
	private SocketConnection socket;
	public boolean connected;
	private PacketQueue reader;
	private MessageReader writer;
	public int bytesSent;
	public int bytesReceived;
	private XxteaCipher cipher;
	/**
	 * Not read by the shown methods; whether a frame is encrypted comes from each packet's own
	 * flag.
	 */
	public boolean encryptionEnabled = true;
	public Presenter listener;

	static {
		Static.regClass(47);
		cinitclone();
	}

	public boolean isConnected() {
		return connected;
	}

	public void setListener(Presenter runnable) {
		listener = runnable;
	}

	/**
	 * Opening the socket can block, so the work runs on a new thread instead of the caller's.
	 */
	public void connect(final String host, final int port) {
		new Thread(new ConnectRunnable(this, host, port)).start();
	}

	protected void setCipher(byte[] key) {
		cipher = new XxteaCipher(key);
	}

	/**
	 * Only queues the packet; it is not written here, and it fails if called before openConnection
	 * has created the queue or after close has cleared it.
	 */
	public void send(Packet message) {
		reader.enqueue(message);
	}

	/**
	 * Synchronized so that frames from different threads never interleave on the output stream.
	 */
	synchronized private void writeMessage(Packet msg) throws IOException {
		System.out.println("Gui message " + msg.command + " " + (msg.encrypted ? "Ma hoa" : "khong ma hoa"));
		byte[] payload = msg.getPayload();
		if (payload != null) {
			if (msg.encrypted) {
				payload = cipher.encrypt(payload);
			}
			// The length counts the flag byte plus the payload, so the flag and payload together
			// form a body of length+1. For example, a 10-byte encrypted payload is written as the
			// int 11, then the byte 1, then the 10 bytes.
			output.writeInt(payload.length + 1);
			output.writeByte(msg.encrypted ? 1 : 0);
			output.write(payload);

			// For that 10-byte payload the counter grows by 15: the 4-byte length, the flag byte
			// and the 10 bytes.
			bytesSent += payload.length + 5; // 4 + 1 = int message size + byte encrypted
		} else {
			// A null payload becomes an empty frame with length zero and no flag byte, costing 4
			// bytes.
			output.writeInt(0);
			bytesSent += 4;
		}

		output.flush();

		// The packet is released only after a successful flush; if a write throws, release is
		// skipped.
		msg.release();
	}

	public void stopWriter() {
		writer.flushPending();
	}

	public void close() {
		System.out.println("Close network");

		try {
			// Cleared first so that other code checking the flag stops before the streams are
			// closed underneath it.
			connected = false;
			if (reader != null) {
				reader.clear();
			}

			if (output != null) {
				// Each close has its own try, so a failure on one stream still lets the others and
				// the socket be closed.
				try {
					output.close();
				} catch (Exception e) {
				}
				output = null;
			}

			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
				}
				input = null;
			}

			if (socket != null) {
				try {
					socket.close();
				} catch (Exception e) {
				}
				socket = null;
			}

			reader = null;
			writer = null;
			bytesSent = 0;
			bytesReceived = 0;
		} catch (Exception e) {
		}
	}

	public static String getOperatorName() {
		String[] keys1 = new String[]{"com.nokia.mid.mnc", "IMSI", "phone.imsi",
			"com.nokia.mid.mobinfo.IMSI",
			"com.nokia.mid.imsi",
			"com.sonyericsson.sim.subscribernumber",
			"imsi", "com.sonyericsson.imsi",
			"com.siemens.imei", "com.samsung.imei", "com.samsung.IMEI",
			"com.nokia.mid.networkid",
			"com.siemens.mid.networkid",
			"com.sonyericsson.mid.networkid",
			"com.motorola.mid.networkid",
			"com.samsung.mid.networkid"};
		int i = 0;
		String imsi = "";
		// Tries each property in order and stops at the first that is non-null, not the text
		// "null" and not empty; if none qualify, the last lookup's result is kept.
		while (i < keys1.length && ((imsi = System.getProperty(keys1[i])) == null || imsi.equals("null") || imsi.equals(""))) {
			i++;
		}
		// Fewer than five characters cannot hold the three-digit country code and two-digit
		// network code sliced below.
		if (imsi == null || imsi.length() < 5) {
			return null;
		}
		String mcc = imsi.substring(0, 3);
		String mnc = imsi.substring(3, 5);
		// Only for country code "452" are network codes 01 to 08 mapped to fixed names, for
		// instance "45204..." gives the fourth name; any other value is returned as read.
		if ("452".equals(mcc)) {
			if ("01".equals(mnc)) {
				return "VN MOBIFONE";
			}
			if ("02".equals(mnc)) {
				return "VINAPHONE";
			}
			if ("03".equals(mnc)) {
				return "S-Fone";
			}
			if ("04".equals(mnc)) {
				return "VIETTEL";
			}
			if ("05".equals(mnc)) {
				return "Vietnamobile";
			}
			if ("06".equals(mnc)) {
				return "EVNTelecom";
			}
			if ("07".equals(mnc)) {
				return "G-Mobile";
			}
			if ("08".equals(mnc)) {
				return "3G EVNTelecom";
			}
		}
		return imsi;
	}

	public static String getDeviceId() {

		System.out.println("MobileClient.getUIID()");
		System.out.println("Begin loadIMEI");
		String[] keys = new String[]{"com.nokia.mid.imei", "com.nokia.IMEI", "phone.imei",
			"com.siemens.IMEI", "com.sonyericsson.imei", "IMEI", "com.motorola.IMEI",
			"com.samsung.imei", "com.imei", "com.IMEI", "com.siemens.imei",
			"imei", "com.lge.imei",
			"com.samsung.IMEI", "com.motorola.imei",
			"com.nokia.imei", "phone.IMEI", "device.imei", "device.IMEI"};

		int i = 0;
		String imei = "";
		// Uses the same first-usable-value scan as getOperatorName over the device id keys.
		while (i < keys.length && ((imei = System.getProperty(keys[i])) == null || imei.equals("null") || imei.equals(""))) {
			i++;
		}
		System.out.println("End loadIMEI: " + imei);
		// Only a null result falls back to the Bluetooth address; any failure there leaves the id
		// null.
		if (imei == null) {

			try {
				imei = LocalDevice.getLocalDevice().getBluetoothAddress();
			} catch (Exception e) {
			}
		}

		System.out.println("MobileClient.getUIID() = " + imei);
		return imei;
	}

	public static String getNetworkType() {
		// An unset property or any value not listed falls through to "Unknown".
		String accessType = System.getProperty("com.nokia.network.access");
		if ("wlan".equals(accessType)) {
			return "wifi";
		}
		if ("pd".equals(accessType)) {
			return "GMS";
		}
		if ("pd.EDGE".equals(accessType)) {
			return "EDGE";
		}
		if ("pd.3G".equals(accessType)) {
			return "3G";
		}
		return "Unknown";
	}

	static void openConnection(NetworkConnection conn, String host, int port) {
		try {
			System.out.println("Connect to : " + host + " port " + port);
			System.currentTimeMillis();
			conn.socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
			System.currentTimeMillis();
			System.out.println("Connected to : " + host);
			conn.output = conn.socket.openDataOutputStream();
			conn.input = conn.socket.openDataInputStream();
			// The version byte is flushed before the worker threads exist, so it always reaches
			// the server ahead of any frame.
			byte[] version = {conn.protocolVersion};
			conn.output.write(version);
			conn.output.flush();
			System.out.println("PROTOCOL_VERSION = " + conn.protocolVersion);
			conn.reader = new PacketQueue(conn);
			conn.writer = new MessageReader(conn);
			// Set before the threads start so that they see a live connection from their first
			// step.
			conn.connected = true;
			new Thread(conn.reader).start();
			new Thread(conn.writer).start();
		} catch (Throwable e) {
			conn.close();
			// Cleanup runs first, then the original failure propagates unchanged; the throw
			// keyword is only there for the compiler, since the helper never returns.
			throw rethrowUnchecked(e);
		}
	}

	static void sendMessage(NetworkConnection conn, Packet msg) throws IOException {
		conn.writeMessage(msg);
	}

	static DataInputStream getInput(NetworkConnection conn) {
		return conn.input;
	}

	static XxteaCipher getCipher(NetworkConnection conn) {
		return conn.cipher;
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
