/*
 * Sends the target's kind and level with MainMenu.instance's center command label through
 * sendText125, then closes any mode 2 popup.
 */
package unnamed;

public final class SendUserAction implements ActionListener {	private final ActionData target;SendUserAction(GameFlowController fc, ActionData actionData){this.target = actionData; } public final void actionPerformed(Object obj) {ServerManager.sendText125(target.kind, target.level,
 MainMenu.instance.centerCommand.label);
Dialog.closeWaitDialog();}}
