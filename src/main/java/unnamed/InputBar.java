package unnamed;

public final class InputBar extends Dialog {
    public SliderWidget stepper;
    private String minusLabel;
    private String plusLabel;

    public InputBar(int x, int y, int width, int height) {
        // Height is fixed at 35 whatever height is passed.
        super(x, y, width, 35);

        ResourceLoader.setResourcePath(Resources.resourcePath);
        // The icons live in shared Resources fields and dismiss nulls them, so they are only valid
        // while a bar is open.
        Resources.minusIcon = ResourceLoader.loadImageEntry(8);
        Resources.plusIcon = ResourceLoader.loadImageEntry(9);

        minusLabel = "-";
        plusLabel = "+";
        int minusWidth = padding + Resources.defaultFont.stringWidth(minusLabel);
        int plusWidth = padding + Resources.defaultFont.stringWidth(plusLabel);
        // The slider starts after the minus label, is centred on y 17 (half of 35), and leaves
        // room for both labels plus padding.
        stepper = new SliderWidget(minusWidth, 17 - Resources.minusIcon.getHeight() / 2, width - minusWidth - plusWidth - 2 * padding);

        stepper.max = 12;
        add(stepper, false);
        stepper.takeFocus();
    }

    public final void dismiss() {
        super.dismiss();
        Resources.minusIcon = null;
        Resources.plusIcon = null;
    }
}
