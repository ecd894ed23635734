/*
 * Runs a three-dice star bet. The player types an amount into betInput, the center command sends
 * it to the server, and startRound later receives the round's Reward and starts the animation.
 * update advances a six-second countdown that stops the dice one at a time through spinIndex.
 * paintChildren draws the dice that are still rolling with fresh faces on each frame and the
 * stopped ones from reelValues. When all three have stopped, update shows a dialog with the win
 * amount or the server's message; dice faces are zero-based frame indexes into
 * Resources.diceSprite.
 */
package unnamed;

import java.util.Vector;

public final class BetScreen2 extends DialogManager implements ActionListener {
  private MenuItem backItem;
  private MenuItem betItem;
  private MenuItem moreItem;
  private int panelX, panelY;
  private boolean spinning;
  private int slotX;
  /**
   * Face each die shows now. While a die rolls, this is overwritten on every painted frame; once
   * it stops, it holds the final face.
   */
  private int[] reelValues;
  /**
   * Next face for each rolling die, drawn over reelValues in the same clipped slot.
   */
  private int[] reelTargets;
  /**
   * Index of the first die still rolling: dice below it are stopped, and 3 means none is rolling.
   */
  private int spinIndex;
  long currentBet;
  long lastBet;
  private Reward betData;
  private long spinStartTime;
  /**
   * Whole seconds left in the round, counted down by update from 6.
   */
  private long spinTimeLeft;
  /**
   * Zero-based results parsed from a Reward description. It is null until a round arrives with a
   * non-empty description; a later round with an empty description keeps the previous round's
   * values.
   */
  private int[] finalReels;
  ChatWindow betInput;
  private TextLabel titleLabel;
  TextLabel amountLabel;
  private TextLabel hintLabel;
  private TextLabel balanceLabel;

  public BetScreen2() {
    super(true);
    Resources.loadGameResources();
    
    this.screenName = "XUCXAC";
    this.title = StringTable.getVietnameseText(84);
    this.backItem = new MenuItem(0, StringTable.getVietnameseText(50), this);
    this.leftCommand = this.backItem;
    this.betItem = new MenuItem(10, StringTable.getVietnameseText(131), this);
    this.centerCommand = this.betItem;
    this.moreItem = new MenuItem(2, StringTable.getVietnameseText(197), this);
    this.rightCommand = this.moreItem;
    // Centers three 50-pixel slots plus gaps. For example, a 240-pixel screen with iconGap 5 gives
    // ((240 - 150 - 15) >> 1) + 5 = 42; narrow screens are clamped to 0.
    this.panelX = (((Display2.screenWidth - 150) - (Renderer.iconGap * 3)) >> 1) + 5;
    if (this.panelX < 0) {
      this.panelX = 0;
    }
    this.panelY = Display2.dialogHeight - 25;

    this.titleLabel = new TextLabel(StringTable.getVietnameseText(26), Resources.mainFont);

    this.titleLabel.setBounds(0, 30, 40, 20);
    addWidget(this.titleLabel);
    this.amountLabel = new TextLabel("0", Resources.mainFont);
    addWidget(this.amountLabel);
    this.hintLabel = new TextLabel();
    this.hintLabel.setText("");

    this.hintLabel.setImage(Resources.starIcon);
    this.hintLabel.setBounds(20, 25, 30, 27);
    addWidget(this.hintLabel);
    this.betInput = new ChatWindow(50, 25, Display2.screenWidth - 50, 25);
    this.betInput.inputType = 1;
    this.betInput.setDirty(false);

    this.betInput.listener = new AmountListener(this);
    addWidget(this.betInput);
    this.balanceLabel = new TextLabel();

    this.balanceLabel.setText("");

    this.balanceLabel.setImage(Resources.starIcon);
    this.balanceLabel.setBounds(Display2.screenWidth - 30, Display2.screenHeight - Renderer.barHeight - 27, 30, 27);
    addWidget(this.balanceLabel);
    this.spinning = false;
    
    this.reelValues = new int[] {1, 1, 1};
    this.reelTargets = new int[] {2, 3, 4};
    // No die is rolling at first, so the screen opens showing faces 1, 1, 1 standing still.
    this.spinIndex = 3;
    this.finalReels = null;
    
    // Asks the server for the player's star balance as soon as the screen is built.
    Request request = new Request();
    request.command = "GET_MY_STARS";
    ServerManager.sendLoginData(2800, request.build());
  }
  
  public final void paintChildren() {
    super.paintChildren();
    if (this.spinning) {
      int clipX = Display2.graphics.getClipX();
      int clipY = Display2.graphics.getClipY();
      int clipWidth = Display2.graphics.getClipWidth();
      int clipHeight = Display2.graphics.getClipHeight();
      // On each frame the old target becomes the current face and a new face comes from
      // Utils.randomBelow(6), so a rolling die changes on every repaint.
      for (int i = this.spinIndex; i < 3; i++) {
        this.reelValues[i] = this.reelTargets[i];
        this.reelTargets[i] = Utils.randomBelow(6);
      }
      for (int i = this.spinIndex; i < 3; i++) {
        this.slotX = (this.panelX + (i * 50)) + Renderer.iconGap;
        // Clipping to the 52-pixel slot keeps the two overlapping frames inside that die's area.
        Display2.graphics.setClip(this.slotX, this.panelY, 52, 52);
        Resources.diceSprite.drawFrameAt(Display2.graphics, this.reelValues[i], this.slotX, this.panelY, 0, 20);
        Resources.diceSprite.drawFrameAt(Display2.graphics, this.reelTargets[i], this.slotX, this.panelY, 0, 20);
      }
      // The caller's clip is restored before the stopped dice are drawn, since they need no clip.
      Display2.graphics.setClip(clipX, clipY, clipWidth, clipHeight);
      for (int i = 0; i < this.spinIndex; i++) {
        this.slotX = (this.panelX + (i * 50)) + Renderer.iconGap;
        Resources.diceSprite.drawFrameAt(Display2.graphics, this.reelValues[i], this.slotX, this.panelY, 0, 20);
      }
    } else {
      for (int idx = 0; idx < this.reelValues.length; idx++) {
        Resources.diceSprite.drawFrameAt(Display2.graphics, this.reelValues[idx], this.panelX + (idx * 50) + Renderer.iconGap, this.panelY, 0, 20);
      }
    }
  }

  public final void update() {
    super.update();
    if (this.spinning) {
      if (this.spinIndex < 3) {
        // The countdown is touched only after a full second since the last tick, so it steps once
        // per second whatever the frame rate.
        if (System.currentTimeMillis() - this.spinStartTime > 1000) {
          // Elapsed whole seconds are subtracted, so a late tick of 2300 ms takes 2 off and can
          // jump past a stop value. A die skipped this way does not stop there, and only the zero
          // check below ends the round.
          this.spinTimeLeft -= (System.currentTimeMillis() - this.spinStartTime) / 1000;
          this.spinStartTime = System.currentTimeMillis();
          // reels stop one by one when the countdown reaches 4, 2 and 0 seconds
          if (this.spinTimeLeft == 2 * (2 - this.spinIndex)) {
            if (this.finalReels != null) {
              this.reelValues[this.spinIndex] = this.finalReels[this.spinIndex];
            }
            this.spinIndex++;
          } else if (this.spinTimeLeft <= 0) {
            // Stops all remaining dice at once. Their final faces come from the arraycopy when the
            // round finishes.
            this.spinIndex = 3;
          }
        }
        // Clears the input's dirty flag on every update while dice roll, so the More menu offers
        // no Back item during the round.
        this.betInput.setDirty(false);
      } else {
        // Reached on the first update after the last die stops. Clearing spinning first means the
        // result dialog is built once; the arraycopy needs finalReels to hold at least three
        // values.
        this.spinning = false;
        if (this.finalReels != null) {
          System.arraycopy(this.finalReels, 0, this.reelValues, 0, 3);
        }

        BetScreen2 screen = this;
        // The dialog is centered horizontally, and posY and targetY below set its start and target
        // heights.
        TitleBar result = new TitleBar(screen, (Display2.screenWidth - Display2.dialogWidth >> 1), 0, Display2.dialogWidth, Display2.dialogHeight);
        result.horizontallyScrollable = true;
        result.padding = Renderer.iconGap;
        result.posY = -100;
        // Shift binds looser than minus, so this is (h - h/2) >> 1. A 320-pixel screen gives (320
        // - 160) >> 1 = 80, a quarter of the height.
        result.targetY = Display2.screenHeight - (Display2.screenHeight >> 1) >> 1;
        result.message = StringTable.getVietnameseText(462);
        WrappedTextWidget estTextWidget;
        estTextWidget = new WrappedTextWidget();
        estTextWidget.focusable = false;
        estTextWidget.markDirtyUpward(true);
        WrappedTextWidget content = estTextWidget;
        TitleBar panel = result;
        result.add(estTextWidget, false);
        String text;
        // A positive winAmount shows text 416, the grouped amount and " win". Zero or less shows
        // the server's own message instead.
        if (screen.betData.winAmount.longValue() > 0L) {
          text = StringTable.getVietnameseText(416) + Utils.formatGrouped(screen.betData.winAmount.longValue()) + " win";
        } else {
          text = screen.betData.message;
        }

        result.rightCommand = MenuItem.cancelCommand;
        // The text sits in the lower half of the panel, its width reduced by twice the padding
        // plus inset.
        content.setBounds(0, (panel.height >> 1) + 25, (panel.width - (panel.padding + panel.inset << 1)), panel.height - (panel.padding + panel.inset << 1));
        content.setText(text, Resources.mainFont);
        content.alignment = 17;
        panel.showDialog4(true);
      }
    }
  }

  public final void onShowed() {
    super.onShowed();
    Resources.loadGameResources();
  }

  /**
   * Frees what onShowed and the constructor load, so a reopened screen loads them again.
   */
  public final void onClosed() {
    super.onClosed();
    Resources.releaseGameResources();
  }

  public final void actionPerformed(Object o) {
    super.actionPerformed(o);
    // The event is an array whose first element is the chosen MenuItem; the switch goes by its
    // numeric id.
    MenuItem menuItem = (MenuItem) ((Object[]) o)[0];
    switch (menuItem.id) {
      case 0:
        // Back is ignored while dice roll, so the screen cannot be left mid-round.
        if (!this.spinning) {
          ((DialogManager) Display2.getCurrentScreen()).close(null);
        }
        break;
      case 2:
        Vector menuItems = new Vector();
        menuItems.addElement(new MenuItem(3, StringTable.getVietnameseText(486), this));
        menuItems.addElement(new MenuItem(4, StringTable.getVietnameseText(479), this));
        // The Back item is offered in this menu only while the amount field is marked dirty.
        if (this.betInput.dirty) {
          menuItems.addElement(this.backItem);
        }
        showMenu(menuItems, 0);
        return;
      case 3:
        return;
      case 4:
        Dialog.showRoomNotice(true);
        ServerManager.sendRefresh();
        break;
      case 10:
        if (!this.spinning){
            Dialog.showRoomNotice(true);
        // Empty input sends nothing: it shows notice 415 and marks the field dirty.
        if (!this.betInput.getText().equals("")) {
            long bet = Long.parseLong(this.betInput.getText());
            // Amounts below 1000 are refused locally, with the limit appended to text 499. For
            // example, 500 is refused and 1000 is sent.
            if (bet < 1000L) {
              Dialog.showNotice(StringTable.getVietnameseText(499) + 1000, MenuItem.cancelCommand, true);
            } else {
              Reward reward = new Reward();
              reward.numStars = new Long(bet);
              Request request = new Request();
              request.command = "BET_STARS";
              request.data = reward.toJson();
              // the nested JSON arrives escaped as a string; unwrap it
              String json = QuestScreen.replaceAll("}\"", "}", QuestScreen.replaceAll("\"{", "{", QuestScreen.replaceAll("\\", "", request.build())));
              // Example of the unwrapping: "data":"{\"numStars\":5000}" loses its backslashes
              // first, then its quoted braces, ending as "data":{"numStars":5000}.
              System.out.println("betStars " + json);
              ServerManager.sendLoginData(2800, json);
            }
        } else {
          Dialog.showNotice(StringTable.getVietnameseText(415), MenuItem.cancelCommand, true);
          this.betInput.setDirty(true);
          }
        }
        break;
      default:
        break;
    }
  }

  public final void setBet(int amount) {
    this.currentBet = (long) amount;
    this.lastBet = (long) amount;
    this.amountLabel.setText(Utils.formatGrouped((long) amount));
    // Width is measured on the digits plus one extra "0", which leaves one character of slack. The
    // label is placed that far left of the star icon, 20 pixels above the bottom bar.
    this.amountLabel.setBounds((Display2.screenWidth - Resources.starIcon.getWidth()) - Resources.mainFont.stringWidth(new StringBuffer().append(amount).append("0").toString()), Display2.screenHeight - Renderer.barHeight - 20, Resources.mainFont.stringWidth(new StringBuffer().append(amount).append("0").toString()) + 10, 20);
  }
  
  public final void startRound(Reward reward) {
    // description is expected in the form "[3,5,1]". Brackets are removed, the string is split on
    // commas, and each one-based value becomes a zero-based frame, giving {2,4,0}.
    if (!reward.description.equals("")) {
      String title = reward.description;
      title = QuestScreen.replaceAll("[", "", title);
      title = QuestScreen.replaceAll("]", "", title);
      String[] tokens = Utils.splitRecursive(title, ",", 0);
      this.finalReels = new int[tokens.length];
      for (int i = 0; i < tokens.length; i++) {
      this.finalReels[i] = Integer.parseInt(tokens[i]) - 1;
      }
    }
    this.betData = reward;
    this.currentBet = reward.price;
    this.lastBet = this.currentBet;
    this.betInput.setText("");
    this.betInput.setDirty(false);
    this.amountLabel.setText(Utils.formatGrouped((long) this.currentBet));
    // Restarting the clock at six seconds and resetting spinIndex to 0 sets all three dice rolling
    // again.
    this.spinStartTime = System.currentTimeMillis();
    this.spinTimeLeft = 6L;
    this.spinning = true;
    this.spinIndex = 0;
  }
}
