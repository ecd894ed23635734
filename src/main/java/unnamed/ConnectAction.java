/*
 * Shows StringTable text 278 as a dialog and then sends an account pair request built from the
 * controller's SMS destination and code.
 */
package unnamed;

/**
 * 显示等待提示并发送请求
 */
public final class ConnectAction implements ActionListener {

    private final GameFlowController owner;

    ConnectAction(GameFlowController gn) {
        owner = gn;
    }

    public final void actionPerformed(Object event) {
      
        /**
         * 弹窗提示
         */
		Dialog.showTextOpt(StringTable.getVietnameseText(278), true);
        
        // The dialog is shown before the request is sent.
        ServerManager.sendAccountPair(GameFlowController.getSmsDestination(owner), GameFlowController.getSmsCode(owner));
    }
}
