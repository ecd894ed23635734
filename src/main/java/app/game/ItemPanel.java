/*
 * Draws one shop item as a panel: a lazily loaded image on the left, a status label to its right,
 * and a marker that depends on the item's status. The label text is fixed once at construction,
 * while the image and marker are drawn on every paint.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class ItemPanel extends Container
{
  private int labelX = 43;
  ShopItem item;
  private Font labelFont = Resources.fontSmall;

  public ItemPanel(ShopItem item, int x, int y, int width, int height)
  {
    super(0, 0, width, height);
    this.padding = 1;
    this.item = item;
    String str;
    // Statuses 1 and 4 put a localized prefix before the item name, 2 and 3 use fixed strings, and
    // any other status leaves the label empty.
    switch (this.item.status) {
    case 1:
      str = new StringBuffer().append(LocaleStrings.get(257)).append(this.item.name).toString();
      break;
    case 2:
      str = LocaleStrings.get(256);
      break;
    case 3:
      str = LocaleStrings.get(253);
      break;
    case 4:
      str = new StringBuffer().append(LocaleStrings.get(380)).append(this.item.name).toString();
      break;
    default:
      str = "";
    }

    TextBlock statusLabel;
        statusLabel = new StatusBadge(this, item);
    statusLabel.setBounds(this.labelX, (height >> 1) - 10, 105, Layout.footerHeight);
    statusLabel.align = 17;
    statusLabel.scrollableY = false;
    statusLabel.setText(str, this.labelFont);
    add(statusLabel, false);
    setBounds(0, 0, width, height);
  }

  public final void paintContent()
  {
    Image cachedImage;
    // Without a cached image the item is started on its own thread and a placeholder is stored, so
    // later paints reuse it instead of starting another thread while it is non-null.
    if (this.item.image != null)
      cachedImage = this.item.image;
    else {
      new Thread(this.item).start();
      this.item.image = Resources.loadPlaceholder();
      cachedImage = this.item.image;
    }
    Image icon = cachedImage;
    if (icon != null) {
      Display2.graphics.drawImage(icon, Layout.margin + (this.labelX >> 1), this.height >> 1, 3);
    }

    switch (this.item.status) {
    case 1:
    case 2:
    case 3:
      break;
    case 4:
      // Anchor 40 pins the arrow by its bottom-right corner near the right edge.
      Display2.graphics.drawImage(Resources.arrowImage, this.posX + this.width - Layout.margin, (this.height >> 1) + (Resources.arrowImage.getHeight() >> 1), 40);
      break;
    default:
      Display2.graphics.drawImage(Resources.badgeImage, (this.width >> 1) + (Resources.badgeImage.getWidth() >> 1), this.height >> 1, 3);
    }

    // Children such as the status label are drawn after the image and marker, so they appear on
    // top.
    super.paintContent();
  }

  public final void beforePaint()
  {
    if (this.focused) {
      Resources.frameImage.draw(0, 0, this.width, this.height - 1, false);
    }
    Display2.graphics.setColor(16777215);
    Display2.graphics.drawRoundRect(2, 0, this.width - 3, this.height - 1, 6, 6);
  }
}
