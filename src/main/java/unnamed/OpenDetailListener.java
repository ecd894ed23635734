package unnamed;

public final class OpenDetailListener implements ActionListener {
  private final MessageItem source;

  OpenDetailListener(RoomListScreen screen, MessageItem source) {
    this.source = source;
  }

  /**
   * Stores the chosen entry as the selected board, shows a wait popup, then requests login for
   * that board's id.
   */
  public final void actionPerformed(Object param) {
    BoardList.selectedBoard = (RoomEntry)this.source.item;
    // The table list (BoardListScreen) asks for and joins the tables of this room.
    if (BoardListScreen.selectedBoard == null)
      BoardListScreen.selectedBoard = new BoardInfo();
    BoardListScreen.selectedBoard.boardId = BoardList.selectedBoard.id;
    Dialog.showInfoPopup(StringTable.getVietnameseText(143), false);
    ServerManager.sendCode7(BoardList.selectedBoard.id);
  }
}
