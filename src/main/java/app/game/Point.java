/*
 * Holds a point with a weight and rank, plus a shared slotSize that is 14 after class setup and 0
 * after clears until cinitclone sets it again.
 */
package app.game;

public final class Point {
	public static int slotSize;
	public int x;
	public int y;
	public int weight;
	public int rank;
	
	static {
		Static.regClass(23);
		cinitclone();
	}
	
	public Point(int paramInt1, int paramInt2) {
		this.x = paramInt1;
		this.y = paramInt2;
	}
	
	public static void cinitclone() {
		slotSize = 14;
	}
	
	public static void clears() {
		slotSize = 0;
	}
}
