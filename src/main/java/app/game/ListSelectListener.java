package app.game;

/**
 * Khi chọn một dòng trong danh sách của {@link BetPanel}, chuyển id ứng với dòng đó cho
 * {@link NetworkClient#joinRoom(int, byte)}.
 */
public final class ListSelectListener implements ActionListener {
    private final BetPanel owner;

    ListSelectListener(BetPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(Object event) {
        int selectedIndex = BetPanel.getRoomList(owner).getIndex();
        NetworkClient.joinRoom(BetPanel.getRoomIds(owner)[selectedIndex], (byte) 0);
    }
}
