package unnamed;

/**
 * The board kind whose list is shown: styleIndex picks the tile and chip images, boardId is sent
 * with the list requests, roomMode comes from the room that was joined.
 */
public final class BoardInfo
{
    public int styleIndex;
    public byte boardId;
    public byte roomMode;
}
