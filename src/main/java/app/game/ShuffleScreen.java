package app.game;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Grid of icons that flashes a random highlight for three seconds, then marks the cards named by
 * the server with their counts.
 */
public final class ShuffleScreen extends BaseScreen implements ActionListener {
   private CountOverlay[] cards;
   private Container grid;
   private Vector items;
   private Command2 backButton;
   private int credits;
   private long deadline;
   private long now;
   private int lastIndex;
   private int pickedIndex;
   private int[] targetIds;
   private int[] targetCounts;
   private boolean revealing;

   public ShuffleScreen() {
      super(true);
      // Paired with releaseAssets in onClosed. onShowed retains again on every show.
      Resources.retainAssets();
      super.title = LocaleStrings.getString(122);
      super.optionsButton = new Command2(0, LocaleStrings.getString(197), this);
      super.moreButton = new Command2(1, LocaleStrings.getString(50), this);
      this.backButton = new Command2(2, LocaleStrings.getString(122), this);
      super.activeButton = this.backButton;
      (this.grid = new Container(0, PaintUtil.footerHeight, Display2.screenWidth, Display2.screenHeight - PaintUtil.footerHeight)).scrollable = true;
      this.addWidget(this.grid);
      this.grid.refresh();
      this.revealing = false;
      // cards stays null until setItems runs, and startReveal needs it set.
      Network.sendRequest(2105);
      Network.sendRequest(2101);
   }

   /**
    * Builds one 45x45 cell per item, with image name "cb" plus the item's imageId. Every element
    * must be a GameIcon.
    */
   public final void setItems(Vector items) {
      this.hideDialog();
      this.items = items;
      this.cards = new CountOverlay[this.items.size()];

      for(int i = 0; i < this.cards.length; ++i) {
         this.cards[i] = new CountOverlay();
         this.cards[i].setBounds(0, 0, 45, 45);
         this.cards[i].alignMode = 1;
         Image image = Packet.loadImage("cb" + ((GameIcon) this.items.elementAt(i)).imageId);
         this.cards[i].setImage(image);
         this.grid.addItem(this.cards[i], false);
      }

      this.grid.selected = 0;
      this.grid.padding = PaintUtil.margin;
      this.grid.setCols(2);
   }

   public final void setCredits(int credits) {
      Dialog.showError(LocaleStrings.getString(262), false);
      this.credits = credits;
      this.title = LocaleStrings.getString(122) + " (" + credits + ")";
   }

   /**
    * ids and counts are parallel arrays. The summed counts are taken from credits, so credits 100
    * with counts {1,2} leaves 97.
    */
   public final void startReveal(int[] ids, int[] counts) {
      // A deadline of zero means no reveal is running. update clears it once time passes.
      this.deadline = System.currentTimeMillis() + 3000L;
      this.revealing = false;
      this.pickedIndex = 0;
      this.lastIndex = 0;

      for(int i = 0; i < this.cards.length; ++i) {
         this.cards[i].setHighlighted(false);
         this.cards[i].revealed = false;
         this.cards[i].resetScroll(0);
      }

      this.revealing = true;
      this.targetIds = ids;
      this.targetCounts = counts;
      int total = 0;

      for(int i = 0; i < counts.length; ++i) {
         total += counts[i];
      }

      this.credits -= total;
      this.title = LocaleStrings.getString(122) + " (" + this.credits + ")";
   }

   public final void onShowed() {
      super.onShowed();
      Resources.retainAssets();
   }

   public final void onClosed() {
      super.onClosed();
      Resources.releaseAssets();
   }

   public final void paintChildren() {
      super.paintChildren();
      if(this.deadline != 0L) {
         // Integer division: 2999 ms left gives 2, but 999 ms gives 0, so the reveal branch can
         // run up to a second before the deadline.
         long secondsLeft = (this.deadline - this.now) / 1000L;
         if(secondsLeft > 0L) {
            // keep highlighting a random card until the countdown ends
            this.cards[this.lastIndex].setHighlighted(false);
            Random random;
            // Picks 0..length-1. This needs at least one card, because nextInt(0) throws.
            this.pickedIndex = (random = new Random()).nextInt(this.cards.length - 1 + 1);
            this.cards[this.pickedIndex].setHighlighted(true);
            this.lastIndex = this.pickedIndex;
         } else if(this.revealing) {
            this.revealing = false;
            this.cards[this.lastIndex].setHighlighted(false);
            this.cards[this.pickedIndex].setHighlighted(false);

            // Each target id marks the first item with the same imageId. Ids with no match are
            // skipped.
            for(int i = 0; i < this.targetIds.length; ++i) {
               for(int j = 0; j < this.items.size(); ++j) {
                  if(this.targetIds[i] == ((GameIcon) this.items.elementAt(j)).imageId) {
                     this.cards[j].setHighlighted(true);
                     this.cards[j].resetScroll(this.targetCounts[i]);
                     this.cards[j].revealed = true;
                     break;
                  }
               }
            }

         }
      }
   }

   public final void update() {
      super.update();
      // The back button is withheld while the countdown runs and restored when it ends.
      if(this.deadline != 0L) {
         this.now = System.currentTimeMillis();
         if(this.now > this.deadline) {
            this.deadline = 0L;
            super.activeButton = this.backButton;
         } else {
            super.activeButton = null;
         }
      }
   }

   public final void actionPerformed(Object source) {
      super.actionPerformed(source);
      Command2 command;
      Vector menu;
      // source is an Object[] whose first element is the command.
      switch((command = (Command2)((Object[])source)[0]).id) {
      case 0:
         (menu = new Vector()).addElement(new Command2(3, LocaleStrings.getString(124), Resources.buttonIcons.get(49), this));
         menu.addElement(new Command2(4, LocaleStrings.getString(129), Resources.buttonIcons.get(48), this));
         this.showMenu(menu, 0);
         return;
      case 1:
         ((BaseScreen) Display2.getCurrentScreen()).close(null);
         return;
      case 2:
         (menu = new Vector()).addElement(new Command2(5, new StringBuffer().append("1 ").append(LocaleStrings.getString(571)).toString(), Resources.buttonIcons.get(9), this));
         menu.addElement(new Command2(6, "10 " + LocaleStrings.getString(571), Resources.buttonIcons.get(9), this));
         menu.addElement(new Command2(7, "100 " + LocaleStrings.getString(571), Resources.buttonIcons.get(9), this));
         this.showMenu(menu, 2);
         return;
      case 3:
         Dialog.showError(LocaleStrings.getString(262), false);
         Network.sendRequest(2103);
         return;
      case 4:
         Dialog.showError(LocaleStrings.getString(262), false);
         Network.sendRequest(2104);
         return;
      case 5:
         Network.sendBet(1);
         return;
      case 6:
         Network.sendBet(10);
         return;
      case 7:
         Network.sendBet(100);
         return;
      default:
      }
   }

   public final boolean checkKeys(int action, int keyCode) {
      // These four key codes are swallowed on press when no dialog or overlay is open, so they
      // never reach the base screen.
      if((keyCode == -2 || keyCode == -1 || keyCode == -3 || keyCode == -4) && action == 0 && super.dialog == null && super.overlay == null) {
         return true;
      } else {
         return super.checkKeys(action, keyCode);
      }
   }

   public final void pointerPressed(int x, int y) {
      // Outside a dialog or overlay, only presses in the bottom strip of headerHeight pixels are
      // passed on.
      if(super.dialog != null || super.overlay != null || y > Display2.screenHeight - PaintUtil.headerHeight) {
         super.pointerPressed(x, y);
      }

   }
}
