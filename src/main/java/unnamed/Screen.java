package unnamed;

/**
 * The contract of a screen: callbacks for size change, show and close, a per-frame update,
 * painting, key checks with boolean results, and pointer events.
 */
public interface Screen {

   void sizeChanged();

   void onShowed();

   void onClosed();

   void update();

   boolean checkKeys(int type, int keyCode);

   boolean leyPressed(int keyCode);

   boolean leyReleased(int keyCode);

   void PAINT();

   void pointerPressed(int x, int y);

   void pointerLongPressed(int x, int y);

   void pointerDragged(int x, int y);

   void pointerReleased(int x, int y);
}
