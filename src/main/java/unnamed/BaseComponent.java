package unnamed;

/**
 * Root of everything a screen paints and ticks each frame: widgets and the effects of
 * DialogManager.addEffect.
 */
public class BaseComponent {
    public void paint() {}

    public void update() {}
}
