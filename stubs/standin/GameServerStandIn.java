// Stand-in for the game server, which is not rebuilt: it only lets the client run. It listens on a
// port of this machine, speaks the client's framing (version byte; frames of int length, flag byte,
// body; body = short command + fields, see unnamed.Packet), sends the key packet 500 and then
// encrypts and decrypts with the project's own cipher class, logs every packet it receives, and
// answers from a script file that a person writes. It holds no game rules and no data of its own.
//
// Script format (one command a line, '#' starts a comment):
//   on connect                    the lines below it run when a client has connected (after 500)
//   on <command> ["text"]         ... run when the client sends <command> (whose body holds "text")
//   send <command> <fields...>    sends a plain packet; sendenc sends it encrypted
//   close                         closes the client's connection
// Fields: byte N, short N, int N, long N, bool true|false, utf "text" (or 'text'), bytes HEX.
// Several "on" blocks may match one packet: the first not yet used runs, then the last one repeats.
//
// Usage: java standin.GameServerStandIn <port> <script file>
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import unnamed.XteaCipher;

public final class GameServerStandIn implements Runnable
{
	/** One packet the client sent: its command and the fields after it. */
	public static final class Received
	{
		public final int command;
		public final byte[] fields;

		Received(int command, byte[] fields)
		{
			this.command = command;
			this.fields = fields;
		}

		public DataInputStream stream()
		{
			return new DataInputStream(new java.io.ByteArrayInputStream(fields));
		}

		public String text()
		{
			return new String(fields, StandardCharsets.UTF_8);
		}
	}

	private static final class Rule
	{
		final String trigger;
		final int command;
		final String contains;
		final List<String> lines = new ArrayList<String>();
		boolean used;

		Rule(String trigger, int command, String contains)
		{
			this.trigger = trigger;
			this.command = command;
			this.contains = contains;
		}
	}

	private final List<Rule> rules = new ArrayList<Rule>();
	private final List<Received> received = new ArrayList<Received>();
	private final ServerSocket server;
	private final byte[] key = new byte[32];
	private Socket client;
	private DataOutputStream out;
	private XteaCipher cipher;

	public GameServerStandIn(int port, String script) throws IOException
	{
		parse(script);
		server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		new java.util.Random().nextBytes(key);
		Thread thread = new Thread(this, "game-server-stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	public int port()
	{
		return server.getLocalPort();
	}

	private void parse(String script)
	{
		Rule rule = null;
		for (String raw : script.split("\n"))
		{
			String line = raw.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			List<String> words = tokens(line);
			if (words.get(0).equals("on"))
			{
				if (words.get(1).equals("connect"))
					rule = new Rule("connect", -1, null);
				else
					rule = new Rule("command", Integer.parseInt(words.get(1)), words.size() > 2 ? words.get(2) : null);
				rules.add(rule);
			}
			else if (rule == null)
				throw new IllegalArgumentException("script line before any 'on': " + line);
			else
				rule.lines.add(line);
		}
	}

	static List<String> tokens(String line)
	{
		List<String> words = new ArrayList<String>();
		int i = 0;
		while (i < line.length())
		{
			char c = line.charAt(i);
			if (Character.isWhitespace(c))
			{
				i++;
				continue;
			}
			StringBuilder word = new StringBuilder();
			if (c == '"' || c == '\'')
			{
				i++;
				while (i < line.length() && line.charAt(i) != c)
				{
					char d = line.charAt(i++);
					if (d == '\\' && c == '"' && i < line.length())
					{
						d = line.charAt(i++);
						if (d == 'n')
							d = '\n';
					}
					word.append(d);
				}
				i++;
			}
			else
			{
				if (c == '#')
					break;
				while (i < line.length() && !Character.isWhitespace(line.charAt(i)))
					word.append(line.charAt(i++));
			}
			words.add(word.toString());
		}
		return words;
	}

	public void run()
	{
		while (!server.isClosed())
		{
			try
			{
				Socket socket = server.accept();
				synchronized (this)
				{
					client = socket;
					out = new DataOutputStream(socket.getOutputStream());
					cipher = null;
				}
				serve(socket);
			}
			catch (IOException e)
			{
				log("connection ended: " + e.getMessage());
			}
		}
	}

	private void serve(Socket socket) throws IOException
	{
		DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		int version = in.read();
		log("client connected, protocol version " + version);
		ByteArrayOutputStream keyPacket = new ByteArrayOutputStream();
		new DataOutputStream(keyPacket).writeShort(500);
		keyPacket.write(key);
		frame(keyPacket.toByteArray(), false);
		synchronized (this)
		{
			cipher = new XteaCipher(key);
		}
		fire(null);
		while (true)
		{
			int length = in.readInt();
			if (length <= 0)
				throw new IOException("client closed");
			int flag = in.read();
			byte[] body = new byte[length - 1];
			in.readFully(body);
			if (flag == 1)
				body = cipher.decrypt(body);
			int command = ((body[0] & 255) << 8) | (body[1] & 255);
			byte[] fields = new byte[body.length - 2];
			System.arraycopy(body, 2, fields, 0, fields.length);
			Received packet = new Received(command, fields);
			log("<- " + command + (flag == 1 ? " (encrypted)" : "") + " " + describe(fields));
			synchronized (received)
			{
				received.add(packet);
				received.notifyAll();
			}
			fire(packet);
		}
	}

	private void fire(Received packet)
	{
		Rule chosen = null;
		for (Rule rule : rules)
		{
			boolean matches = packet == null ? rule.trigger.equals("connect")
					: rule.command == packet.command && (rule.contains == null || packet.text().contains(rule.contains));
			if (matches)
			{
				chosen = rule;
				if (!rule.used)
					break;
			}
		}
		if (chosen == null)
			return;
		chosen.used = true;
		for (String line : chosen.lines)
			perform(line);
	}

	/** Runs one script line ("send ...", "sendenc ...", "close") now. */
	public void perform(String line)
	{
		List<String> words = tokens(line);
		try
		{
			if (words.get(0).equals("close"))
			{
				log("closing the connection");
				client.close();
				return;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(body);
			data.writeShort(Integer.parseInt(words.get(1)));
			for (int i = 2; i < words.size(); i += 2)
			{
				String type = words.get(i);
				String value = words.get(i + 1);
				if (type.equals("byte"))
					data.writeByte(Integer.parseInt(value));
				else if (type.equals("short"))
					data.writeShort(Integer.parseInt(value));
				else if (type.equals("int"))
					data.writeInt(Integer.parseInt(value));
				else if (type.equals("long"))
					data.writeLong(Long.parseLong(value));
				else if (type.equals("bool"))
					data.writeBoolean(Boolean.parseBoolean(value));
				else if (type.equals("utf"))
					data.writeUTF(value);
				else if (type.equals("bytes"))
					for (int k = 0; k + 1 < value.length(); k += 2)
						data.writeByte(Integer.parseInt(value.substring(k, k + 2), 16));
				else
					throw new IllegalArgumentException("unknown field type " + type);
			}
			log("-> " + line.substring(line.indexOf(' ') + 1));
			frame(body.toByteArray(), words.get(0).equals("sendenc"));
		}
		catch (IOException e)
		{
			log("send failed: " + e.getMessage());
		}
	}

	private synchronized void frame(byte[] body, boolean encrypted) throws IOException
	{
		byte[] data = encrypted ? cipher.encrypt(body) : body;
		out.writeInt(data.length + 1);
		out.writeByte(encrypted ? 1 : 0);
		out.write(data);
		out.flush();
	}

	/** Waits up to timeout ms for the next packet of that command not yet taken, and takes it. */
	public Received await(int command, long timeout) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeout;
		synchronized (received)
		{
			while (true)
			{
				for (int i = 0; i < received.size(); i++)
					if (received.get(i).command == command)
						return received.remove(i);
				long left = end - System.currentTimeMillis();
				if (left <= 0)
					return null;
				received.wait(left);
			}
		}
	}

	public void stop() throws IOException
	{
		server.close();
		if (client != null)
			client.close();
	}

	private static String describe(byte[] fields)
	{
		StringBuilder text = new StringBuilder();
		for (byte b : fields)
			text.append(String.format("%02x", b & 255));
		return text.toString();
	}

	private static void log(String text)
	{
		System.out.println("[stand-in] " + text);
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length != 2)
		{
			System.err.println("usage: GameServerStandIn <port> <script file>");
			System.exit(2);
		}
		String script = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
		GameServerStandIn standIn = new GameServerStandIn(Integer.parseInt(args[0]), script);
		log("listening on 127.0.0.1:" + standIn.port());
		synchronized (standIn)
		{
			standIn.wait();
		}
	}
}
