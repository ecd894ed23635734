/*
 * Represents a seated player shown in themed lists. Money is kept as a long and rendered into two
 * cached texts each time setMoney runs. Changing money through setMoney or addMoney keeps those
 * texts current, while writing the field directly does not. The pressed image follows the ready
 * flag, and the hint comes from the room field.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Player2 implements Theme
{
    public int imageIndex;
    public boolean ready;
    public boolean active;
    public byte status;
    public int playerId;
    public int posX;
    public int posY;
    private int seat;
    public String name;
    public String displayName;
    public String moneyText;
    public String moneyTextLong;
    public String title;
    public String subtitle;
    public int bet;
    public ChatMessage room;
    long money = 0L;

	public Player2()
	{
		status = -1;
		textBox = null;
	}

	public final String getLabel()
	{
		return name;
	}
	
	public final void setName(String value)
	{
		name = value;
		// displayName is recomputed only here, so assigning name directly leaves it stale.
		displayName = Utils.truncate(name, 7);
	}

	public final void setSeat(int value)
	{
		seat = value;
	}

	public final int getSeat()
	{
		return seat;
	}

	public String toString()
	{
		return name;
	}

	public final void setMoney(long value)
	{
		money = value;
		// Negative totals clamp to zero, so addMoney(-500) on a balance of 300 stores 0 and builds
		// the texts for 0.
		if(money < 0L)
		{
			money = 0L;
		}
		String cleanV = Utils.formatGrouped(money);
		moneyText = new StringBuffer().append(cleanV).append(StringTable.getVietnameseText(202)).toString();
		moneyTextLong = new StringBuffer().append(cleanV).append(" ").append(StringTable.getVietnameseText(395)).toString();
	}

	public final String getBetText()
	{
		return new StringBuffer().append(bet).append("").toString();
	}

	public final void addMoney(long  value)
	{
		setMoney(money + value);
	}

	public final String getAppName()
	{
		return new StringBuffer().append(playerId).append("").toString();
	}

	public final long getMoney()
	{
		return money;
	}

	public final Image getNormalImage()
	{
		return Resources.getAvatar(playerId, imageIndex);
	}

	public final Image getPressedImage()
	{
		// When stateImages is still null, Resources are loaded the first time a pressed image is
		// requested.
		if(Resources.stateImages == null)
		{
			Resources.load();
		}
		if(ready)
		{
			return Resources.stateImages[3];
		}
		else
		{
			return Resources.stateImages[2];
		}
	}

	public final String getHint()
	{
		// room must be set before this is called.
		return room.user;
	}

	public final String getSubtitle()
	{
		// the money text is hidden while the list screen is in mode 2
		DialogManager screen = (DialogManager)Display2.getCurrentScreen();
		if(screen instanceof ChatScreen && ((ChatScreen)screen).mode == 2)
			return "";
		return moneyText;
	}

	public final String getDescription()
	{
		return title;
	}
	

	public final TextLabel getTextBox()
	{
		// The text box is created empty on first use and reused afterwards.
		textBox = textBox != null ? textBox : new TextLabel("");
		return textBox;
	}

	public static String describeSeat(byte peerInRoom, byte pos, byte type)
	{
		String key = "";
		 // A type of -1 returns an empty string. Any other type joins the item name for that type,
		 // string 290 with peerInRoom, and string 22 with pos.
		 if (type != (byte)-1)
		 {
			  key = new StringBuffer()
			   .append(MainMenu.getItemName(type)).append(", ")
			   .append(StringTable.getVietnameseText(290))
			   .append(" ")
			   .append(peerInRoom)
			   .append(", ")
			   .append(StringTable.getVietnameseText(22))
			   .append(" ")
			   .append(pos)
			   .toString();
		 }
		return key;
	 }

	public TextLabel textBox;
}
