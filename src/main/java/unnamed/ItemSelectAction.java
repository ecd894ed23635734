/*
 * Binds a list item to a profile screen; firing the action passes the item's value to the screen's
 * static selection handler.
 */
package unnamed;

public class ItemSelectAction implements ActionListener {

  private final ListItem item;
  private final ProfileScreen owner;

  ItemSelectAction(ProfileScreen owner, ListItem item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void actionPerformed(Object sender) {
    ProfileScreen.handleSelection(this.owner, this.item.value);
  }
}
