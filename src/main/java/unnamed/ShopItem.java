/*
 * Holds one shop entry. parseJson fills it from JSON, toJson writes status, description and itemId
 * back under the keys status, des and item, and run loads the entry's image from imageUrl.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ShopItem implements Runnable
{

    public final void setDescription(String d)
    {
        description = d;
    }

    public final void setStatus(Integer i)
    {
        status = i;
    }

    public final void parseJson(String data)
    {
        // itemId keeps the whole raw JSON text, which toJson later writes under item.
        itemId = data;
        try{
        JsonObject jb = new JsonObject(data);
        Integer.valueOf(jb.getString("id"));
        imageUrl = jb.getString("imgUrl");
        name = jb.getString("name");
        } catch(ProtocolException e)
        {
            e.printStackTrace();
        }
    }

    public final String toJson()
    {
        JsonObject jb = new JsonObject();
        try{
            jb.put("status", status);
            jb.put("des", description);
            jb.put("item", itemId);
        } catch(ProtocolException je){je.printStackTrace();}
        return jb.toString();
    }

    public final void run()
    {
        try
        {
            image = Banner.loadImage(imageUrl);
            // Images 40 px wide or wider become 40 by 40, narrower ones keep their own size, and
            // an IOException yields the placeholder.
            if(image.getWidth() >= 40)
                image = Display2.scaleImage(image, 40, 40);
        }
        catch(IOException e)
        {
            image = Resources.getPlaceholder();
        }
    }

    public String itemId;
    private String imageUrl;
    public String name;
    public String description;
    public Integer status;
    Image image;
}
