/*
 * Holds one player's display data for lists and seats: name, money texts, status, ready flag and
 * bet. setMoney keeps the short and long money strings consistent with the stored amount, while
 * the Drawable getters give the texts and icons a list shows.
 */
package app.game;

import javax.microedition.lcdui.Image;

public class Player2 implements Drawable
{
  public byte seatIndex = -1;
  public PlayerRecord seat;

  public int imageCol;
  public int imageRow;
  public String name;
  public String nameKey;
  private int rank;
  private long money;
  public String moneyText;
  public String statusText;
  public String moneyTextLong;
  public int posX;
  public int posY;
  public boolean active;
  public boolean ready;
  public String nameText;
  public TextComponent inputField = (TextComponent)null;
  public int bet;

  public final String getLabel()
  {
    return this.name;
  }

  public final void setName(String newName)
  {
    this.name = newName;
    // Also keeps the name as returned by StringUtil.truncate with length 7.
    this.nameKey = StringUtil.truncate(newName, 7);
  }

  public final void setRank(int newRank)
  {
    this.rank = newRank;
  }

  public final int getRank()
  {
    return this.rank;
  }

  public String toString()
  {
    return this.name;
  }

  /**
   * Negative amounts are stored as 0 before the texts are rebuilt. So addMoney(-500) on a balance
   * of 300 leaves 0, and moneyText shows the formatted 0.
   */
  public final void setMoney(long amount)
  {
    this.money = amount;

    if (this.money < 0L)
    {
      this.money = 0L;
    }

    String formatted = StringUtil.formatCount(this.money);
    this.moneyText = formatted + StringTable.getString(202);
    this.moneyTextLong = formatted + " " + StringTable.getString(395);
  }

  public final String getBetText()
  {
    return this.bet + "";
  }

  public final void addMoney(long delta)
  {
    this.setMoney(this.money + delta);
  }

  public final long getMoney()
  {
    return this.money;
  }

  public final Image getIcon()
  {
    return Assets.getImage(this.imageCol, this.imageRow);
  }

  public final Image getIconSelected()
  {
    if (Assets.statusIcons == null)
    {
      // Loads assets on first use. A ready player gets status icon 3 and others get icon 2, the
      // same pair GameIcon uses.
      Assets.load();
    }

    return this.ready ? Assets.statusIcons[3] : Assets.statusIcons[2];
  }

  public final String getDescription()
  {
    // seat must be set before a list asks for the description, or this dereferences null.
    return this.seat.description;
  }

  public final String getHint()
  {
    // The current screen is cast to DialogScreen first, so this fails if another screen type is
    // showing.
    DialogScreen screen = (DialogScreen)AppDisplay.currentScreen();

    if (screen instanceof ChatScreen)
    {
      ChatScreen chat = (ChatScreen)screen;

      // A chat screen in mode 2 shows an empty hint instead of the money text.
      if (chat.mode == 2)
      {
        return "";
      }
    }

    return this.moneyText;
  }

  public final String getTooltip()
  {
    return this.statusText;
  }

  public static String formatSeatInfo(byte roomNumber, byte tableNumber, byte screenId)
  {
    String info = "";

    // A screenId of -1 yields an empty string. Otherwise the result reads like "title, <string
    // 290> 3, <string 22> 5".
    if (screenId != -1)
    {
      info = MainMenu.getScreenTitle(screenId) + ", " + StringTable.getString(290) + " " + roomNumber + ", " + StringTable.getString(22) + " " + tableNumber;
    }

    return info;
  }

  public final TextComponent getInputField()
  {
    // Created once on first request and reused afterwards.
    this.inputField = this.inputField != null ? this.inputField : new TextComponent("");
    return this.inputField;
  }
}
