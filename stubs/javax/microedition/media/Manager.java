// Stand-in for microemu-midp 2.0.4's Manager, which returns null for every locator: it behaves as
// that one does, but "capture://..." gives a camera stand-in whose snapshot is a blank 8x8 PNG.
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.microedition.lcdui.StringItem;
import javax.microedition.media.control.VideoControl;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

public final class Manager
{
	public static final String TONE_DEVICE_LOCATOR = "device://tone";

	private static final PCTone pcTone = new PCTone();

	public static String[] getSupportedContentTypes(String protocol)
	{
		return new String[0];
	}

	public static String[] getSupportedProtocols(String contentType)
	{
		return new String[0];
	}

	public static Player createPlayer(String locator) throws IOException, MediaException
	{
		if (locator != null && locator.startsWith("capture://")) {
			Player player = new CapturePlayer();
			MIDletBridge.addMediaPlayer(player);
			return player;
		}
		return null;
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
	{
		if (type.equals("audio/x-wav") || type.equals("audio/basic") || type.equals("audio/mpeg")) {
			SampledAudioPlayer player = new SampledAudioPlayer();
			player.open(stream, type);
			MIDletBridge.addMediaPlayer(player);
			return player;
		}
		if (type.equals("audio/midi")) {
			MidiAudioPlayer player = new MidiAudioPlayer();
			player.open(stream, type);
			MIDletBridge.addMediaPlayer(player);
			return player;
		}
		return null;
	}

	public static synchronized void playTone(int note, int duration, int volume) throws MediaException
	{
		pcTone.play(note, duration, volume);
	}

	// The camera: a Player that is its own VideoControl; getSnapshot gives a blank PNG whatever the type.
	private static final class CapturePlayer implements Player, VideoControl
	{
		private int state = UNREALIZED;

		public void realize()
		{
			if (state == UNREALIZED) {
				state = REALIZED;
			}
		}

		public void prefetch()
		{
			if (state == UNREALIZED || state == REALIZED) {
				state = PREFETCHED;
			}
		}

		public void start()
		{
			if (state != CLOSED) {
				state = STARTED;
			}
		}

		public void stop()
		{
			if (state == STARTED) {
				state = PREFETCHED;
			}
		}

		public void deallocate()
		{
			if (state == PREFETCHED || state == STARTED) {
				state = REALIZED;
			}
		}

		public void close()
		{
			state = CLOSED;
			MIDletBridge.removeMediaPlayer(this);
		}

		public int getState()
		{
			return state;
		}

		public Control getControl(String type)
		{
			return "VideoControl".equals(type) || "javax.microedition.media.control.VideoControl".equals(type) ? this : null;
		}

		public Control[] getControls()
		{
			return new Control[] { this };
		}

		public Object initDisplayMode(int mode, Object arg)
		{
			return new StringItem(null, "[camera]");
		}

		public void setDisplayFullScreen(boolean fullScreenMode)
		{
		}

		public byte[] getSnapshot(String imageType)
		{
			return blankPng(8, 8);
		}

		public long setMediaTime(long now)
		{
			return 0;
		}

		public long getMediaTime()
		{
			return TIME_UNKNOWN;
		}

		public long getDuration()
		{
			return TIME_UNKNOWN;
		}

		public String getContentType()
		{
			return "image/png";
		}

		public void setLoopCount(int count)
		{
		}

		public void addPlayerListener(PlayerListener listener)
		{
		}

		public void removePlayerListener(PlayerListener listener)
		{
		}
	}

	// A white RGB PNG of the given size: signature, IHDR, one IDAT (rows of filter byte 0), IEND.
	private static byte[] blankPng(int width, int height)
	{
		byte[] rows = new byte[height * (1 + width * 3)];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = i % (1 + width * 3) == 0 ? 0 : (byte) 0xFF;
		}
		Deflater deflater = new Deflater();
		deflater.setInput(rows);
		deflater.finish();
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		byte[] buf = new byte[256];
		while (!deflater.finished()) {
			zipped.write(buf, 0, deflater.deflate(buf));
		}
		deflater.end();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' }, 0, 8);
		byte[] ihdr = new byte[13];
		putInt(ihdr, 0, width);
		putInt(ihdr, 4, height);
		ihdr[8] = 8; // bit depth; colour type 2 (RGB) next, then compression, filter, interlace 0
		ihdr[9] = 2;
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", zipped.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data)
	{
		byte[] head = new byte[8];
		putInt(head, 0, data.length);
		for (int i = 0; i < 4; i++) {
			head[4 + i] = (byte) type.charAt(i);
		}
		CRC32 crc = new CRC32();
		crc.update(head, 4, 4);
		crc.update(data, 0, data.length);
		byte[] tail = new byte[4];
		putInt(tail, 0, (int) crc.getValue());
		out.write(head, 0, 8);
		out.write(data, 0, data.length);
		out.write(tail, 0, 4);
	}

	private static void putInt(byte[] b, int at, int v)
	{
		b[at] = (byte) (v >>> 24);
		b[at + 1] = (byte) (v >>> 16);
		b[at + 2] = (byte) (v >>> 8);
		b[at + 3] = (byte) v;
	}
}
