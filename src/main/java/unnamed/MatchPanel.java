/*
 * Draws one match card with an owner side and a visitor side, built from a MatchInfo and the
 * profile that parseMatch reads from its match JSON. The constructor works out which side the
 * MatchInfo's item id belongs to, fills the two wrapped text panes and sizes the win/loss bar.
 * paintContent then draws the centre texts, a countdown and the two-coloured bar, measuring time
 * against the value that animate samples on each frame. Its single menu item, id 0, sends a
 * GET_WIN request for the match id.
 */
package unnamed;

public final class MatchPanel extends Panel implements ActionListener {

    private MatchInfo game;

    /**
     * Holds the match JSON as read by parseMatch, including both the owner and the visitor fields.
     */
    private UserProfile matchInfo;

    private Font textRenderer = Resources.smallFont;

    WrappedTextWidget leftPane;

    WrappedTextWidget rightPane;

    /**
     * Pixel width of the orange owner bar inside the track, which is width-4 wide; it is set once
     * in the constructor.
     */
    private int leftBarWidth;

    boolean isOwnerSide;

    boolean isSpecial;

    boolean isFinished;

    MenuItem button;

    private String timeText;

    private int textWidth = 0;

    /**
     * Absolute end of the countdown in milliseconds. animate sets it to 0 once that time has
     * passed, and the countdown text then stops updating.
     */
    private long endTime;

    /**
     * Time sampled by animate; paintContent measures the remaining time against it.
     */
    private long currentTime;

    public MatchPanel(MatchInfo globalMsg, int x, int y, int width, int height, int bgColor) {
        // The panel is built at the origin with the given size, and its real position is applied
        // by setBounds at the end.
        super(0, 0, width, height);
        button = new MenuItem(0, StringTable.getVietnameseText(147), this);
        this.game = globalMsg;
        isFinished = game.isFinished();
        matchInfo = parseMatch(game.getMatchJson());
        inset = 1;
        // The side whose id equals the MatchInfo's item id is the side that later shows the score.
        if (game.getItemId().intValue() == matchInfo.itemId.intValue()) {
            isOwnerSide = true;
        } else {
            isOwnerSide = false;
        }
        // Speed comes from the JSON key matchStatus; a value of 1 switches the pane texts to the
        // special layout below.
        if (matchInfo.getSpeed().intValue() == 1) {
            isSpecial = true;
        }
        int total = matchInfo.getWins().intValue() + matchInfo.getLosses().intValue();
        // Multiplying before dividing keeps integer precision. With wins 3, losses 1 and width
        // 104, the bar is 3*100/4 = 75. If wins plus losses is zero, the bar is 0 wide.
        leftBarWidth = (total == 0) ? 0 : ((matchInfo.getWins().intValue() * (width - 4)) / total);
        // downTime is added to the current clock, so it is treated as milliseconds remaining from
        // now.
        endTime = System.currentTimeMillis() + matchInfo.getExpiry();
        leftPane = new OwnerPane(this);
        // Each pane takes a third of the width, one near the left edge and one ending 2 pixels
        // from the right. This leaves the middle third for paintContent's texts.
        leftPane.setBounds(Renderer.iconGap, 2, width / 3, height - Renderer.barHeight);
        leftPane.alignment = 17;
        leftPane.verticallyScrollable = false;
        leftPane.setText(new StringBuffer().append(matchInfo.displayName).append("\n").append("+").append(matchInfo.getNickname()).toString(), Resources.smallFont);
        add(leftPane, false);
        rightPane = new VisitorPane(this);
        rightPane.setBounds(width - (width / 3) - 2, 2, width / 3, height - Renderer.barHeight);
        rightPane.alignment = 17;
        rightPane.verticallyScrollable = false;
        rightPane.setText(new StringBuffer().append(matchInfo.shortName).append("\n").append("+").append(matchInfo.getTitle()).toString(), Resources.smallFont);
        add(rightPane, false);
        // The normal layout only replaces this side's pane text with the same text plus a score
        // line.
        if (!isSpecial) {
            if (isOwnerSide) {
                leftPane.padding = 0;
                leftPane.padding2 = 0;
                leftPane.setText(new StringBuffer().append(matchInfo.displayName).append("\n").append("+").append(matchInfo.getNickname()).append("\n").append(game.getScoreText().toString()).append(StringTable.getVietnameseText(151)).toString(), Resources.smallFont);
            } else {
                rightPane.padding = 0;
                rightPane.padding2 = 0;
                rightPane.setText(new StringBuffer().append(matchInfo.shortName).append("\n").append("+").append(matchInfo.getTitle()).append("\n").append(game.getScoreText().toString()).append(StringTable.getVietnameseText(151)).toString(), Resources.smallFont);
            }
        } else {
            // In the special layout, winTeamID (power) picks each pane's second line. A value of 0
            // gives text 405. A value that equals the pane's side id gives text 401, or on this
            // side the score with an unfinished or finished mark. Any other value gives 402. This
            // side's pane also adds the remaining time, except when the other side won.
            if (isOwnerSide) {
                leftPane.padding = 0;
                leftPane.padding2 = 0;
                leftPane.setText(new StringBuffer().append("(+").append(matchInfo.getNickname()).append(") ").append(matchInfo.displayName).append("\n").append((matchInfo.getPower().intValue() == 0) ? new StringBuffer().append(StringTable.getVietnameseText(405)).append("\n").append(Utils.formatCompact(game.getRemainingMillis().longValue())).toString() : ((matchInfo.getPower().intValue() == matchInfo.itemId.intValue()) ? new StringBuffer().append(game.getScoreText().toString()).append(StringTable.getVietnameseText(151)).append(" ").append((!isFinished) ? StringTable.getVietnameseText(418) : StringTable.getVietnameseText(286)).append("\n").append(Utils.formatCompact(game.getRemainingMillis().longValue())).toString() : StringTable.getVietnameseText(402))).toString(), Resources.smallFont);
                rightPane.setText(new StringBuffer().append("(+").append(matchInfo.getTitle()).append(") ").append(matchInfo.shortName).append("\n").append((matchInfo.getPower().intValue() == 0) ? StringTable.getVietnameseText(405) : ((matchInfo.getPower().intValue() == matchInfo.shopItemId.intValue()) ? StringTable.getVietnameseText(401) : StringTable.getVietnameseText(402))).toString(), Resources.smallFont);
            } else {
                rightPane.padding = 0;
                rightPane.padding2 = 0;
                rightPane.setText(new StringBuffer().append("(+").append(matchInfo.getTitle()).append(") ").append(matchInfo.shortName).append("\n").append((matchInfo.getPower().intValue() == 0) ? new StringBuffer().append(StringTable.getVietnameseText(405)).append("\n").append(Utils.formatCompact(game.getRemainingMillis().longValue())).toString() : ((matchInfo.getPower().intValue() == matchInfo.shopItemId.intValue()) ? new StringBuffer().append(game.getScoreText().toString()).append(StringTable.getVietnameseText(151)).append(" ").append((!isFinished) ? StringTable.getVietnameseText(418) : StringTable.getVietnameseText(286)).append("\n").append(Utils.formatCompact(game.getRemainingMillis().longValue())).toString() : StringTable.getVietnameseText(402))).toString(), Resources.smallFont);
                leftPane.setText(new StringBuffer().append("(+").append(matchInfo.getNickname()).append(") ").append(matchInfo.displayName).append("\n").append((matchInfo.getPower().intValue() == 0) ? StringTable.getVietnameseText(405) : (matchInfo.getPower().intValue() == matchInfo.itemId.intValue()) ? StringTable.getVietnameseText(401) : StringTable.getVietnameseText(402)).toString(), Resources.smallFont);
            }
        }
        setBounds(x, y, width, height);
    }

    public final void paintBackground() {
        // The frame is redrawn only when the panel is dirty, while the white rounded outline is
        // drawn every time.
        if (dirty) {
            Resources.frame.draw(0, 0, width, height - Renderer.barHeight + 6, false);
        }
        Display2.graphics.setColor(0xFFFFFF);
        Display2.graphics.drawRoundRect(2, 0, width - 3, height - Renderer.barHeight + 4, 6, 6);
    }

    public final void paintContent() {
        textRenderer.drawString(Display2.graphics, matchInfo.formatTime(), width >> 1, (height >> 1) + (Resources.largeFont.getHeight() >> 1) - 2 - 5, 17);
        // The remaining time is endTime minus the last sampled time. Once animate clears endTime,
        // the last text computed stays on screen.
        if (endTime != 0) {
            timeText = new StringBuffer().append(Utils.formatDuration(-(currentTime - endTime))).append("").toString();
        }
        // A status of 1 replaces the countdown with text 99 and shows the score pair instead of
        // text 154.
        if (matchInfo.getSpeed().intValue() == 1) {
            timeText = StringTable.getVietnameseText(99);
            textRenderer.drawString(Display2.graphics, new StringBuffer().append(matchInfo.getScore().toString()).append(" - ").append(matchInfo.getCoins().toString()).toString(), width >> 1, (height >> 1) - (Resources.largeFont.getHeight() >> 1) - 5, 17);
        } else {
            textRenderer.drawString(Display2.graphics, StringTable.getVietnameseText(154), width >> 1, (height >> 1) - (Resources.largeFont.getHeight() >> 1) - 5, 17);
        }
        // The gold icon sits left of centre by half the time text's width, and the text is shifted
        // right by half the icon's width, so the pair stays roughly centred.
        Display2.graphics.drawImage(Resources.goldIcon, (width >> 1) - (textRenderer.stringWidth(timeText) >> 1) - (Resources.goldIcon.getWidth() >> 1) + 3, 2, 17);
        textRenderer.drawString(Display2.graphics, timeText, (width >> 1) + (Resources.goldIcon.getWidth() >> 1), 2, 17);
        textWidth = Resources.largeFont.stringWidth(matchInfo.getWins().toString());
        Display2.graphics.setColor(0xD27B0A);
        Display2.graphics.fillRect(2, 45, leftBarWidth, 15);
        // Each label is centred in its bar unless it is wider than half the bar, in which case it
        // starts 3 pixels in. With a bar of 75 and a 20-pixel label, x is 37-10 = 27.
        Resources.largeFont.drawString(Display2.graphics, new StringBuffer().append(matchInfo.getWins().toString()).append(StringTable.getVietnameseText(151)).toString(), (textWidth > (leftBarWidth >> 1)) ? 3 : (leftBarWidth >> 1) - (textWidth >> 1), 45, 20);
        textWidth = Resources.largeFont.stringWidth(matchInfo.getLosses().toString());
        Display2.graphics.setColor(0x0A6DD2);
        // The blue bar fills the rest of the track, from leftBarWidth+2 to width-2.
        Display2.graphics.fillRect(leftBarWidth + 2, 45, width - 4 - leftBarWidth, 15);
        Resources.largeFont.drawString(Display2.graphics, new StringBuffer().append(matchInfo.getLosses().toString()).append(StringTable.getVietnameseText(151)).toString(), leftBarWidth + ((textWidth > ((width - leftBarWidth) >> 1)) ? 3 : ((width - leftBarWidth) >> 1) - (textWidth >> 1)), 45, 20);
        super.paintContent();
    }

    public final void animate() {
        super.animate();
        if (endTime != 0) {
            currentTime = System.currentTimeMillis();
            if (currentTime > endTime) {
                endTime = 0;
            }
        }
    }

    public final void actionPerformed(Object data) {
        // The action data is an array whose first element is the MenuItem that was pressed.
        MenuItem menuItem = (MenuItem)((Object[])data)[0];
        switch (menuItem.id) {
            case 0: {
                    String out;
                    int matchId = game.getMatchId();
                    Request packet = new Request();
                    packet.command = "GET_WIN";
                    MatchPayload request = new MatchPayload();
                    request.setMatchId(Integer.valueOf(String.valueOf(matchId)));
                    packet.data = request.toJson();
                    // These replacements remove escaping backslashes and the quotes around the
                    // embedded payload. If build writes data as a quoted, escaped "{...}", it is
                    // sent as a bare nested {...} object instead.
                    out = packet.build();
                    out = QuestScreen.replaceAll("\\", "", out);
                    out = QuestScreen.replaceAll("\"{", "{", out);
                    out = QuestScreen.replaceAll("}\"", "}", out);
                    ServerManager.sendLoginData(2800, out);
                }
                break;
        }
    }

    /**
     * Maps JSON keys onto UserProfile setters whose names do not always match. ownerTickets and
     * visitorTickets become wins and losses, ownerGoals and visitorGoals become score and coins,
     * matchStatus becomes speed, winTeamID becomes power and downTime becomes expiry. Any
     * exception is swallowed, so a JSON parse failure returns null and a later failure returns a
     * partly filled profile.
     */
    private static UserProfile parseMatch(String json) {
        UserProfile match = null;
        try {
            JsonObject obj = new JsonObject(json);
            match = new UserProfile();
            match.setRank(Integer.valueOf(String.valueOf(obj.getString("id"))));
            match.parseDisplay(obj.getString("owner"));
            match.setTitle(obj.getString("visitorRate"));
            match.setPower(Integer.valueOf(String.valueOf(obj.getInt("winTeamID"))));
            match.setTimestamp(new Long(obj.getLong("time")));
            match.setCoins(Integer.valueOf(String.valueOf(obj.getInt("visitorGoals"))));
            match.setWins(Integer.valueOf(String.valueOf(obj.getInt("ownerTickets"))));
            match.setNickname(obj.getString("ownerRate"));
            match.parseShortDisplay(obj.getString("visitor"));
            match.setScore(Integer.valueOf(String.valueOf(obj.getInt("ownerGoals"))));
            match.setSpeed(Integer.valueOf(String.valueOf(obj.getInt("matchStatus"))));
            match.setExpiry(new Long(obj.getLong("downTime")));
            match.setLosses(Integer.valueOf(String.valueOf(obj.getInt("visitorTickets"))));
        } catch (Exception e) {
        }
        return match;
    }
}
