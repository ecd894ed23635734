/*
 * Draws wrapped text over a background marked by the shop item's status: an outlined rounded
 * rectangle for 2, a filled one in different colours for 1 or 3, and nothing extra otherwise. The
 * panel argument is not kept.
 */
package unnamed;

public final class StatusBadge extends WrappedTextWidget
{

    StatusBadge(InfoPanel panel, ShopItem shopitem)
    {
        item = shopitem;
    }

    public final void paintBackground()
    {
        super.paintBackground();
        // status must be set first; a null status throws NullPointerException here.
        switch(item.status.intValue())
        {
            case 2:
                Display2.graphics.setColor(2313556);
                Display2.graphics.drawRoundRect(0, 0, width - 1, height - 1, 4, 4);
                break;

            case 1:
                Display2.graphics.setColor(487634);
                Display2.graphics.fillRoundRect(0, 0, width - 1, height - 1, 4, 4);
                break;

            case 3:
                Display2.graphics.setColor(10420739);
                Display2.graphics.fillRoundRect(0, 0, width - 1, height - 1, 4, 4);
                break;
        }
    }

    private final ShopItem item;
}
