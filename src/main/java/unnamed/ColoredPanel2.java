package unnamed;

public final class ColoredPanel2 extends FooterWidget {
    private final RewardHolder holder;

    ColoredPanel2(RewardHolder rewardholder) {
        holder = rewardholder;
    }

    public final void paintBackground() {
        super.paintBackground();
        RewardInfo reward = holder.reward;
        // The fill colour depends on whether the reward can be received. It is painted over the
        // base background.
        if (reward.canReceiveReward) {
            AppDisplay.graphics.setColor(10420739);
        } else {
            AppDisplay.graphics.setColor(487634);
        }
        AppDisplay.graphics.fillRoundRect(0, 0, width - 1, height - 1, 4, 4);
    }
}
