package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * One message of the game protocol: a command id and a body.
 *
 * Body layout, the same in both directions (NetworkClient frames it as int length+1, byte flag
 * 1 = encrypted / 0 = plain, then the body, encrypted whole with XteaCipher when the flag is 1):
 * <pre>
 *   short  command id, big-endian (the `type` field; 2..3004 and the 4000+ ids of ServerManager)
 *   ...    the fields, in the order they are written, in java.io.DataOutputStream form:
 *          byte 1 byte, boolean 1 byte (0/1), short 2, int 4, long 8 (all big-endian),
 *          UTF = unsigned short length + modified UTF-8 bytes,
 *          byte list = byte count + the bytes, int list = byte count + the ints.
 * </pre>
 * For example ServerManager.sendFlag16(3, 7, true) is the body 00 10 03 07 01. An incoming body
 * is read by new Packet(body): the first two bytes give type, getStream() serves the fields.
 *
 * The static members are the client's settings store: one RecordStore per key, holding one
 * record. Texts are stored as UTF, numbers as their decimal text, images as their raw bytes.
 */
public final class Packet {
    public int type;
    public boolean encrypted;
    private byte[] body;
    private DataInputStream input;
    private ByteArrayOutputStream buffer;
    private DataOutputStream output;

    private static Hashtable preloaded = new Hashtable();

    /**
     * An incoming message. A body shorter than the command id gives type -1 and an empty stream.
     */
    public Packet(byte[] body) {
        this.body = body;
        this.input = new DataInputStream(new ByteArrayInputStream(body));
        try {
            this.type = this.input.readShort();
        } catch (IOException e) {
            this.type = -1;
        }
    }

    /**
     * An outgoing message: the command id is written first, the put methods append the fields.
     */
    public Packet(int type) {
        this.type = type;
        this.buffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.buffer);
        putShort(type);
    }

    public final DataInputStream getStream() {
        return this.input;
    }

    public final byte[] getBody() {
        if (this.buffer != null) {
            return this.buffer.toByteArray();
        }
        return this.body;
    }

    // A ByteArrayOutputStream never fails, so the IOException of the writers cannot happen.
    public final Packet putByte(int value) {
        try {
            this.output.writeByte(value);
        } catch (IOException e) {
        }
        return this;
    }

    public final Packet putBoolean(boolean value) {
        try {
            this.output.writeBoolean(value);
        } catch (IOException e) {
        }
        return this;
    }

    public final Packet putShort(int value) {
        try {
            this.output.writeShort(value);
        } catch (IOException e) {
        }
        return this;
    }

    public final Packet putInt(int value) {
        try {
            this.output.writeInt(value);
        } catch (IOException e) {
        }
        return this;
    }

    /**
     * A null text is sent as the empty text.
     */
    public final Packet putUTF(String value) {
        try {
            this.output.writeUTF(value == null ? "" : value);
        } catch (IOException e) {
        }
        return this;
    }

    /**
     * A byte list: its count as one byte, then the bytes. A null list is sent as count 0.
     */
    public final Packet putBytes(byte[] values) {
        int count = values == null ? 0 : values.length;
        putByte(count);
        for (int i = 0; i < count; i++) {
            putByte(values[i]);
        }
        return this;
    }

    /**
     * An int list: its count as one byte, then the ints. A null list is sent as count 0.
     */
    public final Packet putInts(int[] values) {
        int count = values == null ? 0 : values.length;
        putByte(count);
        for (int i = 0; i < count; i++) {
            putInt(values[i]);
        }
        return this;
    }

    /**
     * Closes the streams; the packet must not be used afterwards.
     */
    public final void release() {
        try {
            if (this.input != null) {
                this.input.close();
            }
            if (this.output != null) {
                this.output.close();
            }
        } catch (IOException e) {
        }
        this.input = null;
        this.output = null;
        this.buffer = null;
        this.body = null;
    }

    private static byte[] readBytes(String key) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(key, false);
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            if (records.hasNextElement()) {
                return records.nextRecord();
            }
        } catch (Exception e) {
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    private static void writeBytes(String key, byte[] data) {
        deleteRecord(key);
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(key, true);
            store.addRecord(data, 0, data.length);
        } catch (Exception e) {
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void saveBytes(String key, byte[] data) {
        writeBytes(key, data);
    }

    public static void saveString(String key, String value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            new DataOutputStream(bytes).writeUTF(value);
        } catch (IOException e) {
            return;
        }
        writeBytes(key, bytes.toByteArray());
        if (preloaded.containsKey(key)) {
            preloaded.put(key, value);
        }
    }

    /**
     * The stored text, or null when the key was never saved.
     */
    public static String readSetting(String key) {
        byte[] data = readBytes(key);
        if (data == null) {
            return null;
        }
        try {
            return new DataInputStream(new ByteArrayInputStream(data)).readUTF();
        } catch (IOException e) {
            return null;
        }
    }

    public static void saveInt(String key, int value) {
        saveString(key, String.valueOf(value));
    }

    /**
     * The stored number, or null when the key was never saved or holds a text that is not one.
     */
    public static Integer loadInt(String key) {
        String text = readSetting(key);
        if (text == null) {
            return null;
        }
        try {
            return new Integer(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void deleteRecord(String key) {
        try {
            RecordStore.deleteRecordStore(key);
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the stored text of key in memory for readSettingText.
     */
    public static void preload(String key) {
        String value = readSetting(key);
        if (value != null) {
            preloaded.put(key, value);
        }
    }

    /**
     * The text kept by preload (kept up to date by saveString), else the stored text.
     */
    public static String readSettingText(String key) {
        String value = (String) preloaded.get(key);
        return value != null ? value : readSetting(key);
    }

    /**
     * Mode 0 deletes every stored key. Mode 1 deletes the stored server backgrounds (the keys
     * starting with "bg").
     */
    public static void reset(int mode) {
        String[] names = RecordStore.listRecordStores();
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length; i++) {
            if (mode == 0 || names[i].startsWith("bg")) {
                deleteRecord(names[i]);
                preloaded.remove(names[i]);
            }
        }
    }

    /**
     * The image stored under key (for example "cb12"), or null when none is stored or the bytes
     * are not an image.
     */
    public static Image loadImage(String key) {
        byte[] data = readBytes(key);
        if (data == null) {
            return null;
        }
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }
}
