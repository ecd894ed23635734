package unnamed;

public final class InputBar extends Dialog {
    public SliderWidget stepper;
    private String minusLabel;
    private String plusLabel;

    public InputBar(int x, int y, int width, int height) {
        // Height is fixed at 35 whatever height is passed.
        super(x, y, width, 35);

        Keystore.setResourcePath(Assets.resourcePath);
        // The icons live in shared Assets fields and dismiss nulls them, so they are only valid
        // while a bar is open.
        Assets.minusIcon = Keystore.loadImageEntry(8);
        Assets.plusIcon = Keystore.loadImageEntry(9);

        minusLabel = "-";
        plusLabel = "+";
        int minusWidth = padding + Assets.defaultFont.stringWidth(minusLabel);
        int plusWidth = padding + Assets.defaultFont.stringWidth(plusLabel);
        // The slider starts after the minus label, is centred on y 17 (half of 35), and leaves
        // room for both labels plus padding.
        stepper = new SliderWidget(minusWidth, 17 - Assets.minusIcon.getHeight() / 2, width - minusWidth - plusWidth - 2 * padding);

        stepper.max = 12;
        add(stepper, false);
        stepper.takeFocus();
    }

    public final void dismiss() {
        super.dismiss();
        Assets.minusIcon = null;
        Assets.plusIcon = null;
    }
}
