/*
 * Contract for a view that is bound to a response packet, then shown, hidden or refreshed.
 */
package app.game;

public interface Presenter {
    void bind(Packet response);

    void show();

    void hide();

    void refresh();
}
