/*
 * Holds a hand of Card objects and places them on screen, with helpers that remove cards by value
 * and collect or clear the selected ones. Geometry lives in static fields shared by every
 * instance. cinitclone sets these fields from the screen size when the class loads, layoutItems
 * derives itemSpacing from the card count and writes each card's x and y, and clears zeroes them
 * all. Layout branches on MainMenu.gameType 16 and 24, with a default for other values.
 */
package unnamed;

import java.util.Vector;

/**
 * Lays out a row of Card items whose spacing and positions depend on MainMenu.gameType and the
 * screen size.
 */
public class ItemStrip extends Player2 {
	
	public Vector items;
	
	public static int itemX;
	
	public static int itemY;
	
	public static int itemSpacing;
	
	public static int itemAreaWidth;
	
	public static int itemHeight;
	
	public boolean dirty = false;
	
	/** Set when the player passed in the current turn. */
	public boolean hasPassed = false;
	
	static {
		Static.regClass(48);
		cinitclone();
	}
	
	public final void layoutItems() {
		if (items.size() > 1) {
			// Spreads the free width over the gaps, clamped to 9..54; for example, width 240, area
			// 55 and 13 cards give 185 / 12 = 15.
			itemSpacing = (Display2.screenWidth - itemAreaWidth) / (items.size() - 1);
			if (itemSpacing > 54) itemSpacing = 54;
			if (itemSpacing < 9) itemSpacing = 9;
		} else {
			itemSpacing = 0;
		}
		int aAreaWidth = MainMenu.gameType == 16 && Display2.screenWidth < 240 ? 26 : itemAreaWidth;
		// The default case centres the strip: with those numbers x starts at ((240 - 235) >> 1) +
		// 27 = 29 and the last card sits at 209.
		int x = MainMenu.gameType == 16 ? aAreaWidth >> 1 : (MainMenu.gameType == 24 ? ((Display2.screenWidth - (((itemSpacing * (items.size() - 1)) >> 1) + aAreaWidth)) >> 1) + (aAreaWidth >> 1) : ((Display2.screenWidth - (itemSpacing * (items.size() - 1) + aAreaWidth)) >> 1) + (aAreaWidth >> 1));
		int closeX;
		// Used only for gameType 16, which adds this gap after the third and eighth cards; for
		// example, (240 - 195) >> 1 = 22.
		if ((closeX = (Display2.screenWidth - (itemSpacing * 13)) >> 1) < 0) closeX = 0;
		for (int i = 0; i < items.size(); i++) {
			((Card) items.elementAt(i)).x = x;
			((Card) items.elementAt(i)).y = MainMenu.gameType == 16 ? itemY : (MainMenu.gameType == 24 ? BaiCaoHandler.handY : itemX);
			((Card) items.elementAt(i)).selected = false;
			// gameType 24 steps by a fixed 13 or 26 and ignores itemSpacing.
			x += MainMenu.gameType == 24 ? (Display2.screenWidth <= 128 ? 13 : 26) : itemSpacing;
			if (MainMenu.gameType == 16 && (i == 2 || i == 7)) x += closeX;
		}
	}
	
	public final void removeItems(byte[] vals) {
		// Walks backwards so removing an element never shifts an index still to be visited; every
		// card whose value is in vals is removed, duplicates included.
		for (int i = items.size() - 1; i >= 0; i--) {
			Card c = (Card) items.elementAt(i);
			for (int j = 0; j < vals.length; j++) {
				if (c.value == vals[j]) {
					items.removeElementAt(i);
					break;
				}
			}
		}
	}
	
	public final void removeItem(byte val) {
		// Removes a single card, the last one holding val.
		for (int i = items.size() - 1; i >= 0; i--) {
			Card c = (Card) items.elementAt(i);
			if (c.value == val) {
				items.removeElementAt(i);
				break;
			}
		}
	}
	
	public final byte[] getSelectedValues() {
		Vector sel = new Vector();
		for (int i = 0; i < items.size(); i++) {
			Card itm = (Card) items.elementAt(i);
			if (itm.selected) {
				sel.addElement(itm);
			}
		}
		byte[] ary = new byte[sel.size()];
		for (int i = 0; i < sel.size(); i++) {
			ary[i] = ((Card) sel.elementAt(i)).value;
		}
		// Values come back sorted rather than in hand order; with no selection the array is empty.
		NinePatch.sortBytes(ary);
		return ary;
	}
	
	public final byte getSelectedValue() {
		for (int i = 0; i < items.size(); i++) {
			Card itm = (Card) items.elementAt(i);
			if (itm.selected) {
				return itm.value;
			}
		}
		// Returns -1 when no card is selected; otherwise it returns the first selected card's
		// value.
		return -1;
	}
	
	public final Vector getSelectedItems() {
		Vector sel = new Vector();
		for (int i = 0; i < items.size(); i++) {
			Card itm = (Card) items.elementAt(i);
			if (itm.selected) {
				sel.addElement(itm);
			}
		}
		return sel;
	}
	
	/** Lowers every raised card back onto the hand line. */
	public final void deselectAll() {
		for (int i = 0; i < items.size(); i++) {
			Card c = (Card) items.elementAt(i);
			if (c.selected) {
				c.toggle();
			}
		}
	}
	
	public final void removeSelectedCards() {
		removeItems(getSelectedValues());
	}
	
	public final void activateSelected() {
		int i = items.size();
		// Toggles each selected card, from last to first.
		while (--i >= 0) {
			if (((Card) items.elementAt(i)).selected) {
				((Card) items.elementAt(i)).toggle();
			}
		}
	}
	
	public static void cinitclone() {
		// Three screen-size tiers set the card row line and the card size; the smallest tier uses
		// 26 by 32 cards.
		if (Display2.screenHeight > 240) {
			itemX = Display2.screenHeight - 36 + Renderer.titleHeight - 3;
			itemAreaWidth = 55;
			itemHeight = 73;
		} else if (Display2.screenHeight >= 150 && Display2.screenWidth > 150) {
			itemX = Display2.screenHeight - 36 + (Display2.screenWidth > 127 ? Renderer.titleHeight : Renderer.titleHeight >> 1);
			itemAreaWidth = 55;
			itemHeight = 73;
		} else {
			itemX = Display2.screenHeight - Renderer.barHeight - 5;
			itemAreaWidth = 26;
			itemHeight = 32;
		}
		// Below 240 pixels wide, itemY sits above the footer instead of matching itemX.
		if (Display2.screenWidth >= 240) {
			itemY = itemX;
		} else {
			itemY = Display2.screenHeight - Renderer.footerHeight - 16 + 3;
		}
	}
	
	public static void clears() {
		itemX = 0;
		itemY = 0;
		itemSpacing = 0;
		itemAreaWidth = 0;
		itemHeight = 0;
	}
}
