package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * The connection to the game server: owns the one NetworkClient, the server list and one sender
 * per request. Body layouts are in Packet; every sender below writes its arguments in argument
 * order after the command id. Where a command id is passed in (sendCommand, sendShortPair, the
 * board commands ...) the packet carries that id.
 *
 * Where the command ids come from:
 * - the number in the sender's name (sendValue82 -> 82, sendPair20 -> 20, sendText1303 ...);
 * - else the packet the server answers with (sendBackRequest -> 6 room list, sendCode7 -> 7
 *   table list, sendSlotText -> 8 join table, sendSessionPing -> 29 friends, sendRoomCode -> 40
 *   profile, sendIdAction -> 61 game type, sendQueryStatus -> 72 code, sendPollRequest -> 81 game
 *   list, sendLeaveRequest -> 1900 play now ...);
 * - 4000 and up: no number is visible for these requests; they are numbered here so that a
 *   server can tell them apart.
 *
 * Server list text (record server_list, packet 72 code 11): entries separated by ';' or new
 * lines, each "host:port:name" (name optional, defaults to host), e.g.
 * "127.0.0.1:19125:Local;10.0.0.2:19124".
 */
public final class ServerManager {
    public static NetworkClient connection;
    public static ActionListener callback;
    public static Vector serverList = new Vector();
    public static TextEntry defaultServer;

    private ServerManager() {
    }

    /**
     * Connects to defaultServer (the first listed server when none was picked) on a new thread;
     * MessageDispatcher gets the packets. Without any server, onError reports the failure.
     */
    public static void connect() {
        disconnect();
        if (defaultServer == null && !serverList.isEmpty()) {
            defaultServer = (TextEntry) serverList.elementAt(0);
        }
        if (defaultServer == null) {
            MessageDispatcher.getInstance().onError();
            return;
        }
        connection = new NetworkClient();
        connection.setListener(MessageDispatcher.getInstance());
        connection.connect(defaultServer.label, defaultServer.count);
    }

    public static void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    public static boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * The "Update" row of the server list: runs on the caller's thread and connects to the first
     * listed server that answers; that session then asks for the server list (72 code 11). When
     * none answers, failed is run.
     */
    public static void loadServerList(ServerListScreen screen, ActionListener failed) {
        for (int i = 0; i < serverList.size(); i++) {
            TextEntry server = (TextEntry) serverList.elementAt(i);
            disconnect();
            NetworkClient client = new NetworkClient();
            client.setListener(MessageDispatcher.getInstance());
            try {
                NetworkClient.openConnection(client, server.label, server.count);
                connection = client;
                defaultServer = server;
                return;
            } catch (Throwable e) {
                System.out.println("Server " + server.label + ":" + server.count + " failed: " + e);
            }
        }
        failed.actionPerformed(null);
    }

    /**
     * Parses the server list text (format in the class comment); malformed entries are skipped.
     */
    public static Vector parseServerList(String text) {
        Vector servers = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = start;
            while (end < text.length() && text.charAt(end) != ';' && text.charAt(end) != '\n') {
                end++;
            }
            String entry = text.substring(start, end).trim();
            int first = entry.indexOf(':');
            if (first > 0) {
                int second = entry.indexOf(':', first + 1);
                String host = entry.substring(0, first).trim();
                try {
                    int port = Integer.parseInt(entry.substring(first + 1, second < 0 ? entry.length() : second).trim());
                    String name = second < 0 ? host : entry.substring(second + 1).trim();
                    servers.addElement(new TextEntry(host, port, name));
                } catch (NumberFormatException e) {
                }
            }
            start = end + 1;
        }
        return servers;
    }

    /**
     * A new Vector with the same servers in random order.
     */
    public static Vector shuffle(Vector servers) {
        Vector rest = new Vector();
        for (int i = 0; i < servers.size(); i++) {
            rest.addElement(servers.elementAt(i));
        }
        Vector shuffled = new Vector();
        Random random = new Random();
        while (!rest.isEmpty()) {
            int index = (random.nextInt() & 0x7FFFFFFF) % rest.size();
            shuffled.addElement(rest.elementAt(index));
            rest.removeElementAt(index);
        }
        return shuffled;
    }

    /**
     * Sends text as an SMS to url ("sms://number"), then runs sent or failed.
     */
    public static void fetchServerList(String text, String url, ActionListener sent, ActionListener failed) {
        MessageConnection sms = null;
        try {
            sms = (MessageConnection) Connector.open(url);
            TextMessage message = (TextMessage) sms.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setAddress(url);
            message.setPayloadText(text);
            sms.send(message);
        } catch (Throwable e) {
            System.out.println("SMS failed: " + e);
            if (failed != null) {
                failed.actionPerformed(null);
            }
            return;
        } finally {
            if (sms != null) {
                try {
                    sms.close();
                } catch (Exception e) {
                }
            }
        }
        if (sent != null) {
            sent.actionPerformed(null);
        }
    }

    /**
     * Queues the packet; encrypted once the session key (packet 500) has arrived. Dropped when
     * there is no connection.
     */
    static void send(Packet packet) {
        NetworkClient client = connection;
        if (client == null || !client.isConnected()) {
            System.out.println("Not connected, message " + packet.type + " dropped");
            return;
        }
        packet.encrypted = NetworkClient.getCipher(client) != null;
        client.send(packet);
    }

    // Session and account

    /**
     * 2800 {"command":"SET_CLIENT_INFOR","data":{deviceId, operator, network, version}}.
     */
    public static void sendClientInfo() {
        JsonObject info = new JsonObject();
        try {
            info.put("deviceId", NetworkClient.getDeviceId());
            info.put("operator", NetworkClient.getOperatorName());
            info.put("network", NetworkClient.getNetworkAccessType());
            info.put("version", MainMenu.getAppVersion());
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        Request request = new Request();
        request.command = "SET_CLIENT_INFOR";
        request.data = info.toString();
        sendLoginData(2800, request.build());
    }

    public static void sendUserAuth(String user, String password, String version) {
        send(new Packet(4000).putUTF(user).putUTF(password).putUTF(version));
    }

    /**
     * Register; answered by 35.
     */
    public static void sendPairMessage(String user, String password) {
        send(new Packet(35).putUTF(user).putUTF(password));
    }

    public static void sendProfileUpdate(String user, String password) {
        send(new Packet(4027).putUTF(user).putUTF(password));
    }

    /**
     * Change password (old, new); answered by 1003 {bool} (or 41).
     */
    public static void sendPasswordChange(String oldPassword, String newPassword) {
        send(new Packet(4029).putUTF(oldPassword).putUTF(newPassword));
    }

    /**
     * Uploads a camera picture as the avatar: its length as an int, then the bytes; answered by
     * 1000 / 1001.
     */
    public static void sendAvatarImage(byte[] image) {
        Packet packet = new Packet(4030).putInt(image.length);
        for (int i = 0; i < image.length; i++) {
            packet.putByte(image[i]);
        }
        send(packet);
    }

    /**
     * Forgot password (type 1 with the nick); answered by 73 of the same type.
     */
    public static void sendMessage(int type, String text) {
        send(new Packet(73).putByte(type).putUTF(text));
    }

    /**
     * Reports an SMS that was sent (its text and number).
     */
    public static void sendAccountPair(String text, String number) {
        send(new Packet(4001).putUTF(text).putUTF(number));
    }

    /**
     * Top-up by scratch card: its serial and code.
     */
    public static void sendScratchCard(String serial, String code) {
        send(new Packet(4028).putUTF(serial).putUTF(code));
    }

    /**
     * Reports an invitation SMS that was sent (number and text).
     */
    public static void sendFriendRequest(String number, String text) {
        send(new Packet(4018).putUTF(number).putUTF(text));
    }

    public static void sendLoginWithToken(String token) throws ProtocolException {
        send(new Packet(4006).putUTF(token));
    }

    /**
     * Answered by 72 with the same code (1 SMS invite, 2 hotline, 3/12 URL, 7 busy, 11 server list).
     */
    public static void sendQueryStatus(int code) {
        send(new Packet(72).putByte(code));
    }

    public static void sendRequest23() {
        send(new Packet(23));
    }

    /**
     * A request that is only its command id (3, 1301, 1702, 1703, 2101..2105, 2202, 3001 ...).
     */
    public static void sendCommand(int command) {
        send(new Packet(command));
    }

    /**
     * A JSON text under command (2800).
     */
    public static void sendLoginData(int command, String json) {
        send(new Packet(command).putUTF(json));
    }

    public static void sendValue3002(int command, int id, String code) {
        send(new Packet(command).putInt(id).putUTF(code));
    }

    public static void sendValue3003(int command, int id) {
        send(new Packet(command).putInt(id));
    }

    public static void sendLanguage() {
        send(new Packet(4002).putByte(StringTable.language));
    }

    // Lobby

    public static void sendPollRequest() {
        send(new Packet(81));
    }

    public static void sendIdAction(int gameType) {
        send(new Packet(61).putByte(gameType));
    }

    public static void sendBackRequest() {
        send(new Packet(6));
    }

    public static void sendLeaveRequest() {
        send(new Packet(1900));
    }

    public static void sendCode7(byte roomId) {
        send(new Packet(7).putByte(roomId));
    }

    /**
     * Join a table: room, table, password.
     */
    public static void sendSlotText(byte roomId, byte boardId, String password) {
        send(new Packet(8).putByte(roomId).putByte(boardId).putUTF(password));
    }

    public static void sendFilterRequest(byte roomId, byte boardId) {
        send(new Packet(4003).putByte(roomId).putByte(boardId));
    }

    /**
     * Create a table: bet, players, password.
     */
    public static void sendBetData(int amount, byte players, String password) {
        send(new Packet(4004).putInt(amount).putByte(players).putUTF(password));
    }

    public static void sendValue3002(int kind, int amount, byte players, String password) {
        send(new Packet(4005).putByte(kind).putInt(amount).putByte(players).putUTF(password));
    }

    public static void sendValue1302(int value) {
        send(new Packet(1302).putInt(value));
    }

    public static void sendText125(byte kind, byte level, String label) {
        send(new Packet(125).putByte(kind).putByte(level).putUTF(label));
    }

    // Friends, profiles, rankings

    public static void sendSessionPing() {
        send(new Packet(29));
    }

    public static void sendCodeText(int userId, String text) {
        send(new Packet(5).putInt(userId).putUTF(text));
    }

    public static void sendNameQuery(String name) {
        send(new Packet(36).putUTF(name));
    }

    /**
     * Add friend: user id, name.
     */
    public static void sendSlotText(int userId, String name) {
        send(new Packet(32).putInt(userId).putUTF(name));
    }

    /**
     * Delete friend.
     */
    public static void sendSelectOption(int userId) {
        send(new Packet(33).putInt(userId));
    }

    public static void sendRoomCode(int userId) {
        send(new Packet(40).putInt(userId));
    }

    public static void sendCode78(int sub) {
        send(new Packet(78).putByte(sub));
    }

    public static void sendValue31(int page) {
        send(new Packet(31).putInt(page));
    }

    public static void sendPair30(int page, byte type) {
        send(new Packet(30).putInt(page).putByte(type));
    }

    public static void sendValue74(int userId) {
        send(new Packet(74).putInt(userId));
    }

    public static void sendText1303(String text) {
        send(new Packet(1303).putUTF(text));
    }

    public static void sendIdValue(byte type) {
        send(new Packet(4015).putByte(type));
    }

    public static void sendReadyRequest() {
        send(new Packet(4016));
    }

    /**
     * Transfer: receiver's name, amount.
     */
    public static void sendNamedValue(String name, int amount) {
        send(new Packet(1006).putUTF(name).putInt(amount));
    }

    // Shop, items, backgrounds, lucky circle

    public static void sendRefresh() {
        send(new Packet(44));
    }

    public static void sendPositionUpdate(int kind, int page) {
        send(new Packet(4026).putInt(kind).putInt(page));
    }

    public static void sendTripleAction(int kind, byte page, byte a, byte b) {
        send(new Packet(4025).putInt(kind).putByte(page).putByte(a).putByte(b));
    }

    public static void sendPageRequest(int page, int tab) {
        send(new Packet(4024).putInt(page).putInt(tab));
    }

    public static void sendRawInt(int itemId) {
        send(new Packet(4020).putInt(itemId));
    }

    public static void sendIdList(int[] itemIds) {
        send(new Packet(4021).putInts(itemIds));
    }

    /**
     * The user's own avatars, answered by 1010; the own items, answered by 101 sub 3.
     */
    public static void sendMyAvatars() {
        send(new Packet(4031));
    }

    public static void sendMyItems() {
        send(new Packet(4032));
    }

    public static void sendLevelUp(int itemId) {
        send(new Packet(4022).putInt(itemId));
    }

    public static void sendLevelDown(int itemId) {
        send(new Packet(4023).putInt(itemId));
    }

    public static void sendValue1011(int id) {
        send(new Packet(1011).putInt(id));
    }

    public static void sendMapSubAction(int backgroundId) {
        send(new Packet(79).putInt(backgroundId));
    }

    public static void sendValue2102(int count) {
        send(new Packet(2102).putInt(count));
    }

    public static void sendRequest1(int kind, byte a, byte b) {
        send(new Packet(1).putInt(kind).putByte(a).putByte(b));
    }

    public static void sendRequest15Byte(int id, byte value) {
        send(new Packet(15).putInt(id).putByte(value));
    }

    /**
     * Gift to players: room, table, gift index, player ids.
     */
    public static void sendSeatList(byte roomId, byte boardId, int index, Vector playerIds) {
        int count = playerIds == null ? 0 : playerIds.size();
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = ((Integer) playerIds.elementAt(i)).intValue();
        }
        send(new Packet(4014).putByte(roomId).putByte(boardId).putInt(index).putInts(ids));
    }

    // At the table

    public static void sendFlag16(byte roomId, byte boardId, boolean ready) {
        send(new Packet(16).putByte(roomId).putByte(boardId).putBoolean(ready));
    }

    public static void sendStartGame(byte roomId, byte boardId) {
        send(new Packet(4010).putByte(roomId).putByte(boardId));
    }

    /**
     * Leave the table.
     */
    public static void sendPair20(byte roomId, byte boardId) {
        send(new Packet(20).putByte(roomId).putByte(boardId));
    }

    public static void sendValue502(byte roomId, byte boardId, int answer) {
        send(new Packet(502).putByte(roomId).putByte(boardId).putInt(answer));
    }

    public static void sendValue19(byte roomId, byte boardId, int money) {
        send(new Packet(19).putByte(roomId).putByte(boardId).putInt(money));
    }

    public static void sendText18(byte roomId, byte boardId, String password) {
        send(new Packet(18).putByte(roomId).putByte(boardId).putUTF(password));
    }

    public static void sendValue11(byte roomId, byte boardId, int playerId) {
        send(new Packet(11).putByte(roomId).putByte(boardId).putInt(playerId));
    }

    public static void sendValue56(byte roomId, byte boardId, int amount) {
        send(new Packet(56).putByte(roomId).putByte(boardId).putInt(amount));
    }

    public static void sendPair262(byte roomId, byte boardId) {
        send(new Packet(262).putByte(roomId).putByte(boardId));
    }

    public static void sendRequest103() {
        send(new Packet(103));
    }

    public static void sendItemSlot(int value) {
        send(new Packet(4011).putInt(value));
    }

    /**
     * Table chat.
     */
    public static void sendMessage(byte roomId, byte boardId, String text) {
        send(new Packet(9).putByte(roomId).putByte(boardId).putUTF(text));
    }

    public static void sendBoardText(byte roomId, byte boardId, String text) {
        send(new Packet(4012).putByte(roomId).putByte(boardId).putUTF(text));
    }

    public static void sendCardList(byte roomId, byte boardId, Vector cards) {
        byte[] values = new byte[cards.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = ((Card) cards.elementAt(i)).value;
        }
        send(new Packet(4013).putByte(roomId).putByte(boardId).putBytes(values));
    }

    // Game commands whose id is passed in (Caro, Xi dach, TLMN, Bau cua, Tetris, Co tuong, Mau binh)

    public static void sendShortPair(short command, byte roomId, byte boardId) {
        send(new Packet(command).putByte(roomId).putByte(boardId));
    }

    public static void sendShortAction(short command, byte roomId, byte boardId, int value) {
        send(new Packet(command).putByte(roomId).putByte(boardId).putInt(value));
    }

    public static void sendShortAction(short command, byte roomId, byte boardId, byte value) {
        send(new Packet(command).putByte(roomId).putByte(boardId).putByte(value));
    }

    public static void sendShortFlag(short command, byte roomId, byte boardId, boolean flag) {
        send(new Packet(command).putByte(roomId).putByte(boardId).putBoolean(flag));
    }

    public static void sendShortQuad(short command, byte roomId, byte boardId, byte x, byte y) {
        send(new Packet(command).putByte(roomId).putByte(boardId).putByte(x).putByte(y));
    }

    public static void sendShortMulti24(short command, byte roomId, byte boardId, byte kind, int slot, int amount) {
        send(new Packet(command).putByte(roomId).putByte(boardId).putByte(kind).putInt(slot).putInt(amount));
    }

    public static void sendShortSextuple(short command, byte roomId, byte boardId, byte piece, byte shape,
            byte rotation, byte x, byte y, int moveCount) {
        send(new Packet(command).putByte(roomId).putByte(boardId).putByte(piece).putByte(shape)
                .putByte(rotation).putByte(x).putByte(y).putInt(moveCount));
    }

    public static void sendBoardCommand(byte command, byte roomId, byte boardId) {
        send(new Packet(command).putByte(roomId).putByte(boardId));
    }

    public static void sendBoardOption(byte command, byte roomId, byte boardId, byte answer) {
        send(new Packet(command).putByte(roomId).putByte(boardId).putByte(answer));
    }

    public static void sendBoardMove(byte command, byte roomId, byte boardId, byte fromRow, byte fromCol,
            byte toCol, byte toRow) {
        send(new Packet(command).putByte(roomId).putByte(boardId).putByte(fromRow).putByte(fromCol)
                .putByte(toCol).putByte(toRow));
    }

    public static void sendBytesAction47(int command, byte roomId, byte boardId, byte sub, byte[] values) {
        send(new Packet(command).putByte(roomId).putByte(boardId).putByte(sub).putBytes(values));
    }

    // Game commands with a fixed id

    /**
     * Caro start with the chosen stone.
     */
    public static void sendTriple20(byte roomId, byte boardId, byte stone) {
        send(new Packet(20).putByte(roomId).putByte(boardId).putByte(stone));
    }

    public static void sendTriple47(byte roomId, byte boardId, byte choice) {
        send(new Packet(47).putByte(roomId).putByte(boardId).putByte(choice));
    }

    /**
     * TLMN: play the cards.
     */
    public static void sendByteArrayAction(byte roomId, byte boardId, byte[] cards) {
        send(new Packet(21).putByte(roomId).putByte(boardId).putBytes(cards));
    }

    public static void sendBytesAction107(byte roomId, byte boardId, byte sub, byte[] cards) {
        // the sub command leads, as in every other 107 packet both ways
        send(new Packet(107).putByte(sub).putByte(roomId).putByte(boardId).putBytes(cards));
    }

    public static void sendTriple107(byte sub, byte roomId, byte boardId) {
        send(new Packet(107).putByte(sub).putByte(roomId).putByte(boardId));
    }

    /**
     * Poker and Xi to actions: room, table, sub, value.
     */
    public static void sendAction(byte roomId, byte boardId, byte sub, int value) {
        send(new Packet(82).putByte(roomId).putByte(boardId).putByte(sub).putInt(value));
    }

    /**
     * Lieng actions.
     */
    public static void sendBoardAction(byte roomId, byte boardId, byte sub, int value) {
        send(new Packet(106).putByte(roomId).putByte(boardId).putByte(sub).putInt(value));
    }

    /**
     * Catte: play a card.
     */
    public static void sendBoardAction(byte roomId, byte boardId, byte action, byte card) {
        send(new Packet(109).putByte(roomId).putByte(boardId).putByte(action).putByte(card));
    }

    /**
     * Catte: bet.
     */
    public static void sendBoardValue(byte roomId, byte boardId, byte sub, int value) {
        send(new Packet(109).putByte(roomId).putByte(boardId).putByte(sub).putInt(value));
    }

    /**
     * Xam actions: sub, room, table, value.
     */
    public static void sendByteAction(byte sub, byte roomId, byte boardId, int value) {
        send(new Packet(108).putByte(sub).putByte(roomId).putByte(boardId).putInt(value));
    }

    /**
     * Xam: cards with a sub command.
     */
    public static void sendByteArrayAction(byte roomId, byte boardId, byte sub, byte[] cards) {
        // the sub command leads, as in every other 108 packet both ways
        send(new Packet(108).putByte(sub).putByte(roomId).putByte(boardId).putBytes(cards));
    }
}
