/*
 * A label that, before painting, fills its whole width and height with PaintUtil.alertColor; the
 * constructor ignores its controller argument.
 */
package app.game;

public final class BackgroundPanel extends Label
{

    BackgroundPanel(BaseScreen controller, String text)
    {
        super(text);
    }

    public final void beforePaint()
    {
        Display2.graphics.setColor(PaintUtil.alertColor);
        Display2.graphics.fillRect(0, 0, width, height);
    }
}
