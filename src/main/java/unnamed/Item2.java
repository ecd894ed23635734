/*
 * Represents an entry in a themed list, whose byte type, fixed in the constructor, chooses how its
 * normal and pressed images are found. Types 0 to 2 load the shared Resources first. Its label is
 * name, its hint is description, and setIndex stores the index and builds the subtitle key from
 * it.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Item2 implements Theme
{
	private String key;
	public String description;
	public int level;
	public int imageId;
	protected byte type;
	public int index;
	/** Id of the item this entry stands for, sent when it is given back. */
	public int itemId;
	public int count;

	public Item2(byte type)
	{
		this.type = type;
		switch(type)
		{
		case 0:
		case 1:
		case 2:
			Resources.load();
		default:
			break;
		}
	}

	public Item2()
	{
	}

	public final void setIndex(int value)
	{
		index = value;
		// For index 7 the key becomes "7$".
		key = new StringBuffer().append("").append(value).append("$").toString();
	}

	@Override
	public Image getNormalImage()
	{
		switch(type)
		{
		case 0:
		case 2:
			return Resources.getImage(imageId);
		case 1:
			return Resources.getImageAlt(imageId);
		case 3:
			// Type 3 loads its image by the name "cb" followed by imageId, for example "cb12" for
			// imageId 12.
			String cardId = new StringBuffer().append("cb").append(imageId).toString();
			return Packet.loadImage(cardId);
		default:
			return null;
		}
	}

	@Override
	public Image getPressedImage()
	{
		switch(type)
		{
		case 0:
		case 1:
			// Items at or below the current user's money get state image 3; the rest get 2.
			if(index <= MainMenu.currentUser.getMoney())
				return Resources.stateImages[3];
			else 
				return Resources.stateImages[2];
		case 2:
			// Type 2 marks only the entry whose imageId matches the current user's imageIndex;
			// every other entry has no pressed image.
			if(MainMenu.currentUser.imageIndex == imageId)
				return Resources.stateImages[3];		
			else 
				return null;
		case 3:
			return null;
		default:
			return null;
		}
	}

	@Override
	public final String getLabel()
	{
		return name;
	}

	@Override
	public final String getHint()
	{
		return description;
	}

	@Override
	public final String getSubtitle()
	{
		return key;
	}

	@Override
	public final String getDescription()
	{
		return null;
	}
	
	public String name;
}
