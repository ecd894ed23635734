/*
 * Shows a scrolling chat log. Each entry is a NamedList with a name header and its value lines.
 * setMessages replaces the list, trims it and recomputes the content height used for scrolling.
 * Painting lays out entries top to bottom under the scroll offset. The current user's own entries
 * use different text styles from other people's.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ListPanel extends UiWidget
{
    public ListPanel(ChatScreen chatScreen)
    {
    }
    
    public final void setMessages(Vector messages)
    {
        if (messages == null) return;

        // When more than ten entries arrive, the scroll is first reduced by the height of the
        // current first entry, clamped at 0. Then the incoming vector loses its first element, so
        // at most one entry is dropped per call.
        if (messages.size() > 10)
        {
            // Adjust offset
            NamedList first = (NamedList) this.messages.elementAt(0);
            this.scrollY -= first.values.length * Resources.valueStyle.getHeight();
            this.scrollY -= Resources.headerStyle.getHeight() + this.gap;
            if (this.scrollY <= 0) this.scrollY = 0;
            messages.removeElementAt(0);
        }
        this.messages = messages;
        
        // Compute and adjust content length
        int count = this.messages.size();
        this.contentHeight = 0;
        // Sums the header and value lines of every entry, with a gap only between entries. For
        // example, 3 entries of 2 values with a 12-pixel header and 10-pixel value lines give
        // 3*(12+20)+2*2 = 100.
        for (int i = count; --i >= 0; )
        {
            this.contentHeight += Resources.headerStyle.getHeight();
            this.contentHeight += ((NamedList) this.messages.elementAt(i)).values.length * Resources.valueStyle.getHeight();
            if (i < count - 1) this.contentHeight += this.gap;
        }
        // Keeps the newest entry in view whenever vertical scrolling is enabled.
        if (this.verticallyScrollable) this.scrollToBottom();
    }

    public final void paintContent()
    {
        // Shifts the origin by the scroll offset so entries can be drawn at content coordinates.
        // The matching translate at the end restores it.
        Display2.graphics.translate(-this.scrollX, -this.scrollY);
        int count = this.messages.size();
        int pivotY = 0;
        for (int i = 0; i < count; i++)
        {
            NamedList nl = (NamedList) this.messages.elementAt(i);
            // An entry is the user's own when its name equals the current user's name.
            this.ownMessage = MainMenu.currentUser.name.equals(nl.name);
            if (this.ownMessage)
            {
                Resources.headerStyle.drawString(Display2.graphics, nl.name, 0, pivotY, Graphics.LEFT | Graphics.TOP);
            }
            else
            {
                this.textRenderer.drawString(Display2.graphics, nl.name, 0, pivotY, Graphics.LEFT | Graphics.TOP);
            }
            pivotY += Resources.headerStyle.getHeight();
            for (int j = 0; j < nl.values.length; j++)
            {
                if (this.ownMessage)
                {
                    Resources.valueStyle.drawString(Display2.graphics, nl.values[j], 0, pivotY, Graphics.LEFT | Graphics.TOP);
                }
                else
                {
                    Resources.otherValueStyle.drawString(Display2.graphics, nl.values[j], 0, pivotY, Graphics.LEFT | Graphics.TOP);
                }
                // Steps by the value-style height for both styles, matching the height computed in
                // setMessages.
                pivotY += Resources.valueStyle.getHeight();
            }
            pivotY += this.gap;
        }
        Display2.graphics.translate(this.scrollX, this.scrollY);
    }
    private int gap = 2;
    private Vector messages;
    private boolean ownMessage;
    private Font textRenderer = Resources.font;
}
