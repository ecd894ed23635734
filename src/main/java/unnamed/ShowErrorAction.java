/*
 * Shows StringTable text 206 with a cancel item, replacing a current dialog that lacks keepOpen.
 */
package unnamed;

public final class ShowErrorAction implements ActionListener {	ShowErrorAction(GameFlowController fc){ } public final void actionPerformed(Object obj) {Dialog.showTextOpt(StringTable
.getVietnameseText(206), true);}}
