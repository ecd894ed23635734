/*
 * Shows two tabs, the first listing bets as GamePanel rows and the second listing matches as
 * MatchPanel rows, each in its own vertically scrollable Panel. setBets and setMatches rebuild a
 * tab's rows from a Vector and keep that Vector, whose size then bounds key navigation. checkKeys
 * moves selectedIndex through the list of the tab named by activeTab, handing focus to a row, or
 * back to the tab bar at -1. In the bets list it marks only the chosen row's top panel dirty.
 * pointerPressed copies the touched list's own selection into selectedIndex, and activeTab is read
 * but never assigned in this class.
 */
package unnamed;

import java.util.Vector;

public final class BetScreen extends DialogManager implements ActionListener
{

    public BetScreen()
    {
        super(true);
        Resources.loadScreenAssets();
        screenName = "BetScreen";
        // Id 0 is the one command actionPerformed handles itself, by closing the screen.
        rightCommand = new MenuItem(0, StringTable.getVietnameseText(50), this);
        title = StringTable.getVietnameseText(133);
        // The tab area subtracts titleHeight, while each list subtracts footerHeight from the
        // space below the bar.
        tabs = new TabbedPanel(0, Renderer.barHeight, container.width, Display2.screenHeight - Renderer.barHeight - Renderer.titleHeight);
        if(betList == null)
        {
            betList = new Panel(0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.barHeight - Renderer.footerHeight);
            betList.verticallyScrollable = true;
        }
        if(matchList == null)
        {
            matchList = new Panel(0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.barHeight - Renderer.footerHeight);
            matchList.verticallyScrollable = true;
        }
        container.add(tabs, false);
        tabs.addTab(StringTable.getVietnameseText(134), betList);
        tabs.addTab(StringTable.getVietnameseText(141), matchList);
        // MatchListAction is handed this screen, and getTabs below is the package-level way to
        // reach its private tabs.
        tabs.changeListener = new MatchListAction(this);
        tabs.focusTab(0);
    }

    public final void actionPerformed(Object param)
    {
        // Only id 0, the right command built in the constructor, is handled here; every other id
        // goes to DialogManager.
        switch(((MenuItem)((Object[])param)[0]).id)
        {
            default:
                super.actionPerformed(param);
                break;

            case 0:
                close(null);
                break;
        }
    }

    /**
     * itemStyle is read only when rows are built, so a new style shows after the next setBets or
     * setMatches call.
     */
    public final void setStyle(int style)
    {
        itemStyle = style;
    }

    /**
     * bets1 must be non-null and hold only UserProfile objects; any other element throws
     * ClassCastException at the cast.
     */
    public final void setBets(Vector bets1)
    {
        // Old rows are removed first, so repeated calls replace the list rather than append to it.
        betList.clear();
        bets = bets1;
        int size = bets1.size();
        for(int i = 0; i < size; i++)
        {
            UserProfile prof = (UserProfile)bets1.elementAt(i);
            GamePanel gp = new GamePanel(prof, 0, 0, Display2.screenWidth, Renderer.itemHeight + 20, itemStyle);
            betList.add(gp, false);
        }

        betList.setLayoutMode(1);
    }

    /**
     * Works as setBets does, with each MatchInfo element wrapped in a MatchPanel.
     */
    public final void setMatches(Vector matches1)
    {
        matchList.clear();
        matches = matches1;
        int size = matches1.size();
        for(int i = 0; i < size; i++)
        {
            MatchInfo mp = (MatchInfo)matches1.elementAt(i);
            MatchPanel gp = new MatchPanel(mp, 0, 0, Display2.screenWidth, Renderer.itemHeight + 20, itemStyle);
            matchList.add(gp, false);
        }

        matchList.setLayoutMode(1);
    }

    public final boolean checkKeys(int keyType, int keyCode)
    {
        // Moving back from row 0 of three matches sets selectedIndex to -1 and returns focus to
        // that tab's header; at -1 this branch is skipped, so the key reaches super.
        if(keyType == 0 && keyCode == -1 && selectedIndex >= 0)
        {
            if(activeTab == 1)
            {
                selectedIndex--;
                if(matches.size() > 0 && selectedIndex == -1)
                {
                    tabs.focusTab(1);
                    return false;
                }
                if(selectedIndex >= 0)
                {
                    UiWidget uiWidget = matchList.getItem(selectedIndex);
                    uiWidget.takeFocus();
                    return false;
                }
            } else
            {
                selectedIndex--;
                if(bets.size() > 0 && selectedIndex == -1)
                {
                    tabs.focusTab(0);
                    return false;
                }
                if(selectedIndex >= 0)
                {
                    // Only the selected bet row gets its top panel marked dirty; every bottom
                    // panel and every other top panel is cleared.
                    for(int h = 0; h < bets.size(); h++)
                        if(h == selectedIndex)
                        {
                            ((GamePanel)betList.getItem(h)).topPanel1.setDirty(true);
                            ((GamePanel)betList.getItem(h)).bottomPanel2.setDirty(false);
                        } else
                        {
                            ((GamePanel)betList.getItem(h)).topPanel1.setDirty(false);
                            ((GamePanel)betList.getItem(h)).bottomPanel2.setDirty(false);
                        }

                    UiWidget uiWidget = betList.getItem(selectedIndex);
                    uiWidget.takeFocus();
                    return false;
                }
            }
        } else
        if(keyType == 0 && keyCode == -2 && selectedIndex < (activeTab == 1 ? matches : bets).size() - 1)
        {
            if(activeTab == 1)
            {
                selectedIndex++;
                // Stepping from -1 to 0 leaves the tab bar, so the bar is cleared and the first
                // row takes focus.
                if(matches.size() > 0 && selectedIndex == 0)
                {
                    tabs.setDirty(false);
                    matchList.getItem(0).takeFocus();
                    return false;
                }
                if(selectedIndex < matches.size())
                {
                    UiWidget uiWidget = matchList.getItem(selectedIndex);
                    uiWidget.takeFocus();
                    return false;
                }
            } else
            {
                selectedIndex++;
                if(bets.size() > 0 && selectedIndex == 0)
                {
                    tabs.setDirty(false);
                    betList.getItem(0).takeFocus();
                    ((GamePanel)betList.getItem(0)).topPanel1.setDirty(true);
                    ((GamePanel)betList.getItem(0)).bottomPanel2.setDirty(false);
                    return false;
                }
                if(selectedIndex < bets.size())
                {
                    for(int h = 0; h < bets.size(); h++)
                        if(h == selectedIndex)
                        {
                            ((GamePanel)betList.getItem(h)).topPanel1.setDirty(true);
                            ((GamePanel)betList.getItem(h)).bottomPanel2.setDirty(false);
                        } else
                        {
                            ((GamePanel)betList.getItem(h)).topPanel1.setDirty(false);
                            ((GamePanel)betList.getItem(h)).bottomPanel2.setDirty(false);
                        }

                    UiWidget uiWidget = betList.getItem(selectedIndex);
                    uiWidget.takeFocus();
                    return false;
                }
            }
        } else
        if(keyType == 0 && (keyCode == -4 || keyCode == -3))
        {
            if(selectedIndex >= 0)
            {
                if(activeTab == 0)
                    betList.onKeyPressed(keyType, keyCode);
                else
                    matchList.onKeyPressed(keyType, keyCode);
                return false;
            } else
            {
                return super.checkKeys(keyType, keyCode);
            }
        }
        // Other keys, and up or down past either end, fall through to DialogManager.
        return super.checkKeys(keyType, keyCode);
    }

    public final void pointerPressed(int x, int y)
    {
        // super runs first, so the list's selection reflects the touch before it is copied.
        super.pointerPressed(x, y);
        if(activeTab == 0 && betList != null)
            selectedIndex = betList.getSelectedIndex();
        else
        if(activeTab == 1 && matchList != null)
            selectedIndex = matchList.getSelectedIndex();
    }

    /**
     * Sends the command string through ServerManager.sendLoginData; nothing here waits for or
     * reads a reply.
     */
    public static void requestMatchList()
    {
        Request rq = new Request();
        rq.command = "GET_MY_MATCH_LIST";
        ServerManager.sendLoginData(2800, rq.build());
    }

    static TabbedPanel getTabs(BetScreen screen)
    {
        return screen.tabs;
    }

    private int itemStyle;
    private Vector bets;
    private Vector matches;
    private Panel betList;
    private Panel matchList;
    private TabbedPanel tabs;
    int activeTab;
    /**
     * -1 means no row is selected and focus is on the tab bar; one index serves whichever tab
     * activeTab names.
     */
    private int selectedIndex = -1;
}
