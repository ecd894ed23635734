/*
 * Adapts an id and a label to Drawable: the icon is the big icon for the id, the description is
 * the public value field, and there is no selected icon, hint or tooltip.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class ListItem
  implements Drawable
{
  private int id;
  private String label;
  public String value;
  public int count;

  public ListItem(int id, String label)
  {
    this.id = id;
    this.label = label;
  }

  public final Image getIcon()
  {
    return Resources.getBigIcon(this.id);
  }

  public final Image getIconSelected()
  {
    return null;
  }

  public final String getLabel()
  {
    return this.label;
  }

  public final String getDescription()
  {
    return this.value;
  }

  public final String getHint()
  {
    return null;
  }

  public final String getTooltip()
  {
    return null;
  }
}
