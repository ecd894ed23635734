/*
 * Runs a three-dice betting screen. The constructor lays out the widgets and sends a GET_MY_STARS
 * request. The middle button checks the typed amount and sends a BET_STARS request. startSpin
 * takes a RewardStats result, parses its reel faces into resultReels and arms a six-second
 * countdown. From then on, update() stops one reel at a time and finally opens a modal result
 * dialog, while paintChildren() animates the reels from reelIndex upward. The fields spinning,
 * reelIndex, reels, targets and resultReels are shared by all three methods, and startSpin must
 * run before update() can end a spin.
 */
package app.game;

import java.util.Vector;

public final class BetScreen3 extends BaseScreen implements ActionListener
{
  // menu buttons
  private MenuButton leftButton, middleButton, rightButton;

  private int reelStartX, reelY;
  /**
   * Set only by startSpin and cleared by update() once every reel has stopped; while it is true,
   * the back and spin buttons do nothing.
   */
  private boolean spinning;
  private int reelDrawX;

  // current and next face of each reel
  private int[] reels, targets;

  // current reel spinning
  private int reelIndex;

  long betAmount, balance;
  private RewardStats spinResult;
  private long spinStartTime, spinTimeLeft;
  /**
   * Zero-based dice frames parsed in startSpin. The array is null until a result with a non-empty
   * name arrives, and an empty name leaves the previous array in place.
   */
  private int[] resultReels;

  Cart betInput;
  private Label captionLabel;
  Label balanceLabel;
  private Label hintLabel, bottomLabel;

  public BetScreen3()
  {
    super(true);

    Resources.loadDiceImages();

    commandHandler = "XUCXAC";
    title = LocaleStrings.getString(84);

    // The ids 0, 10 and 2 are the cases that actionPerformed switches on: back, spin and the
    // options menu.
    leftButton = new MenuButton(0, LocaleStrings.getString(50), this);
    leftBtn = leftButton;
    middleButton = new MenuButton(10, LocaleStrings.getString(131), this);
    middleBtn = middleButton;
    rightButton = new MenuButton(2, LocaleStrings.getString(197), this);
    rightBtn = rightButton;

    // Centres the three 50-pixel reels plus three margins, then shifts them right by 5. For
    // example, a width of 240 and a margin of 5 give ((240 - 150 - 15) >> 1) + 5 = 42. Narrow
    // screens are clamped to 0.
    reelStartX = ((Display2.screenWidth - 150 - 3 * PaintUtil.margin) >> 1) + 5;
    if ( reelStartX < 0 )
      reelStartX = 0;

    reelY = Display2.contentHeight - 25;

    Label label;
    this.captionLabel = label = new Label(LocaleStrings.getString(26), Resources.font);
    label.setBounds(0, 30, 40, 20);
    addWidget(label);

    this.balanceLabel = label = new Label("0", Resources.font);
    addWidget(label);

    this.hintLabel = label = new Label();
    label.setText("");
    label.setIcon(Resources.starIcon);
    label.setBounds(20, 25, 30, 27);
    addWidget(label);

    this.betInput = new Cart(50, 25, Display2.screenWidth - 50, 25);
    Cart textField = this.betInput;
    textField.inputMode = 1;
    textField.setFocused(false);
    this.betInput.changeListener = new BetAdjustListener(this);
    addWidget(betInput);

    this.bottomLabel = label = new Label();
    label.setText("");
    label.setIcon(Resources.starIcon);
    label.setBounds(Display2.screenWidth - 30, Display2.screenHeight - PaintUtil.footerHeight - 27, 30, 27);
    addWidget(label);

    spinning = false;
    reels = new int[] { 1, 1, 1 };
    targets = new int[] { 2, 3, 4 };

    // A value of 3 means no reel is moving, because paintChildren and update treat every index
    // below reelIndex as stopped.
    this.reelIndex = 3;
    resultReels = null;
    
    JsonRequest req = new JsonRequest();
    req.command = "GET_MY_STARS";
    // Asks for the player's star balance as soon as the screen is built.
    Network.send(2800, req.toJson());
  }

  public final void paintChildren()
  {
    super.paintChildren();

    if ( spinning ) {
      int clipX = Display2.graphics.getClipX();
      int clipY = Display2.graphics.getClipY();
      int clipWidth = Display2.graphics.getClipWidth();
      int clipHeight = Display2.graphics.getClipHeight();

      // On each painted frame, every reel that is still moving takes its previous target as its
      // current face and rolls a new random target.
      for ( int i = reelIndex; i < 3; i++ ) {
        reels[i] = targets[i];
        targets[i] = Formatter.randomInt(6);
      }

      for ( int i = reelIndex; i < 3; i++ ) {
        reelDrawX = reelStartX + i * 50 + PaintUtil.margin;
        // The clip keeps both frames inside the reel's 52x52 cell. The original clip is restored
        // afterwards so that later drawing is not cut off.
        Display2.graphics.setClip(reelDrawX, reelY, 52, 52);
        Resources.diceSprite.drawFrame(Display2.graphics, reels[i], reelDrawX, reelY, 0, 20);
        Resources.diceSprite.drawFrame(Display2.graphics, targets[i], reelDrawX, reelY, 0, 20);
      }
      Display2.graphics.setClip(clipX, clipY, clipWidth, clipHeight);

      // Reels that have stopped keep their final face and are drawn without a clip.
      for ( int i = 0; i < reelIndex; i++ ) {
        reelDrawX = reelStartX + i * 50 + PaintUtil.margin;
        Resources.diceSprite.drawFrame(Display2.graphics, reels[i], reelDrawX, reelY, 0, 20);
      }
    }
    else {
      for ( int i = 0; i < reels.length; i++ )
        Resources.diceSprite.drawFrame(Display2.graphics, reels[i], reelStartX + i * 50 + PaintUtil.margin, reelY, 0, 20);
    }
  }

  public final void update()
  {
    super.update();
    if ( spinning ) {
      if ( reelIndex < 3 ) {
        // Advances at most once per second. The whole seconds elapsed (at least 1) are subtracted
        // from spinTimeLeft.
        if ( System.currentTimeMillis() - spinStartTime > 1000L ) {
          spinTimeLeft -= (System.currentTimeMillis() - spinStartTime) / 1000L;
          spinStartTime = System.currentTimeMillis();

          // Reel 0 stops when 4 seconds remain, reel 1 at 2 and reel 2 at 0, starting from the 6
          // set by startSpin. Each stopping reel snaps to its face in resultReels when a parsed
          // result exists.
          if ( spinTimeLeft == 2 * (2 - reelIndex) ) {
            if ( resultReels != null )
              reels[reelIndex] = resultReels[reelIndex];
            reelIndex++;
          }
          else if ( spinTimeLeft <= 0L ) {
            reelIndex = 3;
          }
        }
        // Keeps the bet field unfocused while the reels run, so typing cannot change the amount
        // mid-spin.
        betInput.setFocused(false);
      }
      else {
        spinning = false;

        // Puts the final faces back into reels, because paintChildren may have replaced them with
        // random ones.
        if ( resultReels != null ) {
          System.arraycopy(resultReels, 0, reels, 0, 3);
        }
        BetScreen3 self = this;
        TitledLabel label = 
          new TitledLabel(self, Display2.screenWidth - Display2.dialogWidth >> 1, 0, Display2.dialogWidth, Display2.contentHeight);
        label.modal = true;
        label.padding = PaintUtil.margin;
        label.offsetY = -100;
        // Places the dialog about a quarter of the way down the screen. For example, a height of
        // 320 gives (320 - 160) >> 1 = 80.
        label.top = (Display2.screenHeight - (Display2.screenHeight >> 1) >> 1);
        label.title = LocaleStrings.getString(462);

        TextBlock text = new TextBlock();
        text.scrollable = false;
        text.setWrap(true);
        label.addChild(text, false);

        int canvasWidth = 25;

        String msg = null;
        RewardStats spin = null;
        // A positive earned value shows a win message with the formatted amount; otherwise the
        // result's own description is shown.
        if ((spin = self.spinResult).earned > 0L)
        {
          msg = LocaleStrings.getString(416) + Formatter.formatCount(spin.earned.longValue()) + " win";
        }
        else {
          spin = self.spinResult;
          msg = spin.description;
        }

        label.okButton = MenuButton.okCommand;

        // The text starts 25 pixels below the dialog's vertical middle and is inset by padding
        // plus border on both sides. For example, a width of 200, padding 5 and border 1 give a
        // text width of 188.
        text.setBounds(0, (label.height >> 1) + canvasWidth, label.width - (label.padding + label.border << 1), label.height - (label.padding + label.border << 1));
        text.setText(msg, Resources.font);
        text.align = 17;
        label.setVisible(true);
      }
    }
  }
  public final void onShowed()
  {
    super.onShowed();
    Resources.loadDiceImages();
  }

  public final void onClosed()
  {
    super.onClosed();
    Resources.releaseDiceImages();
  }

  public final void actionPerformed(Object o)
  {
    super.actionPerformed(o);
    MenuButton button;
    // The event is an Object[] whose first element is the MenuButton that was pressed.
    switch((button = (MenuButton)((Object[])o)[0]).id)
    {
    case 0:
      // Back closes the top screen only while the dice are idle. During a spin, the press falls
      // through to break and nothing happens.
      if(!spinning)
      {
      ((BaseScreen)Display2.getTopScreen()).close((BaseScreen) null);
      return;
      }
      break;
    case 2:
    {
      Vector menu;
      (menu = new Vector()).addElement(new MenuButton(3, LocaleStrings.getString(486), this));
      menu.addElement(new MenuButton(4, LocaleStrings.getString(479), this));
      // Back is offered in the options menu only while the bet field has focus.
      if(this.betInput.hasFocus)
    	  menu.addElement(leftButton);
      this.showMenu(menu, 0);
      return;
    }
    case 3:
      return;
    case 4:
      Dialog.showConfirm(true);
      Network.requestStarExchange();
      return;
    case 10:
        if(!spinning)
        {

            Dialog.showConfirm(true);
            // An empty field shows a notice and moves focus to the input instead of sending
            // anything.
            if(this.betInput.getText().equals(""))
            {
              Dialog.showNotice(LocaleStrings.getString(415), MenuButton.okCommand, true);
              this.betInput.setFocused(true);
            }
            else {

              final long betAmt = Long.parseLong(this.betInput.getText());
              // Bets below 1000 are refused with a notice that includes the minimum.
              if(betAmt < 1000) {
            	  Dialog.showNotice(LocaleStrings.getString(499) + 1000, MenuButton.okCommand, true);
              }
              else {
                RewardStats reward = new RewardStats();
                
                reward.numStars = new Long(betAmt);
                
                JsonRequest req = new JsonRequest();
                req.command = "BET_STARS"; 
                req.data = reward.toJson();
               
                // Removes backslashes, then the quotes around the embedded data object, so that
                // the reward JSON is sent as a nested object rather than a quoted string.
                String data = QuestMenu.replaceAll("}\"", "}",
                		QuestMenu.replaceAll("\"{", "{",
                		QuestMenu.replaceAll("\\", "", req.toJson())));
                
                System.out.println("betStars "+ data);
               
                Network.send(2800, data);
              }
            }
            return;
          }
      break;
    default:
      super.actionPerformed(o);
      break;
    }
  }
  
  public final void setBet(int bet) {
		betAmount = bet;
		balance = bet;
		balanceLabel.setText(Formatter.formatCount((long) bet));
		  // Right-aligns the balance next to the star icon, using the width of the amount plus one
		  // extra character as slack.
		  balanceLabel.setBounds(Display2.screenWidth - Resources.starIcon.getWidth() - Resources.font.stringWidth(bet + "0"), Display2.screenHeight - PaintUtil.footerHeight - 20, 10 + Resources.font.stringWidth(bet + "0"), 20);
		
	}
	
	public final void startSpin(RewardStats result) {
		String symbol = result.name;
		
		// A name such as "[1,2,3]" loses its brackets, is split on commas and is shifted down by
		// one into the frames {0, 1, 2}.
		if (!symbol.equals("")) {
			symbol = QuestMenu.replaceAll("[","",symbol); 
			symbol = QuestMenu.replaceAll("]","",symbol);
			
	        String[] s2 = Formatter.splitString(symbol, ",", 0);
		        
		        resultReels = new int[s2.length];
		        for(int i =0;i< s2.length;i++) {
		        	resultReels[i] = (Integer.parseInt(s2[i]) -1);
		        }
		}
		
		spinResult = result;
		betAmount = result.total;
		balance = betAmount;
		this.betInput.setText("");
		this.betInput.setFocused(false);

		this.balanceLabel.setText(Formatter.formatCount(this.betAmount));
		this.spinStartTime = System.currentTimeMillis();
		// Six seconds gives update() the 4-, 2- and 0-second stop points for the three reels;
		// setting reelIndex to 0 puts every reel back in motion.
		this.spinTimeLeft = 6L;
		this.spinning = true;
		this.reelIndex = 0;
	}
}
