/*
 * When an action fires and the profile target's state fits the open tab (state 2 on tab 0, state 1
 * on tab 1), shows the confirm panel and sends a target request with holder.target's id.
 */
package app.game;

public final class ActionChecker implements ActionListener {
    private final ProfileScreen holder;


    ActionChecker(ProfileScreen screen) {
        this.holder = screen;
    }

    public final void actionPerformed(Object event) {
        if ((ProfileScreen.getTarget(holder).getState() == 2 && holder.tab == 0) || (ProfileScreen.getTarget(holder).getState() == 1 && holder.tab == 1)) {
            Dialog.showConfirm(true);
            Network.sendTargetRequest(holder.target.id);
        }
    }
}
