package unnamed;

/**
 * Holds the room last chosen in the room list.
 */
public final class BoardList
{
    public static RoomEntry selectedBoard;
}
