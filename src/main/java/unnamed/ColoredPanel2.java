/*
 * Paints a rounded rectangle over the inherited background. Its colour depends on whether the
 * holder dialog's reward request can be received.
 */
package unnamed;

public final class ColoredPanel2 extends WrappedTextWidget {
    private final ChallengeDialog holder;

    ColoredPanel2(ChallengeDialog rewardholder) {
        holder = rewardholder;
    }

    public final void paintBackground() {
        super.paintBackground();
        // The request is read on every paint, so the colour follows later changes to
        // canReceiveReward.
        RewardInfo reward = holder.request;
        if (reward.canReceiveReward) {
            Display2.graphics.setColor(10420739);
        } else {
            Display2.graphics.setColor(487634);
        }
        Display2.graphics.fillRoundRect(0, 0, width - 1, height - 1, 4, 4);
    }
}
