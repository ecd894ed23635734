/*
 * Applies betting-board packets to the BetBoardScreen stored in MainMenu.bonusListener. Most cases
 * read a room and board id first and act only when both equal the screen's, so packets for other
 * boards are read no further than the ids. Fields must be read in exactly the order they arrive,
 * and per-player records repeat until the stream is empty. Any exception is caught and the rest of
 * the packet is dropped, whether it comes from a short stream, a listener that is not a
 * BetBoardScreen, a division by a zero betMoney or a bad spot index.
 */
package unnamed;

import java.util.Vector;

public final class PacketHandler6 implements EventHandler {

    /**
     * Accepts only packets of type 18.
     */
    public final boolean matches(byte type) {
        return type == 18;
    }

    public final void handleEvent(Packet packet) {
        try {
            switch (packet.type) {
                case 19:
                {
                    // The layout is a room byte, a board byte and an int bet money, applied
                    // through setBetMoney.
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    int betMoney = packet.getStream().readInt();
                    if(((BetBoardScreen)MainMenu.bonusListener).roomId == roomId && ((BetBoardScreen)MainMenu.bonusListener).boardId == boardId)
                    {
                        ((BetBoardScreen)MainMenu.bonusListener).setBetMoney(betMoney);
                    }
                    break;
                }

                case 20:
                {
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    byte gameAction = packet.getStream().readByte();
                    ((DialogManager)Display2.getCurrentScreen()).hideDialog();
                    if(Display2.getCurrentScreen() != MainMenu.bonusListener)
                        ((DialogManager)Display2.getCurrentScreen()).close(null);
                    if(((BetBoardScreen)MainMenu.bonusListener).boardId == boardId && ((BetBoardScreen)MainMenu.bonusListener).roomId == roomId)
                        ((BetBoardScreen)MainMenu.bonusListener).onRoundStart(gameAction);
                    break;
                }

                case 24:
                {
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    // The action byte and user id are read only after the ids match. Action -1
                    // prompts for a bet only when the user is the current player, 0 carries a chip
                    // index and a spot, and 1 carries only the spot.
                    if(((BetBoardScreen)MainMenu.bonusListener).roomId == roomId && ((BetBoardScreen)MainMenu.bonusListener).boardId == boardId)
                    {
                        byte betAction = packet.getStream().readByte();
                        int userId = packet.getStream().readInt();
                        switch(betAction)
                        {
                            case -1:
                                if(userId == MainMenu.currentUser.playerId)
                                    ((BetBoardScreen)MainMenu.bonusListener).onBetRequested();
                                break;

                            case 0:
                            {
                                int chipValueIndex = packet.getStream().readInt();
                                int betSpot = packet.getStream().readInt();
                                ((BetBoardScreen)MainMenu.bonusListener).updateBetCount(userId, chipValueIndex, betSpot);
                                break;
                            }

                            case 1:
                            {
                                int betSpot = packet.getStream().readInt();
                                ((BetBoardScreen)MainMenu.bonusListener).clearBetCount(userId, betSpot);
                                break;
                            }

                            default:
                                break;
                        }
                    }
                    break;
                }

                // No payload is read for this type.
                case 50:
                    ((BetBoardScreen)MainMenu.bonusListener).showOwnerMenu();
                    break;

                case 62:
                {
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    if(((BetBoardScreen)MainMenu.bonusListener).roomId == roomId && ((BetBoardScreen)MainMenu.bonusListener).boardId == boardId)
                    {
                        Vector bettors = ((BetBoardScreen)MainMenu.bonusListener).players;
                        // Each record is an int user id, a UTF string that is skipped, then six
                        // pairs of a byte spot and an int amount.
                        while(packet.getStream().available() > 0)
                        {
                            int userId = packet.getStream().readInt();
                            packet.getStream().readUTF();
                            boolean seated = false;
                            for(int k = 0; k < bettors.size(); k++)
                            {
                                PlayerSeat bettor = (PlayerSeat)bettors.elementAt(k);
                                // The six spot and amount pairs are stored only when the id matches
                                // a seat.
                                if(bettor.playerId != userId)
                                    continue;
                                seated = true;
                                for(int l = 0; l < 6; l++)
                                {
                                    byte betSpot = packet.getStream().readByte();
                                    int betAmount = packet.getStream().readInt();
                                    // Amounts are stored as counts of betMoney by integer
                                    // division: 5000 with betMoney 1000 gives 5, and 2500 gives 2.
                                    // The spot must be a valid index into bets.
                                    bettor.bets[betSpot] = betAmount / ((BetBoardScreen)MainMenu.bonusListener).betMoney;
                                }

                                break;
                            }

                            // Records for users without a seat still consume their six pairs,
                            // which keeps the stream aligned on the next record.
                            if(!seated)
                                for(int l = 0; l < 6; l++)
                                {
                                    packet.getStream().readByte();
                                    packet.getStream().readInt();
                                }

                        }

                        ((BetBoardScreen)MainMenu.bonusListener).players = bettors;
                        ((BetBoardScreen)MainMenu.bonusListener).showGiftMenu();
                    }
                    break;
                }

                case 84:
                {
                    byte roomId = packet.getStream().readByte();
                    byte boardId = packet.getStream().readByte();
                    if(((BetBoardScreen)MainMenu.bonusListener).roomId == roomId && ((BetBoardScreen)MainMenu.bonusListener).boardId == boardId)
                        switch(packet.getStream().readByte())
                        {
                            case 0:
                                ((BetBoardScreen)MainMenu.bonusListener).handleOwnerChange(packet.getStream().readInt());
                                break;

                            case 1:
                            {
                                byte cards[] = new byte[3];
                                packet.getStream().read(cards);
                                ((BetBoardScreen)MainMenu.bonusListener).onInitialCards(cards);
                                break;
                            }

                            case 2:
                                ((BetBoardScreen)MainMenu.bonusListener).finishRound();
                                break;

                            default:
                                break;
                        }
                    break;
                }

                case 2200:
                {
                    // This layout differs from type 62: a leading int is skipped, the ids and
                    // owner are ints, two flags follow, and each record has no name and uses an
                    // int spot with an int value. There is no board filter; roomId and boardId are
                    // passed to resumeRound instead.
                    packet.getStream().readInt();
                    int roomId = packet.getStream().readInt();
                    int boardId = packet.getStream().readInt();
                    int ownerId = packet.getStream().readInt();
                    boolean isRegistered = packet.getStream().readBoolean();
                    boolean amIRegistered = packet.getStream().readBoolean();
                    Vector players = ((BetBoardScreen)MainMenu.bonusListener).players;
                    while(packet.getStream().available() > 0)
                    {
                        int userId = packet.getStream().readInt();
                        boolean found = false;
                        for(int i2 = 0; i2 < players.size(); i2++)
                        {
                            PlayerSeat player = (PlayerSeat)players.elementAt(i2);
                            if(player.playerId != userId)
                                continue;
                            found = true;
                            // Values go through the same integer division into bet counts as in
                            // type 62.
                            for(int k2 = 0; k2 < 6; k2++)
                            {
                                int betSpot = packet.getStream().readInt();
                                int betValue = packet.getStream().readInt();
                                player.bets[betSpot] = betValue / ((BetBoardScreen)MainMenu.bonusListener).betMoney;
                            }

                            break;
                        }

                        // The twelve ints of an unknown user are skipped to keep the records
                        // aligned.
                        if(!found)
                            for(int k2 = 0; k2 < 6; k2++)
                            {
                                packet.getStream().readInt();
                                packet.getStream().readInt();
                            }

                    }

                    ((BetBoardScreen)MainMenu.bonusListener).resumeRound(roomId, boardId, ownerId, isRegistered, amIRegistered);
                    return;
                }

                default:
                    return;
            }
        }
        catch (Exception exception)
        {
            return;
        }
    }
}
