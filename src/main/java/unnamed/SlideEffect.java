package unnamed;

import javax.microedition.lcdui.Graphics;

 /**
  * Text or icon that moves by its speed on each update and removes itself from DialogManager once
  * its target is reached.
  */
 public final class SlideEffect extends BaseComponent {
    
    private int posX = 0 ;
    private int posY = 0 ;
    private int targetX ;
    private int targetY ;
    private int anchor = Graphics.HCENTER | Graphics.TOP ;
    private int imageIndex = -1 ; 
    private int speedY ;
    private int speedX ; 
    private Font font = Resources.defaultFont ;
    private boolean linear = false ;
    private String text ;
    private boolean xDone = false ;
    private boolean yDone = false ; 
    
    /**
     * this constructor slides an icon from the top of the screen down to the bottom
     * 
     * @param p_iconIndex : index of the image in Resources
     */
    public SlideEffect( int p_iconIndex)
    {   
        // Only Y moves, at 2 px per update. speedX stays 0, so X counts as done at once.
        this.posX = this.targetX = Display2.centerX ;   
        this.posY = 0 ;
        this.speedY = 2 ;
        this.targetY = Display2.screenHeight ;
        this.imageIndex = p_iconIndex ;
        this.anchor = Graphics.HCENTER | Graphics.TOP ;
        
        
    } 
    
    /**
     * this constructor is used to animation slide a text
     * 
     * @param x : x of start and target
     * @param y : start y
     * @param text : text to be shown
     * @param speedY : +:move to bottom ; - move to top
     */
    public SlideEffect( int x, int y, String text, int speedY ){
           // the position = target
            this.speedY = speedY ;
            this.posX = this.targetX = x ;
            // The target is 30 px from the start in the direction of speedY: y 100 with speedY -3
            // gives 70.
            this.posY = y ; 
            // calculate the targetY ;
            this.targetY = ( speedY > 0?(y + 30):(y - 30) ) ;
            this.text = text ;
    }
    
    public SlideEffect( int x, int y, String text, int speedY , Font font){
        this.speedY = speedY ;
        this.posX = this.targetX = x ;
        // Same as the previous constructor, but with a 40 px distance and a caller-supplied font.
        this.posY = y ; 
        // calculate the targetY ;
        this.targetY = ( speedY > 0?(y + 40):(y - 40) ) ;
        this.text = text ;
        this.font = font ;
    }
    
    /** 
     * create the slide that moves in a straight line from start to end
     * 
     * @param text
     * @param p_startX start x 
     * @param p_startY start y 
     * @param p_endX end x 
     * @param p_endY end y
     * @param speedX ++ : move from left to right ; - move from right to left
     * @param speedY ++ : move from Top to bottom ; - move from bottom to top
     * @param reverse unused
     */
    public SlideEffect( String text,
                        int p_startX, int p_startY,
                        int p_endX, int p_endY,
                        int speedX, int speedY, boolean reverse )
    {
            this.speedX = speedX ;
            this.speedY = speedY ;
            this.targetX = p_endX ;
            this.targetY = p_endY ;
            this.posX = p_startX ;
            this.posY = p_startY ;
            this.text = text ;
            this.linear = true ;
    }
    
    public void paint() {
		
		// Non-empty text takes precedence. The image is drawn only when text is null or empty, and
		// it is centred instead of using anchor.
		if(text != null && !"".equals(text) )  {
			font.drawString( Display2.graphics , text, posX , posY, anchor);
		}
		else if( this.imageIndex != -1 ){
			Display2.graphics.drawImage( Resources.getImage( imageIndex ), posX, posY, Graphics.HCENTER | Graphics.VCENTER );			
		}
	}

	public void update() {
            if( this.linear ){
                this.posY += this.speedY ;
                this.posX += this.speedX ;
                
                // Removal needs posX and posY each at or past its target in the direction of its
                // speed (or a speed of zero).
                if( this.speedX == 0 || ( posX >= targetX && this.speedX > 0 ) || ( this.speedX < 0 && posX <= targetX ) ){
                    // target y passed in the direction of travel
                    if( this.speedY == 0 || ( posY >= targetY && this.speedY > 0 ) || ( this.speedY < 0 && posY <= targetY ) ){
                        DialogManager.removeEffect( this ) ;
                    }
                }
            }
            else{
                // move each axis until its target is reached
                if( posY != targetY && yDone == false ){
                    posY += speedY ;
                }

                if( posX != targetX && xDone == false ){
                    posX += speedX ;
                }

                if( speedX == 0 || 
                    ( speedX > 0 && posX >= targetX ) || 
                    ( speedX < 0 && posX <= targetX ) )
                {
                    xDone = true ;
                }

                if( speedY == 0 ||
                    ( speedY > 0 && posY >= targetY ) ||
                    ( speedY < 0 && posY <= targetY ) )
                {
                    yDone = true ;
                }

                if ( xDone && yDone ){
                    DialogManager.removeEffect( this ) ;
                }  
            }
	}
	
	/**
	 * add an effect to the screen 
	 * @param effect : the effect
	 */
	public static void play( BaseComponent effect  ){
               
            // Only adds the effect. update later calls DialogManager.removeEffect to drop it.
            DialogManager.addEffect( effect ) ;
        
	}
        


}
