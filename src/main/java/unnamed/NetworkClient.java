/*
 * Keeps one socket connection to a server and frames outgoing packets on it. connect returns at
 * once and hands the work to a ConnectTask thread. openConnection opens the socket, sends one
 * protocol-version byte, then creates the reader and writer objects and starts each on its own
 * thread. send only queues a packet on the reader object. writeMessage writes each frame as a
 * four-byte length, a one-byte encryption flag and the body, encrypted with the cipher set by
 * initCipher. disconnect closes everything and clears the shared fields; the static helpers read
 * device system properties.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.bluetooth.LocalDevice;
import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

public final class NetworkClient {

    /**
     * Written as the first byte on the socket, before any packet frame.
     */
    private byte protocolVersion = 12;
    public PacketHandler7 listener;
    private DataOutputStream output;
    private DataInputStream input;
    private SocketConnection socket;
    public boolean connected;
    private PacketDispatcher reader;
    private MessageReader writer;
    /**
     * Counts every framed byte written, headers included; disconnect resets it to zero.
     */
    public int bytesSent;
    public int messageCount;
    private XteaCipher cipher;
    public boolean encryptionEnabled = true;

    static {
        Static.regClass(47);
        cinitclone();
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setListener(PacketHandler7 l) {
        this.listener = l;
    }

    /**
     * Returns before the socket is open, so connected may not yet be true when this returns.
     */
    public final void connect(String url, int port) {
        //open connection on separate thread
        new Thread(new ConnectTask(this, url, port)).start();
    }

    /**
     * Must run before any packet with encrypted set is written, since cipher stays null until
     * then.
     */
    protected final void initCipher(byte[] key) {
        cipher = new XteaCipher(key);
    }

    /**
     * Needs reader, which openConnection creates; the packet goes to its queue and nothing is
     * written here.
     */
    public final void send(Packet message) {
        reader.enqueue(message);
    }

    /**
     * Synchronized so two threads cannot interleave the bytes of their frames. Example: an
     * unencrypted ten-byte body writes length 11, flag 0 and the ten bytes, adding 15 to
     * bytesSent; a null body writes only a zero length and adds 4.
     */
    private synchronized void writeMessage(Packet m) throws IOException {
        // gui message encrypt
        System.out.println("Gui message " + m.type + " " + ((m.encrypted) ? "Ma hoa" : "khong ma hoa"));
        byte[] data = m.getBody();
        if (data != null) {
            if (m.encrypted) {
                // The body is replaced before framing, so the length written below is that of the
                // encrypted bytes.
                data = cipher.encrypt(data);
            }

            //ket qua cuoi cung la int(o tren do) + byte(co ma hoa hay khong) + du lieu
            output.writeInt(data.length + 1);
            output.writeByte((m.encrypted) ? 1 : 0);
            output.write(data);
            // Five covers the four-byte length and the flag byte.
            bytesSent += data.length + 5;
        } else {
            output.writeInt(0);
            bytesSent += 4;
        }
        output.flush();
        // Reached only when every write succeeded; a failed write throws out before the packet is
        // released.
        m.release();
    }

    /**
     * writer is null before a connection and after disconnect, so this call needs an open
     * connection.
     */
    public final void notifyWriter() {
        writer.processPending();
    }

    /**
     * Each resource is closed in its own try and then nulled, and the outer catch swallows the
     * rest, so the method can run again or after a partial open without throwing.
     */
    public final void disconnect() {
        System.out.println("Close network");
        try {
            this.connected = false;
            if (reader != null) {
                reader.clearQueue();
            }
            if (output != null) {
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
            messageCount = 0;

        } catch (Exception e) {
        }
    }

    /**
     * Each key is tried in order and the loop stops at the first value that is neither null, the
     * text "null" nor empty. With no hit, s holds the last key's value, and null, empty or "null"
     * (four characters) all return null. Otherwise the first three characters are the country code
     * and the next two the network code: "4520412345" gives "452" and "04", the fourth name below;
     * an unmapped code returns the raw value.
     */
    public static String getOperatorName() {
        String[] keys =
        {
            "com.nokia.mid.mnc",
            "IMSI",
            "phone.imsi",
            "com.nokia.mid.mobinfo.IMSI",
            "com.nokia.mid.imsi",
            "com.sonyericsson.sim.subscribernumber",
            "imsi",
            "com.sonyericsson.imsi",
            "com.siemens.imei",
            "com.samsung.imei",
            "com.samsung.IMEI",
            "com.nokia.mid.networkid",
            "com.siemens.mid.networkid",
            "com.sonyericsson.mid.networkid",
            "com.motorola.mid.networkid",
            "com.samsung.mid.networkid",};


        String s = "";
        int i = keys.length;

        for (int a = 0; a < i; a++) {
            s = System.getProperty(keys[a]);

            if (s != null && !s.equals("null") && !s.equals("")) {
                break;
            }
        }
        String imsi = s;
        if (s == null || s.length() < 5) {
            return null;
        }
        String mcc = s.substring(0, 3); // Mobile country code
        String mnc = s.substring(3, 5); // Mobile network operator
        // Vietnam MCC (452)

        if ("452".equals(mcc)) {
            if ("01".equals(mnc)) {
                return "VN MOBIFONE";
            } else if ("02".equals(mnc)) {
                return "VINAPHONE";
            } else if ("03".equals(mnc)) {
                return "S-Fone";
            } else if ("04".equals(mnc)) {
                return "VIETTEL";
            } else if ("05".equals(mnc)) {
                return "Vietnamobile";
            } else if ("06".equals(mnc)) {
                return "EVNTelecom";
            } else if ("07".equals(mnc)) {
                return "G-Mobile";
            } else if ("08".equals(mnc)) {
                return "3G EVNTelecom";
            }
        }
        return imsi;
    }

    /**
     * Uses the same first-usable-key scan as getOperatorName. Only a null result falls back to the
     * Bluetooth address; when the last key yields empty or "null" that string is returned, and a
     * failed Bluetooth lookup leaves null.
     */
    public static String getDeviceId() {
        System.out.println("MobileClient.getUIID()");
        String imei = "";
        //read the imei
        System.out.println("Begin loadIMEI");
        String[] keys = {
            "com.nokia.mid.imei",
            "com.nokia.IMEI",
            "phone.imei",
            "com.siemens.IMEI",
            "com.sonyericsson.imei",
            "IMEI",
            "com.motorola.IMEI",
            "com.samsung.imei",
            "com.imei",
            "com.IMEI",
            "com.siemens.imei",
            "imei",
            "com.lge.imei",
            "com.samsung.IMEI",
            "com.motorola.imei",
            "com.nokia.imei",
            "phone.IMEI",
            "device.imei",
            "device.IMEI"
        };

        String s = "";
        int i = keys.length;
        for (int a = 0; a < i; a++) {
            s = System.getProperty(keys[a]);
            if (s != null && !s.equals("null") && !s.equals("")) {
                break;
            }
        }
        System.out.println("End loadIMEI: " + s);
        imei = s;
        if (imei == null) {
            try {
                imei = LocalDevice.getLocalDevice().getBluetoothAddress();
            } catch (Exception ex) {
                //Cannot use BlueTooth Address
            }
        }
        System.out.println("MobileClient.getUIID() = " + imei);
        return imei;
    }

    /**
     * Maps four values of the access property; anything else, including a missing property, gives
     * "Unknown".
     */
    public static String getNetworkAccessType() {
        String netType = System.getProperty("com.nokia.network.access");

        if ("wlan".equals(netType)) {
            return "wifi";
        } else if ("pd".equals(netType)) {
            return "GMS";
        } else if ("pd.EDGE".equals(netType)) {
            return "EDGE";
        } else if ("pd.3G".equals(netType)) {
            return "3G";
        }
        return "Unknown";
    }

    /**
     * Steps run in order: open the socket, open both streams, flush the version byte, create
     * reader and writer, mark connected, then start both threads. Because reader is created after
     * the version byte is flushed, no packet queued through send can precede it. Any failure tears
     * down the partial connection with disconnect and rethrows the original throwable unchanged.
     */
    static void openConnection(NetworkClient client, String url, int port)
    {
        try {
            System.out.println("Connect to : " + url + " port " + port);
            System.currentTimeMillis();
            //connect to server
            client.socket = (SocketConnection) Connector.open("socket://" + url + ":" + port);
            System.currentTimeMillis();
            System.out.println("Connected to : " + url);
            
            client.output = client.socket.openDataOutputStream();
            client.input = client.socket.openDataInputStream();
            
            //Communication protocol
            byte[] sigBuf = new byte[1];
            sigBuf[0] = client.protocolVersion;
            client.output.write(sigBuf);
            client.output.flush();
            System.out.println("PROTOCOL_VERSION = " + client.protocolVersion);
            
            //initialize message reader
            client.reader = new PacketDispatcher(client);
    
            //initialize message writer
            client.writer = new MessageReader(client);
            client.connected = true;
            
            //start asynchronous read/write
            new Thread(client.reader).start();
            new Thread(client.writer).start();
        } catch (Throwable ex) {
            client.disconnect();
            throw sneakyThrow(ex);
        }
    }

    /**
     * These accessors give other classes in the package the private write method, input stream and
     * cipher.
     */
    static void sendMessage(NetworkClient client, Packet m) throws IOException       
    {
        client.writeMessage(m);
    }

    static DataInputStream getInput(NetworkClient client)       
    {
        return client.input;
    }

    static XteaCipher getCipher(NetworkClient client)       
    {
        return client.cipher;
    }

    public static void cinitclone() {}
    
    public static void clears() {}

    // rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
