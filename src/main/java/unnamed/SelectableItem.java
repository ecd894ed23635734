/*
 * A focusable text label that can show an image and, for kinds 1, 2 and 5, carries its own select
 * command aimed back at itself. Kind 1 behaves as a toggle: each action flips checked.
 * paintContent, fireAction and onHide pick the image frame through offsetX from the checked,
 * clicked and dirty states.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class SelectableItem extends TextLabel implements ActionListener {
  public int kind = 0;

  public boolean checked = false;

  public int focusColor = 16777215;

  public int normalColor = 16777215;

  /** Text this item stands for when it shows only an image (an emoticon cell's code). */
  public String value;

  public SelectableItem() {
    this(0);
  }

  public SelectableItem(int type) {
    // Chains to the text constructor, which makes the item focusable.
    this("");
    this.kind = type;

    // Only these kinds get a select command; its listener is this item, so selecting it reaches
    // actionPerformed.
    if (kind == 1 || kind == 2
       || kind == 5)
      this.selectCommand = new MenuItem(0, StringTable.getVietnameseText(300), this);
  }

  public SelectableItem(Image icon) {
    this(0);
    setImage(icon);
  }

  public SelectableItem(String text, Font font) {
    super(text, font);
    this.focusable = true;
  }

  public SelectableItem(String text) {
    super(text);
    this.focusable = true;
  }

  public SelectableItem(MenuItem menuItem, Font font) {
    // A null menu item gives an empty label and a null select command.
    this((menuItem == null) ? "" : menuItem.label, font);
    this.selectCommand = menuItem;
  }

  public SelectableItem(MenuItem menuItem) {
    this(menuItem, Resources.defaultFont);
  }

  public void paintBackground() {
    Renderer.paintFrame(this);
  }

  // picks the image frame from the checked, clicked or dirty state
  public final void paintContent() {
    // Kinds 1 and 5 with a two-frame image show frame 1 when checked. For other kinds, a click
    // shows frame 1, a dirty state shows frame 2 if there are at least three frames, and any other
    // imaged item shows frame 0. Kind 1 with any other frame count keeps its frame.
    if ((kind == 1 || kind == 5) && this.image != null && this.image.frameCount == 2) {
      this.offsetX = this.checked ? 1 : 0;
    } else if (kind != 1 && this.clicked && this.image != null && this.image.frameCount > 1) {
      this.offsetX = 1;
    } else if (kind != 1 && this.dirty && this.image != null && this.image.frameCount > 2) {
      this.offsetX = 2;
    } else if (kind != 1 && this.image != null) {
      this.offsetX = 0;
    }

    super.paintContent();
    Renderer.paintBadge(this);
  }

  protected void paintOverlay() {}

  public void actionPerformed(Object param) {
    if (this.kind == 1) {
      this.checked = !this.checked;
      // Kind 1 needs an image here, as its frame count is read without a null check.
      if (this.image.frameCount == 2)
        this.offsetX = this.checked ? 1 : 0;
    } 
  }

  public void fireAction() {
    super.fireAction();
    // A kind-1 item with a three-frame image shows frame 1 after firing; otherwise images with
    // more than two frames show frame 2.
    if (kind == 1 && this.image.frameCount == 3) {
      this.offsetX = 1;
      return;
    } 
    if (this.image != null && this.image.frameCount > 2)
      this.offsetX = 2;
  }

  public final void onHide() {
    super.onHide();
    // A two-frame kind-1 toggle keeps its checked frame when hidden; every other item returns to
    // frame 0.
    if (kind != 1 || this.image.frameCount != 2) 
      this.offsetX = 0;
  }
}
