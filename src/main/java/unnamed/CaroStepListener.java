package unnamed;

/**
 * Zoom slider of the Caro board: the cell size follows the slider (value + 12) and the board is
 * laid out again for it.
 */
public final class CaroStepListener implements ActionListener {
    private final CaroGame game;

    CaroStepListener(CaroGame game) {
        this.game = game;
    }

    public final void actionPerformed(Object event) {
        SliderWidget slider = (SliderWidget) ((Object[]) event)[1];
        Position.defaultValue = slider.value + 12;
        CaroGame.recalcLayout(game);
    }
}
