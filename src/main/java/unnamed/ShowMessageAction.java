/*
 * Shows StringTable text 35 as a dialog; the constructor argument is unused.
 */
package unnamed;

public final class ShowMessageAction
    implements ActionListener {

    ShowMessageAction(GameFlowController gn) {
    }

    public final void actionPerformed(Object event) {
    	
    	/**
    	 * 弹窗提示
    	 */
		Dialog.showTextOpt(StringTable.getVietnameseText(35), true);
    }
}
