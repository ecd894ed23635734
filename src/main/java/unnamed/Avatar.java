/*
 * Supplies the images and texts for one user entry through the Theme methods. The normal image
 * comes from the shared icon table by iconIndex, and the pressed image is one of four rank tiers.
 * The subtitle is a "rank-id" string that is built once and cached.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Avatar implements Theme {
   public int id;
   public String name;
   public byte kind;
   public int rank;
   public int iconIndex;
   private String key;

   public final Image getNormalImage() {
      return Resources.iconImages == null?null:Resources.iconImages[this.iconIndex];
   }

   public final Image getPressedImage() {
      if(Resources.rankImages == null) {
         return null;
      } else if(this.rank < 5) {
         return Resources.rankImages[0];
      } else if(this.rank < 50) {
         return Resources.rankImages[1];
      } else {
         return this.rank < 125?Resources.rankImages[2]:Resources.rankImages[3];
      }
   }

   public final String getLabel() {
      return this.name;
   }

   public final String getSubtitle() {
      // Rank 7 with id 42 gives "7-42". Because the result is cached in key, later changes to rank
      // or id are not reflected.
      return this.key == null?(this.key = new StringBuffer().append(this.rank).append("-").append(this.id).toString()):this.key;
   }

   public final String getHint() {
      return null;
   }

   public final String getDescription() {
      return null;
   }
}
