/*
 * A game icon whose image and selection overlay depend on its kind; the constructor loads the card
 * images so the overlay lookups can use them.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class IconCell extends GameIcon
{

  public IconCell(byte type)
  {
    super(type);
    Resources.loadCardImages();
  }

  public final Image getIcon()
  {
    Image icon;
    if ((this.kind == 0) || (this.kind == 2)) {
      icon = Resources.getSmallIcon(this.imageId);
    }
    else
      icon = Resources.getBigIcon(this.imageId);
    return icon;
  }

  public final Image getIconSelected()
  {
    Image icon;
    switch (this.kind) {
    case 0:
    case 1:
      // Kinds 0 and 1 show card image 3 when the current ticket's balance covers code, else image
      // 2; kind 2 shows image 3 only when the ticket's owner id equals imageId.
      icon = MainMenu.currentTicket.getBalance() >= this.code ? Resources.cardImages[3] : Resources.cardImages[2];
      break;
    case 2:
      icon = MainMenu.currentTicket.ownerId == this.imageId ? Resources.cardImages[3] : null;
      break;
    default:
      icon = null;
    }
    return icon;
  }
}
