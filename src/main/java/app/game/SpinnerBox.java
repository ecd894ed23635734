/*
 * A fixed-height dialog holding a slider with a maximum of 12, whose minus and plus icons are
 * loaded into shared Resources fields while it is shown and cleared on hide.
 */
package app.game;

public final class SpinnerBox extends Dialog
{
  private String minusLabel;
  private String plusLabel;
  public Slider slider;

  public SpinnerBox(int x, int y, int width, int height)
  {
    super(x, y, width, 35);
    KeyStore.setResourcePath(Resources.spinnerPath);
    Resources.minusIcon = KeyStore.loadImageAt(8);
    Resources.plusIcon = KeyStore.loadImageAt(9);
    this.minusLabel = "-";
    this.plusLabel = "+";
    int i = this.border + Resources.fontSmall.stringWidth(this.minusLabel);
    int j = this.border + Resources.fontSmall.stringWidth(this.plusLabel);
    // The slider starts after the minus label and border and leaves room for the plus label; its y
    // centres the icon in the 35-pixel height.
    this.slider = new Slider(i, 17 - Resources.minusIcon.getHeight() / 2, width - i - j - 2 * this.border);
    this.slider.maxValue = 12;
    add(this.slider, false);
    this.slider.focusSelf();
  }

  public final void hide()
  {
    super.hide();
    Resources.minusIcon = null;
    Resources.plusIcon = null;
  }
}
