package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * A quest of the quest list (GET_QUEST_LIST), shown in a MessageItem: the title is the label and
 * the description is wrapped below it. actionType selects the row's button in QuestScreen.
 */
public final class Banner implements Theme
{
    private String id;
    private String title;
    private String description;
    private String imageUrl;
    private Integer actionType;
    public String buttonTitle;

    public final void setId(String id)
    {
        this.id = id;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public final void setButtonTitle(String buttonTitle)
    {
        this.buttonTitle = buttonTitle;
    }

    public final void setActionType(Integer actionType)
    {
        this.actionType = actionType;
    }

    public final Integer getActionType()
    {
        return actionType;
    }

    /**
     * Writes the quest back under the keys it was read from. A failed put is printed, and
     * whatever was built so far is returned.
     */
    public final String toJson()
    {
        JsonObject json = new JsonObject();
        try
        {
            json.put("id", id);
            json.put("title", title);
            json.put("description", description);
            json.put("buttonTitle", buttonTitle);
            json.put("actionType", actionType);
            json.put("urlImage", imageUrl);
        }
        catch (ProtocolException e)
        {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Downloads an image over HTTP. Any connection or read failure is an IOException; data that is
     * not an image makes createImage throw IllegalArgumentException.
     */
    public static Image loadImage(String url) throws IOException
    {
        HttpConnection connection = null;
        InputStream in = null;
        try
        {
            connection = (HttpConnection) Connector.open(url);
            in = connection.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
            byte[] data = out.toByteArray();
            return Image.createImage(data, 0, data.length);
        }
        finally
        {
            if (in != null)
            {
                in.close();
            }
            if (connection != null)
            {
                connection.close();
            }
        }
    }

    public final Image getNormalImage()
    {
        return null;
    }

    public final Image getPressedImage()
    {
        return null;
    }

    public final String getLabel()
    {
        return title;
    }

    public final String getHint()
    {
        return null;
    }

    public final String getSubtitle()
    {
        return null;
    }

    public final String getDescription()
    {
        return description;
    }
}
