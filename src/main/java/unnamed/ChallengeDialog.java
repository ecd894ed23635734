/*
 * Shows one reward request as a bordered row. The avatar sits in a 43-pixel left column, with the
 * title and message labels beside it and a 60-pixel button on the right. The title prefix and the
 * button text depend on canReceiveReward, and on whether userId is 5. Painting loads the avatar
 * lazily: the first paint without an image starts the RewardInfo as a thread and stores a
 * placeholder. Later paints reuse the stored image while it is non-null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ChallengeDialog extends Panel {
   /**
    * Width of the avatar column. Both labels start at this x, and the avatar is centred inside
    * this column.
    */
   private int labelWidth = 43;
   private Font titleFont = Resources.font;
   private Font bodyFont = Resources.messageFont;
   RewardInfo request;

   public ChallengeDialog(RewardInfo request, int x, int y, int width, int height) {
      super(0, 0, width, height);
      this.layoutMode = 1;
      this.request = request;
      WrappedTextWidget titleLabel;
      (titleLabel = new WrappedTextWidget()).setBounds(this.labelWidth, 0, width - this.labelWidth - 60, Renderer.barHeight);
      // With width 240, the labels span x 43 to 180 (240 - 43 - 60 = 137 wide), and the button
      // occupies x 175 to 235.
      titleLabel.alignment = 20;
      titleLabel.verticallyScrollable = false;
      if(this.request.canReceiveReward) {
         titleLabel.setText(new StringBuffer().append(StringTable.getVietnameseText(380)).append(this.request.userName).toString(), this.titleFont);
      } else {
         titleLabel.setText(new StringBuffer().append(StringTable.getVietnameseText(381)).append(this.request.userName).toString(), this.titleFont);
      }

      this.add(titleLabel, false);
      WrappedTextWidget messageLabel;
      (messageLabel = new WrappedTextWidget()).setBounds(this.labelWidth, this.titleFont.getHeight() + 1, width - this.labelWidth - 60, Renderer.itemHeight + 20);
      messageLabel.alignment = 20;
      messageLabel.verticallyScrollable = false;
      messageLabel.setText(this.request.message, this.bodyFont);
      this.add(messageLabel, false);
      WrappedTextWidget rewardButton;
      (rewardButton = new ColoredPanel2(this)).setBounds(width - 65, (height >> 1) - 13, 60, Renderer.barHeight + 4);
      rewardButton.alignment = 17;
      rewardButton.verticallyScrollable = false;
      if(this.request.canReceiveReward) {
         // A user id of 5 shows a fixed string instead of the money amount.
         if(this.request.userId.intValue() == 5) {
            rewardButton.setText(StringTable.getVietnameseText(379), this.titleFont);
         } else {
            rewardButton.setText(this.request.money.toString(), this.titleFont);
         }
      } else {
         rewardButton.setText(StringTable.getVietnameseText(377), this.titleFont);
      }

      this.add(rewardButton, false);
      // Bounds are set again after the children are added, with the same values as the super
      // constructor.
      this.setBounds(0, 0, width, height);
   }

   public final void paintContent() {
      RewardInfo info;
      Image avatar;
      if((info = this.request).image != null) {
         avatar = info.image;
      } else {
         // start loading the real avatar and show a placeholder meanwhile
         (new Thread(info)).start();
         // Storing the placeholder keeps later paints from starting another loader thread, as long
         // as the placeholder is not null.
         info.image = Resources.getPlaceholder();
         avatar = info.image;
      }

      if(avatar != null) {
         // Anchor 3 is HCENTER|VCENTER, so the image is centred on the column's midpoint and the
         // row's vertical middle.
         Display2.graphics.drawImage(avatar, Renderer.iconGap + (this.labelWidth >> 1), this.height >> 1, 3);
      }

      super.paintContent();
   }

   public final void paintBackground() {
      // When dirty, the focus frame is drawn under the white rounded outline. The outline itself
      // is drawn on every paint.
      if(this.dirty) {
         Resources.focusFrame.draw(0, 0, this.width, this.height - 1, false);
      }

      Display2.graphics.setColor(16777215);
      Display2.graphics.drawRoundRect(2, 0, this.width - 3, this.height - 1, 6, 6);
   }
}
