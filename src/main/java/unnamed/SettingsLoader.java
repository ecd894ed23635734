/*
 * Rebuilds the main menu tabs and resets the session, then restores saved settings. The server
 * list is replaced only when the stored one parses into a non-empty Vector. The stored nick and
 * pass fill the login fields, and MainMenu.isRunning is set only when a nick was saved.
 */
package unnamed;

import java.util.Vector;

public final class SettingsLoader implements ActionListener {

    SettingsLoader() {
    }

    public final void actionPerformed(Object o) {
        MainMenu.buildTabs();
        MainMenu.resetSession();
        String serverList;
        Vector servers;
        if ((serverList = Packet.readSetting("server_list")) != null && !(servers = ServerManager.parseServerList(serverList)).isEmpty()) {
            ServerManager.serverList = servers;
        }
        LoginScreen.userName = Packet.readSetting("nick");
        LoginScreen.password = Packet.readSetting("pass");
        if (LoginScreen.userName != null) {
            MainMenu.isRunning = true;
        }
    }
}
