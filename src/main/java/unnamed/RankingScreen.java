/*
 * Lists rankings from a Vector whose elements are Object[] pairs, a Byte id at index 0 and a label
 * at index 1, one selectable row per pair in vector order. Command 2 asks the server for the
 * chosen ranking and stores its label in selectedRanking; command 1 clears it and closes. Ranking
 * assets load in the constructor and onShowed and are released in onClosed.
 */
package unnamed;

import java.util.Vector;

public final class RankingScreen extends DialogManager {

    /**
     * Stays null until a row is picked; the constructor, command 1 and clears reset it.
     */
    public static String selectedRanking;
    private Panel rankingList = null;
    private Vector rankings;
    private MenuItem selectCommand;

    static {
        Static.regClass(46);
        cinitclone();
    }

    public RankingScreen(Vector list) {
        super(true);
        Resources.loadRankingAssets();
        this.title = StringTable.getVietnameseText(270);
        this.screenName = "RANKING_SELECTION";
        this.rightCommand = new MenuItem(1, StringTable.getVietnameseText(50), this);
        this.selectCommand = new MenuItem(2, StringTable.getVietnameseText(300), this);
        this.rankings = list;
        if (rankingList == null) {
            rankingList = new Panel(0, Renderer.titleHeight, Display2.screenWidth, Display2.screenHeight - 2 * Renderer.titleHeight);
            rankingList.verticallyScrollable = true;
            rankingList.horizontallyScrollable = true;
        }
        int tmpNumItems = this.rankings.size();
        for (int i = 0; i < tmpNumItems; i++) {
            Object[] tmpItem = (Object[]) this.rankings.elementAt(i);
            SelectableItem itemLabel = new SelectableItem(tmpItem[1].toString());
            itemLabel.setImage(Resources.rowIcon);
            // Row height is twice (inset + padding) plus the icon height, e.g. inset 2, padding 3
            // and a 20-pixel icon give 30.
            itemLabel.height = ((itemLabel.inset + itemLabel.padding) << 1) + Resources.rowIcon.getHeight();
            itemLabel.selectCommand = this.selectCommand;
            rankingList.add(itemLabel, false);
        }
        rankingList.setLayoutMode(1);
        container.add(rankingList, false);
        RankingScreen.selectedRanking = null;
    }

    @Override
    public final void onClosed() {
        Resources.releaseRankingAssets();
    }

    @Override
    public final void onShowed() {
        super.onShowed();
        // Resources are released in onClosed, so they are loaded again each time the screen is shown.
        Resources.loadRankingAssets();
    }

    @Override
    public final void actionPerformed(Object data) {
        switch (((MenuItem) ((Object[]) data)[0]).id) {
            case 1: {
                RankingScreen.selectedRanking = null;
                super.close(null);
                return;
            }
            case 2: {
                int tmpSelected = rankingList.getSelectedIndex();
                // A negative index means no row is selected, so nothing is sent.
                if (tmpSelected >= 0) {
                    Dialog.showInfoPopup(StringTable.getVietnameseText(262), false);
                    // Rows were added in vector order, so the list index picks the matching pair;
                    // id 0 uses the single-value request, other ids the pair request.
                    byte rankID = ((Byte) ((Object[]) rankings.elementAt( tmpSelected))[0]).byteValue();
                    if (rankID == 0) {
                        ServerManager.sendValue31(0);
                    } else {
                        ServerManager.sendPair30(0, rankID);
                    }
                    RankingScreen.selectedRanking = ((Object[]) rankings.elementAt( tmpSelected))[1].toString();
                }
                return;
            }
        }
        // Ids other than 1 and 2 fall through to the base handler.
        super.actionPerformed(data);
    }

    public static void cinitclone() {}
    
    public static void clears() {
        RankingScreen.selectedRanking = null;
    }
}
