/*
 * Holds one reward entry built from JSON strings: parseItem reads the id, image URL and name, and
 * parseReward reads money and message. toJson writes the wand count, the receive flag and the raw
 * item and reward strings back out. run needs parseItem to have set imageUrl first, and as a
 * Runnable it can be handed to a thread to fetch the image.
 */
package app.game;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class RewardItem implements Runnable {

   public Boolean canReceive;
   public String item;
   public String displayName;
   public String rewardData;
   public Integer money;
   public String message;
   public Integer wandCount;
   public Integer itemId;
   private String imageUrl;
   Image image;

   
   public final void setCanReceive(Boolean canReceive) {
      this.canReceive = canReceive;
   }

   public final void setWandCount(Integer wandCount) {
      this.wandCount = wandCount;
   }

   public final void parseItem(String item) {

      // The raw string is stored before parsing, so toJson echoes it unchanged even if parsing
      // fails.
      this.item = item;

      try {
    	  
         JsonBuilder json = new JsonBuilder(item);
         // A non-numeric id throws NumberFormatException, which this catch does not handle; fields
         // read before a ProtocolException stay set.
         this.itemId = Integer.valueOf(json.getString("id"));
         this.imageUrl = json.getString("imgUrl");
         this.displayName = json.getString("name");
         
      } catch (ProtocolException ex) {
    	  
         ex.printStackTrace();
         
      }
   }

   public final void parseReward(String reward) {
      this.rewardData = reward;

      try {
         JsonBuilder json = new JsonBuilder(reward);
         this.money = Integer.valueOf(json.getString("money"));
         this.message = json.getString("message");
      } catch (ProtocolException ex) {
         ex.printStackTrace();
      }

   }

   public final String toJson() {
      JsonBuilder json = new JsonBuilder();

      try {
    	  
         json.put("numWand", this.wandCount);
         json.put("canReceiveReward", this.canReceive);
         json.put("item", this.item);
         json.put("reward", this.rewardData);
         
      } catch (ProtocolException ex) {
    	  
         ex.printStackTrace();
         
      }
      return json.toString();
   }

   public final void run() {
      try {
    	  
         this.image = PromoItem.downloadImage(this.imageUrl);
         // Images at least 43 wide are scaled to 43 by 60, so a 100-wide image becomes 43x60;
         // narrower ones keep their size.
         if(this.image.getWidth() >= 43) {
            this.image = Display2.scaleImage(this.image, 43, 60);
         }
      } catch (IOException ex) {
    	  
         // On a download failure a placeholder image is used.
         this.image = Resources.getPlaceholderImage();
         
      }
   }
   
}
