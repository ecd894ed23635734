package app.game;

/**
 * Moves text or an image each step toward a target and removes itself on arrival.
 */
public final class MoveEffect extends Effect {
   private int x = 0;
   private int y = 0;
   private int targetX;
   private int targetY;
   private int align = 17;
   private int imageId = -1;
   private int stepY;
   private int stepX;
   private Font textRenderer = Resources.getFont();
   private boolean stepped = false;
   private String text;
   private boolean xDone = false;
   private boolean yDone = false;

   /**
    * stepX stays 0, so only y moves, from the top to screenHeight at 2 px a step.
    */
   public MoveEffect(int imageId) {
      this.targetX = this.x = Display2.screenEdge;
      this.y = 0;
      this.stepY = 2;
      this.targetY = Display2.screenHeight;
      this.imageId = imageId;
      this.align = 17;
   }

   public MoveEffect(int x, int y, String text, int stepY) {
      this.stepY = stepY;
      this.targetX = this.x = x;
      this.targetY = this.y = y;
      // Text drifts 30 px down for a positive stepY and up otherwise. stepX is 0, so x counts as
      // done at once.
      if(stepY > 0) {
         this.targetY += 30;
      } else {
         this.targetY -= 30;
      }

      this.text = text;
   }

   public MoveEffect(int x, int y, String text, int stepY, Font textRenderer) {
      this.stepY = stepY;
      this.targetX = this.x = x;
      this.targetY = this.y = y;
      if(stepY > 0) {
         this.targetY += 40;
      } else {
         this.targetY -= 40;
      }

      this.text = text;
      this.textRenderer = textRenderer;
   }

   public MoveEffect(String text, int x, int y, int targetX, int targetY, int stepX, int stepY, boolean flag) {
      this.stepX = stepX;
      this.stepY = stepY;
      this.targetX = targetX;
      this.targetY = targetY;
      this.x = x;
      this.y = y;
      this.text = text;
      this.stepped = true;
   }

   public final void paint() {
      // Non-empty text takes precedence; otherwise the image is drawn if one was set.
      if(this.text != null && !"".equals(this.text)) {
         this.textRenderer.drawText(Display2.graphics, this.text, this.x, this.y, this.align);
      } else if(this.imageId != -1) {
         Display2.graphics.drawImage(Resources.getImage(this.imageId), this.x, this.y, 3);
      }

   }

   public final void step() {
      if(this.stepped) {
         this.y += this.stepY;
         this.x += this.stepX;
         // Removal needs x and y each at or past its target in its direction of travel (or a step
         // of 0).
         if(!(this.stepX == 0 || this.stepX > 0 && this.x >= this.targetX || this.stepX < 0 && this.x <= this.targetX)
               || !(this.stepY == 0 || this.stepY > 0 && this.y >= this.targetY || this.stepY < 0 && this.y <= this.targetY)) {
            return;
         }

         BaseScreen.removeEffect(this);
      } else {
         // An axis can overshoot by less than a step: y 0, target 5, step 2 stops at 6.
         if(this.y != this.targetY && !this.yDone) {
            this.y += this.stepY;
         }

         if(this.x != this.targetX && !this.xDone) {
            this.x += this.stepX;
         }

         // A zero step counts as done immediately.
         if(this.stepX == 0 || this.stepX > 0 && this.x >= this.targetX || this.stepX < 0 && this.x <= this.targetX) {
            this.xDone = true;
         }

         if(this.stepY == 0 || this.stepY > 0 && this.y >= this.targetY || this.stepY < 0 && this.y <= this.targetY) {
            this.yDone = true;
         }

         if(this.xDone && this.yDone) {
            BaseScreen.removeEffect(this);
         }
      }
   }

   public static void play(Effect effect) {
      BaseScreen.addEffect(effect);
   }
}
