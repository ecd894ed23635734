/*
 * Shows StringTable text 252 with a cancel item, replacing a current dialog that lacks keepOpen.
 */
package unnamed;

public final class ShowHelpAction implements ActionListener {	ShowHelpAction(GameFlowController fc){ } public final void actionPerformed(Object obj) {Dialog.showTextOpt(StringTable
.getVietnameseText(252), true);
}}
