package unnamed;

/**
 * One star-bet (dice) round: the stake sent with BET_STARS and the server's answer, which
 * BetScreen2.startRound shows.
 */
public final class Reward
{
    public Long numStars;
    public Long winAmount;
    /**
     * The dice faces as the server writes them, for example "[3,5,1]".
     */
    public String description;
    public String message;
    /**
     * The player's star balance after the round.
     */
    public long price;

    public final void setNumStars(Long numStars)
    {
        this.numStars = numStars;
    }

    public final void setWin(Long win)
    {
        this.winAmount = win;
    }

    public final void setMyStars(Long myStars)
    {
        this.price = myStars.longValue();
    }

    public final void setMessage(String message)
    {
        this.message = message;
    }

    public final void setDices(String dices)
    {
        this.description = dices;
    }

    /**
     * Only the stake is sent. A failed put is printed, and whatever was built so far is returned.
     */
    public final String toJson()
    {
        JsonObject json = new JsonObject();
        try
        {
            json.put("numStars", numStars);
        }
        catch (ProtocolException e)
        {
            e.printStackTrace();
        }
        return json.toString();
    }
}
