package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

import standin.GameServerStandIn;

/**
 * Starts unnamed.iWinMidlet in MicroEmulator's headless mode, in this JVM (one MIDlet per JVM:
 * surefire forks one JVM per test class), against the game-server stand-in on a free loopback
 * port, and drives it with keys and taps as a user would.
 */
final class Harness
{
	static GameServerStandIn server;
	private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

	static void start(String script) throws Exception
	{
		PrintStream out = System.out;
		System.setOut(new PrintStream(new Tee(out), true));
		System.setErr(new PrintStream(new Tee(System.err), true));
		server = new GameServerStandIn(0, resource("/scripts/" + script));
		File jad = File.createTempFile("game", ".jad");
		jad.deleteOnExit();
		String properties = new String(Files.readAllBytes(new File("game.jad").toPath()), StandardCharsets.UTF_8).replaceAll("(?m)^Server-List:.*\n", "");
		Files.write(jad.toPath(), (properties + "Server-List: " + "127.0.0.1:" + server.port() + ":Local" + "\n")
				.getBytes(StandardCharsets.UTF_8));
		Headless.main(new String[] { "--logCallLocation", "false", "--appclassloader", "system", "-d", "device/device.xml",
				"unnamed.iWinMidlet", "--propertiesjad", jad.getPath() });
		long end = System.currentTimeMillis() + 20000;
		while (MIDletBridge.getMIDletAccess() == null || MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() == null)
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the MIDlet showed nothing");
			Thread.sleep(50);
		}
	}

	/**
	 * Starts the MIDlet with the script (which must answer the login as scripts/login.txt does),
	 * logs in as a user does (nick, password, the login soft key of the remember-me box, the stand-in's
	 * server) and
	 * waits for the main menu.
	 */
	static MainMenuScreen login(String script) throws Exception
	{
		start(script);
		waitForScreen(LoginScreen.class, 20000);
		key("SELECT");
		type("alice");
		key("DOWN");
		key("SELECT");
		type("secret");
		key("DOWN");
		key("SOFT2");
		waitFor(ServerListScreen.class);
		key("DOWN");
		key("SELECT");
		return waitForScreen(MainMenuScreen.class, 20000);
	}

	/** Waits until the dialog on top of the screen is of that class, and returns it. */
	static <T> T waitFor(Class<T> type) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end)
		{
			if (type.isInstance(DialogManager.currentDialog))
				return type.cast(DialogManager.currentDialog);
			Thread.sleep(50);
		}
		throw new AssertionError("expected dialog " + type.getSimpleName() + ", showing " + DialogManager.currentDialog);
	}

	private static String resource(String name) throws Exception
	{
		InputStream in = Harness.class.getResourceAsStream(name);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			bytes.write(buffer, 0, n);
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Presses and releases a device button: SOFT1, SOFT2, SELECT, UP, DOWN, LEFT, RIGHT, 0..9. */
	static void key(String name) throws InterruptedException
	{
		J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
		for (Object button : DeviceFactory.getDevice().getButtons())
			if (((J2SEButton) button).getName().equals(name))
			{
				input.buttonPressed((J2SEButton) button, '\0');
				Thread.sleep(60);
				input.buttonReleased((J2SEButton) button, '\0');
				Thread.sleep(150);
				return;
			}
		throw new IllegalArgumentException("no button " + name);
	}

	/** Types text into the phone's TextBox that the program opened, then presses its OK soft key. */
	static void type(String text) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		while (!(MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() instanceof TextBox))
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no text box is open");
			Thread.sleep(50);
		}
		((TextBox) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent()).setString(text);
		key("SOFT2");
	}

	static void tap(int x, int y) throws InterruptedException
	{
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.pointerPressed(x, y);
		Thread.sleep(60);
		display.pointerReleased(x, y);
		Thread.sleep(150);
	}

	/** Waits until the program's top screen is of that class, and returns it. */
	static <T> T waitForScreen(Class<T> type, long timeout) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeout;
		while (System.currentTimeMillis() < end)
		{
			Object top = Display2.getCurrentScreen();
			if (type.isInstance(top))
				return type.cast(top);
			Thread.sleep(50);
		}
		throw new AssertionError("expected screen " + type.getSimpleName() + ", showing " + Display2.getCurrentScreen());
	}

	/** The next packet of that command the client sent to the stand-in (waits up to 10 s). */
	static GameServerStandIn.Received await(int command) throws InterruptedException
	{
		GameServerStandIn.Received packet = server.await(command, 10000);
		if (packet == null)
			throw new AssertionError("the client sent no packet " + command);
		return packet;
	}

	/** Everything the program printed so far. */
	static String output()
	{
		synchronized (log)
		{
			return new String(log.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	private static final class Tee extends OutputStream
	{
		private final OutputStream original;

		Tee(OutputStream original)
		{
			this.original = original;
		}

		public void write(int b) throws java.io.IOException
		{
			original.write(b);
			synchronized (log)
			{
				log.write(b);
			}
		}

		public void write(byte[] b, int off, int len) throws java.io.IOException
		{
			original.write(b, off, len);
			synchronized (log)
			{
				log.write(b, off, len);
			}
		}
	}

	/** Waits for a TextPanel dialog on top and returns its text, its wrapped lines joined by spaces. */
	static String shownText() throws Exception
	{
		java.lang.reflect.Field lines = TextPanel.class.getDeclaredField("lines");
		lines.setAccessible(true);
		// a wait notice (mode 2) counts only when nothing replaces it within 3 s
		long end = System.currentTimeMillis() + 3000;
		TextPanel shown = waitFor(TextPanel.class);
		while (shown.mode == 2 && System.currentTimeMillis() < end)
		{
			Thread.sleep(50);
			shown = waitFor(TextPanel.class);
		}
		return String.join(" ", (String[]) lines.get(shown));
	}

	/** The value of a field the object's class (or a superclass) declares, private ones too. */
	static Object field(Object target, String name) throws Exception
	{
		for (Class<?> type = target.getClass();; type = type.getSuperclass())
			try
			{
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(target);
			}
			catch (NoSuchFieldException e)
			{
				if (type.getSuperclass() == null)
					throw e;
			}
	}

	/**
	 * From the main menu, as a player: the Games tab, the first game tile, "Join game", the first
	 * room, the first table; returns the game's screen. The script answers 81, 61, 6, 7 and 8 as
	 * scripts/lobby.txt does.
	 */
	static GameTable joinTable() throws Exception
	{
		// the screen each step waits for (with no dialog open), then the keys it presses there
		Class<?>[] screens = { MainMenuScreen.class, MainMenuScreen.class, RoomListScreen.class, BoardListScreen.class };
		String[] keys = { "SELECT", "SELECT DOWN SELECT", "SELECT", "SELECT" };
		for (int i = 0; i < screens.length; i++)
		{
			long end = System.currentTimeMillis() + 10000;
			while (!(screens[i].isInstance(Display2.getCurrentScreen()) && DialogManager.currentDialog == null
					&& (i != 1 || MainMenuScreen.menuMode == 1)) && System.currentTimeMillis() < end)
				Thread.sleep(50);
			for (String name : keys[i].split(" "))
			{
				key(name);
				Thread.sleep(200);
			}
		}
		return waitForScreen(GameTable.class, 10000);
	}

	/** On the main menu, as a player taps it: tab i of the 3-column grid (3 Chat, 5 Messages, 7 Ranking, 8 Profile). */
	static void tab(int i) throws Exception
	{
		waitForMainMenu();
		Thread.sleep(300);
		tap(33 + i % 3 * 60, 90 + i / 3 * 73);
	}

	/** From the main menu, as a player: the Games tab by key, then waits for the game tiles. */
	static void gameMenu() throws Exception
	{
		waitForMainMenu();
		key("SELECT");
		waitForGameMenu();
	}

	/** Waits until the game tiles are shown with no dialog over them. */
	static void waitForGameMenu() throws Exception
	{
		for (int n = 0; n < 200 && !(Display2.getCurrentScreen() instanceof MainMenuScreen && MainMenuScreen.menuMode == 1
				&& DialogManager.currentDialog == null); n++)
			Thread.sleep(50);
		Thread.sleep(300);
	}

	/** Waits until the main menu has slid in with no dialog over it. */
	private static void waitForMainMenu() throws Exception
	{
		MainMenuScreen menu = waitForScreen(MainMenuScreen.class, 10000);
		for (int n = 0; n < 100 && (DialogManager.currentDialog != null || menu.container.posX != 0); n++)
			Thread.sleep(50);
	}
}
