/*
 * Holds one reward entry. parseUser and parseReward keep their raw JSON strings in item and reward
 * and pull selected fields out of them. toJson sends those raw strings back with the wand count
 * and eligibility flag. run loads the user's image from imgUrl, so parseUser must have set the URL
 * first.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class RewardInfo implements Runnable {
    public String item;
    public Integer userId;
    private String imageUrl;
    public String userName;
    public Integer wandCount;
    public Boolean canReceiveReward;
    public String reward;
    public Integer money;
    public String message;
    Image image;

    public final void setCanReceiveReward(Boolean val) {
        this.canReceiveReward = val;
    }

    public final void setWandCount(Integer val) {
        this.wandCount = val;
    }

    public final void parseUser(String json) {
        this.item = json;
        try {
            JsonObject parser = new JsonObject(json);
            // A non-numeric id throws NumberFormatException, which this catch does not cover; a
            // ProtocolException leaves the fields read so far set and the rest unchanged.
            this.userId = Integer.valueOf(parser.getString("id"));
            this.imageUrl = parser.getString("imgUrl");
            this.userName = parser.getString("name");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    public final void parseReward(String json) {
        this.reward = json;
        try {
            JsonObject parser = new JsonObject(json);
            this.money = Integer.valueOf(parser.getString("money"));
            this.message = parser.getString("message");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    public final String toJson() {
        JsonObject serializer = new JsonObject();
        try {
            serializer.put("numWand", this.wandCount);
            serializer.put("canReceiveReward", this.canReceiveReward);
            // item and reward go out as their raw JSON text, put as string values.
            serializer.put("item", this.item);
            serializer.put("reward", this.reward);
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        return serializer.toString();
    }

    // loads the item image, falling back to the default image on failure
    public final void run() {
        try {
            this.image = Banner.loadImage(this.imageUrl);
            // Images 43 pixels wide or wider are scaled to 43 by 60; narrower ones keep their
            // size.
            if (this.image.getWidth() >= 43)
                this.image = Display2.scaleImage(this.image, 43, 60);
        } catch (IOException e) {
            this.image = Resources.getPlaceholder();
        }
    }
}
