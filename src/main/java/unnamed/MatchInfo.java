package unnamed;

/**
 * One of the player's own football bets (GET_MY_MATCH_LIST), shown by MatchPanel. match holds
 * the JSON of the match itself.
 */
public final class MatchInfo
{
    private Integer id;
    private String match;
    private Integer myTeamId;
    private Integer myTickets;
    private Long winMoney;
    private Boolean canGetWin;

    public final void setId(Integer id)
    {
        this.id = id;
    }

    public final int getMatchId()
    {
        return id.intValue();
    }

    public final void setMatch(String match)
    {
        this.match = match;
    }

    public final String getMatchJson()
    {
        return match;
    }

    public final void setMyTeamId(Integer myTeamId)
    {
        this.myTeamId = myTeamId;
    }

    /**
     * The team the player bet on, compared with the owner team's id.
     */
    public final Integer getItemId()
    {
        return myTeamId;
    }

    public final void setMyTickets(Integer myTickets)
    {
        this.myTickets = myTickets;
    }

    public final Integer getScoreText()
    {
        return myTickets;
    }

    public final void setWinMoney(Long winMoney)
    {
        this.winMoney = winMoney;
    }

    public final Long getRemainingMillis()
    {
        return winMoney;
    }

    public final void setCanGetWin(Boolean canGetWin)
    {
        this.canGetWin = canGetWin;
    }

    public final boolean isFinished()
    {
        return canGetWin.booleanValue();
    }
}
