package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The Tetris well's rules: the pieces' turns and when a row is full. */
public class BoardRulesTest
{
	private static String cells(Piece piece)
	{
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < piece.blocks.length; i++)
			text.append(piece.blocks[i].col).append(',').append(piece.blocks[i].row).append(' ');
		return text.toString().trim();
	}

	@Test
	public void theIStandsUpOnAClockwiseTurnAndFourTurnsOrATurnBackRestoreIt()
	{
		Piece bar = Piece.create((byte) 1);
		assertEquals("3,1 4,1 5,1 6,1", cells(bar));
		bar.rotate(true);
		assertEquals("5,0 5,1 5,2 5,3", cells(bar));
		bar.rotate(false);
		assertEquals("3,1 4,1 5,1 6,1", cells(bar));
		for (int i = 0; i < 4; i++)
			bar.rotate(true);
		assertEquals("3,1 4,1 5,1 6,1", cells(bar));
		Piece t = Piece.create((byte) 2);
		t.moveDown();
		t.moveLeft();
		assertEquals("3,2 2,3 3,3 4,3", cells(t));
	}

	@Test
	public void aRowIsFullOnlyWithAllTenCells()
	{
		ScrollableItems row = new ScrollableItems();
		for (int col = 0; col < 9; col++)
			row.items[col] = new ScrollItem(7, col, 21);
		assertFalse(row.isFull());
		row.items[9] = new ScrollItem(1, 9, 21);
		assertTrue(row.isFull());
	}
}
