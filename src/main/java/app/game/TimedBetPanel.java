/*
 * Shows one room entry with two text side panels, a countdown beside a timer icon, a score line
 * and a two-colour bar splitting losses against streak. The constructor fixes the bar split and
 * the countdown end time. tick advances the clock, and paintContent turns the remaining time into
 * text. Both side panels fire the same bet button, and actionPerformed opens BetScreen2 with a
 * flag that is true when the left panel has focus. The left and right keys swap focus between the
 * panels.
 */
package app.game;

public final class TimedBetPanel extends Widget implements CommandListener {

	private UserInfo room;
	FooterWidget leftPanel, rightPanel;
	private TextRenderer textRenderer = Assets.regularFont;
	private int textWidth = 0;
	private int leftBarWidth;
	private int variant;
	private String timeText;
	private long endTime;
	private long currentTime;
	public TimedBetPanel(UserInfo room, int x, int y, int width, int height, int variant) {
		super(0, 0, width, height);
		this.room = room;
		this.variant = variant;
		this.padding = 1;
		// Losses and streak share the bar width minus 4, and a zero sum is replaced by 1 so the
		// division cannot fail. Example: losses 3, streak 1 and width 104 give 3*100/4 = 75 pixels
		// for the left bar.
		int sum =( room.getLosses().intValue() + room.getStreak().intValue());
		if (sum == 0){
			sum =1;
		}
		leftBarWidth = (room.getLosses().intValue()*( width - 4 )/sum);
		leftPanel = new HighlightPanel2(this);
		leftPanel.setBounds(Layout.margin, 2, width / 3, height-Layout.footerHeight);
		leftPanel.align = 17;
		leftPanel.scrollableY = false;
		leftPanel.setText(room.name + "\n" + "+" + room.getSubtitle(), Assets.regularFont);
		addWidget(leftPanel, false);
		rightPanel = new FramePanel(this);
		rightPanel.setBounds(width - width / 3 - 2, 2, width / 3, height-Layout.footerHeight);
		rightPanel.align = 17;
		rightPanel.scrollableY = false;
		rightPanel.setText(room.avatarName + "\n" + "+" + room.getStatus(), Assets.regularFont);
		addWidget(rightPanel, false);
		
		MenuButton betBtn = new MenuButton(0, StringTable.getString(300), this);
		leftPanel.fireCommand = betBtn;
		rightPanel.fireCommand = betBtn;
		currentTime = System.currentTimeMillis();
		// getLastSeen is added to the current millis as the countdown length. Later, an endTime of
		// 0 means the countdown has ended.
		endTime = currentTime + room.getLastSeen();
		setBounds(0, 0, width, height);
	}

	public void paintFrame() {
		if (focused) {
			Assets.frame.draw(0, 0, width, height - Layout.footerHeight + 6, false);
		}
		AppDisplay.graphics.setColor(0xFFFFFF);
		AppDisplay.graphics.drawRoundRect(2, 0, width - 3, height - Layout.footerHeight + 4, 6, 6);
	}

	public void paintContent() {
		textRenderer.drawString(AppDisplay.graphics,room.formatLastActive() , width >> 1, (height >> 1) + (Assets.boldFont.getHeight() >> 1) - 2 - 5, 17 );
		textRenderer.drawString(AppDisplay.graphics,room.getScore().toString() +" - "+room.getWins().toString(), width >> 1, (height >> 1) - (Assets.boldFont.getHeight() >> 1)- 5, 17 );
		// timeText is recomputed only while the countdown runs, so after it ends the last value
		// stays on screen.
		if(endTime!=0)
		{
		timeText = StringUtil.formatDuration(-(currentTime - endTime))+"";
	
		}
		 AppDisplay.graphics.drawImage(Assets.timerIcon, (width >> 1) - (textRenderer.stringWidth(timeText) >> 1) - (Assets.timerIcon.getWidth() >> 1)+3, 2 , 17);	
		 textRenderer.drawString(AppDisplay.graphics, timeText, (width >> 1) + (Assets.timerIcon.getWidth() >> 1), 2, 17);
		textWidth = Assets.boldFont.stringWidth(room.getLosses().toString());
		AppDisplay.graphics.setColor(0xD27B0A);
		AppDisplay.graphics.fillRect(2, 45, leftBarWidth, 15);
		// The label starts at x 3 when it is wider than half the bar; otherwise it is centred in
		// the bar. For example, a bar of 75 and text width 20 give 37 - 10 = 27.
		Assets.boldFont.drawString(AppDisplay.graphics, room.getLosses().toString() + StringTable.getString(151), textWidth > (leftBarWidth >>1) ? 3: ((leftBarWidth) >> 1) - (textWidth >> 1), 45, 20);
		
		textWidth = Assets.boldFont.stringWidth(room.getStreak().toString());
		AppDisplay.graphics.setColor(0x0A6DD2);
		AppDisplay.graphics.fillRect(2 + leftBarWidth, 45, width - 4 - leftBarWidth,15);
		
		Assets.boldFont.drawString(AppDisplay.graphics, room.getStreak().toString() + StringTable.getString(151), leftBarWidth + ( (textWidth > ((width - leftBarWidth) >> 1)) ? 3 : ((width - leftBarWidth) >> 1) - (textWidth >> 1)), 45, 20);
		super.paintContent();
	}

	public boolean handleCommand(int type, int dir) {
		// left and right keys switch the focus between the two panels
		if (type == 0 && dir == -3) {
			// Toggling both flags swaps focus whenever exactly one panel is focused.
			leftPanel.focused = !leftPanel.focused;
			rightPanel.focused = !rightPanel.focused;
			return false;
			
		}
		if (type == 0 && dir == -4) {
			leftPanel.focused = !leftPanel.focused;
			rightPanel.focused = !rightPanel.focused;
			return false;
		}
		return true;
	}

	public void actionPerformed(Object arg) {
		switch (((MenuButton) ((Object[]) arg)[0]).id) {
			case 0 :
				if(leftPanel.focused){
					
					Dialog2 dialog = new BetScreen2(room, variant,true); 
					dialog.show(false);  
					
				}else{
					Dialog2 dialog = new BetScreen2(room, variant,false); 
					dialog.show(false);  	
				}
				break;
		}
	}
	public void tick(){
		super.tick();
		if(endTime!=0 ){
			currentTime = System.currentTimeMillis();
			  // Once the clock passes endTime, endTime is set to 0, which stops both this update
			  // and the text refresh in paintContent.
			  if(currentTime > endTime){
				  endTime = 0;
			  }
		}
	}	
	
}
