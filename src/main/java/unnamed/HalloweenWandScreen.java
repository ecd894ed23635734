package unnamed;

import java.util.Vector;

/**
 * Halloween wand rewards ("HalloweenWand"), opened with the HALLOWEEN_GET_WAND_LIST reply. One
 * ChallengeDialog row per reward; a reward that can be received is claimed with
 * HALLOWEEN_GET_REWARD.
 */
public final class HalloweenWandScreen extends DialogManager implements ActionListener {
    private Panel rewardList;
    private Vector rewards;
    private MenuItem backItem;
    private MenuItem receiveItem;

    public HalloweenWandScreen() {
        super(true);
        Resources.loadEventResources();
        this.screenName = "HalloweenWand";
        this.title = StringTable.getVietnameseText(286);
        this.backItem = new MenuItem(0, StringTable.getVietnameseText(50), this);
        this.receiveItem = new MenuItem(1, StringTable.getVietnameseText(286), this);
        this.rightCommand = this.backItem;
        this.centerCommand = this.receiveItem;
        this.rewardList = new Panel(0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.barHeight - Renderer.footerHeight);
        this.rewardList.verticallyScrollable = true;
        this.container.add(this.rewardList, false);
    }

    /**
     * Rows follow the order of the list. Rows of rewards that can be received carry the receive
     * command; the others only show what is still missing.
     */
    public final void setItems(Vector rewards) {
        this.rewards = rewards;
        this.rewardList.clear();
        for (int i = 0; i < rewards.size(); i++) {
            RewardInfo reward = (RewardInfo) rewards.elementAt(i);
            ChallengeDialog row = new ChallengeDialog(reward, 0, 0, this.rewardList.width, Renderer.itemHeight + Renderer.barHeight);
            if (reward.canReceiveReward != null && reward.canReceiveReward.booleanValue()) {
                row.selectCommand = this.receiveItem;
            }
            this.rewardList.add(row, false);
        }
        this.rewardList.setLayoutMode(1);
        if (rewards.size() > 0) {
            this.rewardList.setFocused(0);
        }
    }

    public final void onShowed() {
        super.onShowed();
        Resources.loadEventResources();
    }

    public final void onClosed() {
        super.onClosed();
        Resources.releaseEventResources();
    }

    /**
     * Ids: 0 back to the quest screen, 1 claim the focused reward.
     */
    public final void actionPerformed(Object event) {
        MenuItem item = (MenuItem) ((Object[]) event)[0];
        switch (item.id) {
            case 0:
                close(null);
                return;
            case 1: {
                int index = this.rewardList.getSelectedIndex();
                if (this.rewards == null || index < 0 || index >= this.rewards.size()) {
                    return;
                }
                RewardInfo reward = (RewardInfo) this.rewards.elementAt(index);
                if (reward.canReceiveReward == null || !reward.canReceiveReward.booleanValue()) {
                    return;
                }
                Dialog.showRoomNotice(true);
                Request request = new Request();
                request.command = "HALLOWEEN_GET_REWARD";
                request.data = reward.toJson();
                // the reward goes out as a JSON object, not as an escaped string
                String json = QuestScreen.replaceAll("\\", "", request.build());
                json = QuestScreen.replaceAll("\"{", "{", json);
                json = QuestScreen.replaceAll("}\"", "}", json);
                ServerManager.sendLoginData(2800, json);
                return;
            }
        }
        super.actionPerformed(event);
    }
}
