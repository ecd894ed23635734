/*
 * Menu screen with three layouts chosen by the static menuType: 0 and 1 show a two-column grid of
 * slots taken from MainMenu tab arrays, and 2 shows two fixed shop slots. The constructor sets the
 * title and soft-key commands, onShowed rebuilds the grid for types 0 and 1 each time the screen
 * appears, and actionPerformed routes command ids to navigation, the pop-up menu, logout or shop
 * requests. The static selectedIndex outlives screen instances, so the slot last focused is
 * focused again when a screen is built or shown. Menu images are loaded in the constructor and
 * released in onClosed.
 */
package app.game;

import java.util.Vector;

final public class HomeScreen extends BaseScreen {

   private Command2 inventoryButton;
 
   private Command2 rewardButton;
   private Command2 mainButton;
   private Command2 gameButton;
   /**
    * Index of the focused grid slot, shared by all instances; it is saved on key presses, pointer
    * presses, opening the menu and shop picks, and restored on show and on menu close.
    */
   public static int selectedIndex;
   private Container shopList;
   /**
    * Static rather than per instance, so onShowed, goBack and pointerPressed use the type of the
    * screen most recently constructed.
    */
   public static int menuType;

   /**
    * True only between onShowMenu and the next hideMenu, so hideMenu refocuses the grid only when
    * this screen opened the menu.
    */
   private boolean menuOpen = false;

   static {
      Static.regClass(16);
      cinitclone();
   }

   /**
    * The type is stored before the switch because onShowed and goBack read it later.
    */
   public HomeScreen(int menuType) {
      super(true);
      Resources.loadMenuImages();
      HomeScreen.menuType = menuType;
      switch(menuType) {
      case 0:
         this.screenId = "MAINMENU";
         // Without a current ticket the title is a fixed locale string; otherwise it is the
         // account name.
         this.title = MainMenu.currentTicket == null?LocaleStrings.getString(224):Network.account.name;
         TableScreen.tableName = Network.account.name;
         this.mainButton = new Command2(1, LocaleStrings.getString(197), this);
         this.rewardButton = new Command2(3, LocaleStrings.getString(334), this);
         this.rewardButton.icon = Resources.icons.getIcon(24);
         this.inventoryButton = MainMenu.homeItem;
         this.leftCommand = this.mainButton;
         // the main menu continues with the game menu setup below
       
      case 1:

         // Reached both for type 1 and, by fall-through, for type 0, so a type-0 screen ends up
         // with these id, title and buttons but keeps the reward button from case 0.
         this.screenId = "GAMEMENU";
         this.title =  LocaleStrings.getString(135);
         this.gameButton = new Command2(0, LocaleStrings.getString(50), this);
         this.gameButton.icon = Resources.icons.getIcon(36);
         this.mainButton = new Command2(1, LocaleStrings.getString(197), this);
         this.inventoryButton = MainMenu.homeItem;
         
         this.leftCommand = this.mainButton;
         
         return;
         
      case 2:
    	  this.screenId = "SHOPMENU";
    	  this.title = LocaleStrings.getString(330);
          
    	  this.mainButton = new Command2(1, LocaleStrings.getString(197), this);
	      this.gameButton = new Command2(0, LocaleStrings.getString(50), this);
	        
	      this.rightCommand = this.gameButton;
	      this.leftCommand = this.mainButton;
	         
	      // Shop commands 100 and 101 correspond to slots 0 and 1, matching the indexes
	      // actionPerformed stores in selectedIndex.
	      PlayerSlot bps[] = new PlayerSlot[2];
	      bps[0] = new PlayerSlot(9, LocaleStrings.getString(18), new Command2(100, LocaleStrings.getString(300), this));
	      bps[1] = new PlayerSlot(10, LocaleStrings.getString(388), new Command2(101, LocaleStrings.getString(300), this));

	      shopList = HomeScreen.buildList(bps);
	      
	      content.add(shopList, false);
	      
	      shopList.getItem(HomeScreen.selectedIndex).focus();
    	  
    	  return;
      }
   }

   public final void hideMenu(){
	   super.hideMenu();
   
	   if(this.menuOpen) {
		   if(shopList.getItem(HomeScreen.selectedIndex) != null) {
			   shopList.getItem(HomeScreen.selectedIndex).focus();
		   }
		   
		   this.menuOpen = false;
	   }

   }
   

   
   /**
    * Types 0 and 1 replace the grid on every show, so the content holds only the newest list; type
    * 2 keeps the grid built in the constructor.
    */
   public final void onShowed() {
      super.onShowed();
      Resources.loadMenuIcons(menuType);
      
      switch(menuType){
      case 0:
    	  PlayerSlot.cardSheet = Resources.mainMenuSheet;
          PlayerSlot.cardSize = 48;
          this.shopList = HomeScreen.buildList(MainMenu.tabs);
          this.content.removeAll();
          this.content.add(shopList, false);
          break;
      case 1:
    	  PlayerSlot.cardSheet = Resources.gameMenuSheet;
          PlayerSlot.cardSize = 53;
          this.shopList = HomeScreen.buildList(MainMenu.ticketTabs);
          this.content.removeAll();
          this.content.add(shopList, false);
          break;
      }

      // The bounds check guards against an index saved from a longer list, for example index 3
      // after switching to a grid of two slots.
      if(shopList != null && HomeScreen.selectedIndex < this.shopList.getItemCount()) {
    	  if(shopList.getItem(HomeScreen.selectedIndex) != null) {
    		  this.shopList.getItem(HomeScreen.selectedIndex).focus();
    	  }
      }
      
   }
   
   public final void onClosed() {
      super.onClosed();
      Resources.unloadMenuImages();
      
   }
   
   
   /**************************************************
   * Method: buildList
   * Description: lays the slots out in a two-column container
   * Parameters: bps 
   * Returns: the container, or null without slots
   **************************************************/
   private static Container buildList(PlayerSlot bps[]) {
      // A null array gives a null grid, which is why onShowed checks shopList before refocusing.
      if(bps == null){
    	  return null;
      }
      
      // The grid starts below the header and is the display height minus two header heights,
      // leaving room for a header and a footer.
      Container ls = new Container(0, PaintUtil.headerHeight, Display2.width, Display2.height - (PaintUtil.headerHeight << 1));
      ls.layoutMode = 0;

      for(int i = 0; i < bps.length; i++) {
         // Null entries are skipped, so gaps in the tab array do not leave empty cells.
         if(bps[i] != null) {
        	 
            bps[i].clearDragFlags();
            ls.add(bps[i], false);
         }
      }

      ls.gridMode = true;
      ls.scrollable = true;
      ls.padding = PaintUtil.margin;
      ls.setColumns(2);

      for(int i = 0; i < bps.length; i++) {
         if(bps[i] != null) {
            bps[i].x = (bps[i].x + bps[i].width / 2 - ls.width / 2 - ls.padding) * bps[i].width;
            bps[i].y = (bps[i].y + bps[i].height / 2 - ls.height / 2 - ls.padding) * bps[i].height;
         }
      }
      
      return ls;
   }
   

   /**
    * The argument is an array whose first element is the command that fired; its id chooses the
    * branch.
    */
   public final void actionPerformed(Object obj) {
      Command2 button;
      switch((button = (Command2)((Object[])obj)[0]).id) {
         
      case 0:
         this.goBack();
         break;
      
      case 1:
         this.onShowMenu();
         break;

      // Logout: disconnect first, then reset the session state.
      case 3:
         Network.disconnect();
         MainMenu.resetSession();
         return;

      case 100:
       
    	  // Saving the index before the request lets the grid refocus this slot when the screen is
    	  // shown again.
    	  HomeScreen.selectedIndex = 0;
         Dialog.showError(LocaleStrings.getString(262), false);
         Network.requestItemList(0, 1);
         
         return;

      case 101:
       
    	  HomeScreen.selectedIndex = 1;
         Dialog.showError(LocaleStrings.getString(262), false);
         Network.requestFilteredList(2, (byte)0, (byte)0, (byte)0);
         
         return;

      default:
        
         super.actionPerformed(obj);
         break;
      }
   }

   
   /**
    * Type 0 performs its right command; types 1 and 2 leave by building a new main-menu screen.
    */
   protected final void goBack(){

      switch(menuType){
         
      case 0:
         this.rightCommand.perform(new Object[] {
            					this.rightCommand
         					   });
         return;
     
      case 1:
    	  
         // Reset to 0 because the main-menu grid has different slots from the game menu.
         HomeScreen.selectedIndex = 0;
         new HomeScreen(0).switchToMe(-1);
         return;
      
      case 2:
    	  
    	  new HomeScreen(0).switchToMe(-1);
    	  return;
      }
      
      
   }
   

   /**
    * Records the focused slot after the base class handles the key, only when no menu is open;
    * always returns false.
    */
   public final boolean checkKeys(int keyCode, int keyState) {
      super.checkKeys(keyCode, keyState);
      if(keyCode == 0 && keyState != -5 && this.menu == null) {
         HomeScreen.selectedIndex = this.shopList.getFocusedIndex();

      }
      return false;
   }

   public final void pointerPressed(int x, int y) {
      super.pointerPressed(x, y);
      
      // Only while this screen is current with no dialog or menu, and never for the shop type, so
      // taps on an overlay do not overwrite the saved slot.
      if(Display2.getCurrentScreen() instanceof HomeScreen && this.dialog == null && this.menu == null && menuType != 2) {
    	 
    	  HomeScreen.selectedIndex = this.shopList.getFocusedIndex();

      }
      
   }
   
   
   /**
    * Acts as a toggle: a second call closes the open menu instead of opening another one.
    */
   public final void onShowMenu() {
      if(this.menu != null) {
    	  
         this.hideMenu();
         return;
      }

      Vector v = new Vector();
      
      switch(menuType) {

      case 0:{
    	  // MAIN MENU
         v.addElement(MainMenu.cartItem);
         v.addElement(MainMenu.priceItem);
         v.addElement(this.rewardButton);
         v.addElement(this.inventoryButton);
         break;
      }
      
      case 1:{
    	  // GAME MENU
    	  v.addElement(MainMenu.cartItem);
          v.addElement(MainMenu.priceItem);
          v.addElement(this.gameButton);
          
          break;
      }
      
      case 2:{
    	  // SHOP MENU
    	  v.addElement(MainMenu.priceItem);
          v.addElement(MainMenu.cartItem);
          
          break;
      }
      
      }
      
      this.menuOpen = true;
      // The focus is saved before the menu takes it so hideMenu can restore it.
      HomeScreen.selectedIndex = this.shopList.getFocusedIndex();
     
      this.showMenu(v, 0);
   }
   

   /**
    * Builds a settings object with both flags off, wraps it as data of a GET_QUEST_LIST JSON
    * request and sends it with code 2800.
    */
   public static void sendQuestListRequest() {
      ContactSettings settings = new ContactSettings();
      settings.setContactStatus(false);
      settings.setNotificationStatus(false);
      JsonRequest request = new JsonRequest();
      request.command = "GET_QUEST_LIST";
      request.data = settings.serialize();
      Network.sendJson(2800, request.toJson());
   }

   /**
    * Run from the static initializer, so the first screen defaults to the main-menu type.
    */
   public static void cinitclone() {
	   menuType = 0;
   }
   
   /**
    * Resets both shared statics, so the next screen starts at type 0 with slot 0 focused.
    */
   public static void clears(){
	   
	    HomeScreen.selectedIndex = 0;
		 menuType = 0;
   }
   
   
   
}
