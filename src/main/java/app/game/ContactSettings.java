/*
 * Holds two flags set by setters and serializes them as a JSON object under their field names.
 */
package app.game;

public final class ContactSettings {
   private boolean contactStatus;
   private boolean notificationStatus;

   public final void setContactStatus(boolean status) {
      this.contactStatus = status;
   }

   public final void setNotificationStatus(boolean status) {
      this.notificationStatus = status;
   }

   public final String serialize() {
      JsonObject json = new JsonObject();

      try {
         json.put("contactStatus", this.contactStatus);
         json.put("notificationStatus", this.notificationStatus);
      } catch (ProtocolException e) {
         e.printStackTrace();
      }

      return json.toString();
   }
}
