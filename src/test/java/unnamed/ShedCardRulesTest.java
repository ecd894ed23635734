package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The card rules the Tien len and Xam boards check locally before they send a move. */
public class ShedCardRulesTest
{
	private static int[] classify(int gameType, byte[]... hands)
	{
		MainMenu.gameType = (byte) gameType;
		int[] types = new int[hands.length];
		for (int i = 0; i < hands.length; i++)
			types[i] = NinePatch.classifyHand(hands[i]);
		return types;
	}

	private static byte[] b(int... values)
	{
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			bytes[i] = (byte) values[i];
		return bytes;
	}

	@Test
	public void tienLenMienNamHands()
	{
		// single, pair, no pair, triplet, straight, straight ending on a two, three pairs, quad
		assertArrayEquals(new int[] { 0, 2, -1, 3, 1, -1, 4, 6 }, classify(3, b(0), b(20, 21), b(20, 24), b(20, 21, 22),
				b(0, 4, 8), b(40, 44, 48), b(0, 1, 4, 5, 8, 9), b(20, 21, 22, 23)));
	}

	@Test
	public void tienLenMienBacNeedsSuitsThatMatch()
	{
		// a pair is black or red, a straight one suit; two twos always pair
		assertArrayEquals(new int[] { 2, -1, 2, 1, -1 }, classify(12, b(20, 21), b(20, 22), b(48, 50), b(0, 4, 8), b(0, 5, 8)));
	}

	@Test
	public void xamStraightsRunThroughAceAndTwo()
	{
		// 3-A-2 and 2-3-4 run, K-A-2 does not; Q-K-A does
		assertArrayEquals(new int[] { 1, 1, -1, 1 }, classify(31, b(0, 44, 48), b(0, 4, 48), b(40, 44, 48), b(36, 40, 44)));
	}

	@Test
	public void cardRankSuitAndSortOrder()
	{
		Card two = new Card((byte) 49);
		assertEquals(12, two.rank);
		assertEquals(1 * 13 + 12, two.order);
		assertEquals(-1, new Card((byte) -1).rank);
		byte[] cards = b(48, 3, 20, 0);
		NinePatch.sortBytes(cards);
		assertArrayEquals(b(0, 3, 20, 48), cards);
	}
}
