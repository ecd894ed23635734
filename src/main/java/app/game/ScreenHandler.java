/*
 * Callbacks a screen receives for sizing, showing and closing, updates, painting, and key and
 * pointer input; the key methods return a boolean result.
 */
package app.game;

public interface ScreenHandler {
    void sizeChanged();
    void onShowed();
    void onClosed();
    void update();
    boolean checkKeys(int eventType, int keyCode);
    boolean leyPressed(int keyCode);
    boolean leyReleased(int keyCode);

    void PAINT();
    void pointerPressed(int x, int y);
    void pointerLongPressed(int x, int y);
    void pointerDragged(int x, int y);
    void pointerReleased(int x, int y);
}
