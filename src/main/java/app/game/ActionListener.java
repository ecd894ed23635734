package app.game;

/**
 * Callback khi một điều khiển phát sinh sự kiện.
 */
public interface ActionListener {

    void actionPerformed(Object event);
}
