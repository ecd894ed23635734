package unnamed;

/**
 * Opens the socket of a NetworkClient on the thread NetworkClient.connect starts. A failure is
 * reported to the client's listener through onError.
 */
final class ConnectTask implements Runnable {
    private final NetworkClient client;
    private final String host;
    private final int port;

    ConnectTask(NetworkClient client, String host, int port) {
        this.client = client;
        this.host = host;
        this.port = port;
    }

    public final void run() {
        try {
            NetworkClient.openConnection(this.client, this.host, this.port);
        } catch (Throwable e) {
            System.out.println("Connect failed: " + e);
            if (this.client.listener != null) {
                this.client.listener.onError();
            }
        }
    }
}
