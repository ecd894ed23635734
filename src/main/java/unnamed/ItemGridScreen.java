/*
 * Pops up a five-column scrollable grid with one SelectableItem per Font.labels entry, each
 * showing the matching cell of Font.sheet. Choosing a cell dismisses the grid and appends that
 * cell's label to a ChatWindow. That window is the one given to the constructor or, if none was
 * given, the current screen's inputWindow.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ItemGridScreen extends Dialog implements ActionListener
{

    public ItemGridScreen(ChatWindow targetWindow)
    {
        parent = targetWindow;
        rightCommand = new MenuItem(-1, StringTable.getVietnameseText(31), this);
        selectCommand = new MenuItem(-2, StringTable.getVietnameseText(300), this);
        for(int i = 0; i < Font.labels.length; i++)
        {
            SelectableItem item;
            (item = new SelectableItem(0)).padding = 1;
            gap = 1;
            item.setBounds(0, 0, Font.cellSize + 4, Font.cellSize + 4);
            // Cell i is cut from the sheet's top row at x = i * cellSize, so labels and sheet
            // columns must line up; with cellSize 16, label 3 uses x 48.
            item.setImage(Image.createImage(Font.sheet, i * Font.cellSize, 0, Font.cellSize, Font.cellSize, 0));
            item.value = Font.labels[i];
            item.selectCommand = selectCommand;
            item.normalColor = -1426063616;
            add(item, false);
        }

        horizontallyScrollable = true;
        columns = 5;
        setLayoutMode(2);
        posX = 1;
        targetX = 1;
        // The resting bottom edge is targetY + height, which equals the container height minus
        // titleHeight; posY starts with the grid's top at that same line.
        targetY = ((DialogManager)Display2.getCurrentScreen()).container.height - height - Renderer.titleHeight;
        posY = ((DialogManager)Display2.getCurrentScreen()).container.height - Renderer.titleHeight;
        verticallyScrollable = true;
        focusable = true;
        // The first cell starts focused so that select works at once.
        getItem(0).takeFocus();
    }

    public final void paintBackground()
    {
        Display2.graphics.setColor(Renderer.colorBackground);
        // The background is inset 2 px on every side.
        Display2.graphics.fillRect(2, 2, width - 4, height - 4);
    }

    public final void actionPerformed(Object param)
    {
        switch(((MenuItem)((Object[])param)[0]).id)
        {
            default:
                break;

            case -1:
                dismiss();
                break;

            case -2:
                dismiss();
                // With no focused cell, nothing is appended.
                if(focusedChild == null)
                    break;
                if(parent == null)
                {
                    // A window taken from the screen is flagged as added, so the check below does
                    // not add it a second time.
                    if(((DialogManager)Display2.getCurrentScreen()).inputWindow != null)
                        ((DialogManager)Display2.getCurrentScreen()).inputWindow.added = true;
                    parent = ((DialogManager)Display2.getCurrentScreen()).inputWindow;
                }
                if(parent == null)
                    break;
                parent.setText(parent.getText() + ((SelectableItem)focusedChild).value);
                if(!parent.added)
                    ((DialogManager)Display2.getCurrentScreen()).addWidget(parent);
                // A non-focusable window has its added flag reset and is marked dirty.
                if(!parent.focusable)
                {
                    parent.added = false;
                    parent.setDirty(true);
                }
                break;
        }
    }

    private ChatWindow parent;
}
