/*
 * Sends the target's kind and level with the label of MainMenu.instance's left command through
 * sendText125, then closes any mode 2 popup.
 */
package unnamed;

public final class SendRoomAction implements ActionListener {	private final ActionData target;SendRoomAction(GameFlowController fc, ActionData actionData){this.target = actionData; } public final void actionPerformed(Object obj) {ServerManager.sendText125(target.kind, target.level,
 ((MainMenu)MainMenu.instance).leftCommand.label);
Dialog.closeWaitDialog();}}
