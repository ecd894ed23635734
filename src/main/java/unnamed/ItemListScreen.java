/*
 * Lists items in a ChatList and handles apply, delete, paging and purchase commands for one of
 * several modes. Mode 0 wraps the list in three tabs that share one list object, and moves between
 * tabs with two keys. Other modes show a single selectable list. The menu items built here call
 * back into actionPerformed by id: 2 leads to 3, 203 leads to 204, and 101 leads to 201 or 202.
 * Purchases are recorded in the static pendingItems vector, which takePendingCount later drains by
 * image id.
 */
package unnamed;

import java.util.Vector;

public final class ItemListScreen extends DialogManager {
   private TabbedPanel tabs;
   private ChatList itemList;
   private MenuItem okCommand;
   private MenuItem backCommand;
   private int mode;
   /**
    * Zero-based page number. It is kept between 0 and itemCount - 1 before any page request is
    * sent.
    */
   private int page = 0;
   /**
    * Set by setItems and used as the number of pages: paging and the back command appear only when
    * it is above 1.
    */
   private int itemCount;
   /**
    * Shared by every instance. Entries are added on purchase confirmation (id 204) and removed by
    * takePendingCount. It is set to null once emptied.
    */
   private static Vector pendingItems;

   public ItemListScreen(int mode) {
      super(true);
      this.screenName = "ITEMLISTSCREEN";
      this.mode = mode;
      this.okCommand = new MenuItem(100, StringTable.getVietnameseText(50), this);
      this.backCommand = new MenuItem(101, StringTable.getVietnameseText(197), this);
      switch(mode) {
      case 0:
         this.leftCommand = this.okCommand;
         this.title = StringTable.getVietnameseText(18);
         this.tabs = new TabbedPanel(0, Renderer.barHeight, this.container.width, Display2.screenHeight - Renderer.footerHeight - Renderer.barHeight);
         this.itemList = new ChatList((String)null, 44, 0, 0, Display2.screenWidth, this.tabs.height - Renderer.titleHeight, (ActionListener)null);
         // all three tabs share the same list
         this.tabs.addTab(StringTable.getVietnameseText(443), this.itemList);
         this.tabs.addTab(StringTable.getVietnameseText(444), this.itemList);
         this.tabs.addTab(StringTable.getVietnameseText(445), this.itemList);
         this.tabs.changeListener = new NextLevelListener(this);
         this.container.add(this.tabs, false);
         this.tabs.focusTab(0);
         break;
      case 1:
      case 2:
         this.title = mode == 1?StringTable.getVietnameseText(388):StringTable.getVietnameseText(433);
         this.leftCommand = this.okCommand;
         this.itemList = new ChatList((String)null, 44, 0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.footerHeight - Renderer.barHeight, (ActionListener)null);
         this.itemList.selectable = true;
         this.container.add(this.itemList, false);
         break;
      case 3:
         this.title = mode == 1?StringTable.getVietnameseText(77):(mode == 2?StringTable.getVietnameseText(433):StringTable.getVietnameseText(388));
         this.leftCommand = this.okCommand;
         this.itemList = new ChatList((String)null, 44, 0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.footerHeight - Renderer.barHeight, (ActionListener)null);
         this.itemList.selectable = true;
         this.container.add(this.itemList, false);
         break;
      case 4:
         this.title = StringTable.getVietnameseText(124);
         this.leftCommand = this.okCommand;
         this.itemList = new ChatList((String)null, 44, 0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.footerHeight - Renderer.barHeight, (ActionListener)null);
         this.itemList.selectable = true;
         this.container.add(this.itemList, false);
         break;
      case 5:
         this.title = StringTable.getVietnameseText(129);
         this.leftCommand = this.okCommand;
         this.itemList = new ChatList((String)null, 44, 0, Renderer.barHeight, Display2.screenWidth, Display2.screenHeight - Renderer.footerHeight - Renderer.barHeight, (ActionListener)null);
         this.itemList.selectable = true;
         this.container.add(this.itemList, false);
      }

      // Screens narrower than 176 pixels show the list in a single column.
      if(Display2.screenWidth < 176) {
         this.itemList.setColumns(1);
      }

   }

   public final boolean checkKeys(int type, int keyCode) {
      // Tab keys are handled only in tabbed mode, while no dialog or menu is open; otherwise keys
      // go to the superclass.
      if(this.currentDialog == null && this.activeMenu == null && this.mode == 0 && this.tabs != null) {
         int index;
         // Key -3 moves to the previous tab and -4 to the next, limited to tabs 0 to 2. The key is
         // consumed even when the edge tab is already focused.
         if(type == 1 && keyCode == -3) {
            if((index = this.tabs.getSelectedIndex()) > 0) {
               this.tabs.focusTab(--index);
            }

            return true;
         }

         if(type == 1 && keyCode == -4) {
            if((index = this.tabs.getSelectedIndex()) < 2) {
               this.tabs.focusTab(++index);
            }

            return true;
         }
      }

      return super.checkKeys(type, keyCode);
   }

   public final void setItems(int count, Vector items) {
      this.itemCount = count;
      this.setItemList(items);
   }

   public final void setItemList(Vector items) {
      this.itemList.setItems(items, false);
      this.itemList.refresh();
      switch(this.mode) {
      case 0:
      case 3:
         // The right command appears only with two or more pages. Selecting an item then fires id
         // 203, which starts the purchase flow. Both modes fall through to break.
         this.rightCommand = this.itemCount < 2?null:this.backCommand;
         ((ChatList)this.itemList).selectCommand = new MenuItem(203, StringTable.getVietnameseText(26), this);
      case 1:
      default:
         break;
      // In mode 2 the list's left command is delete (id 2) and its select command applies the item
      // (id 1).
      case 2:
         ((ChatList)this.itemList).leftCommand = new MenuItem(2, StringTable.getVietnameseText(67), this);
         ((ChatList)this.itemList).selectCommand = new MenuItem(1, StringTable.getVietnameseText(39), this);
         // the list's delete takes the left key: the way back is on its right
         ((ChatList)this.itemList).rightCommand = this.okCommand;
      }

   }

   public final void actionPerformed(Object event) {
      MenuItem item;
      // The event is an array whose first element is the MenuItem that fired.
      switch((item = (MenuItem)((Object[])event)[0]).id) {
      case 1:
         StatusIcon selected;
         if((selected = (StatusIcon)this.itemList.getSelected()) != null) {
            // Choosing the id equal to the user's current avatar shows a notice and sends nothing.
            if(MainMenu.currentUser.imageIndex == selected.imageId) {
               Dialog.showTextOpt(StringTable.getVietnameseText(524), true);
               return;
            }

            Dialog.showRoomNotice(true);
            ServerManager.sendLevelUp(selected.imageId);
            return;
         }
         break;
      case 2:
         if((selected = (StatusIcon)this.itemList.getSelected()) != null) {
            // Asks for confirmation before deleting. Choosing the confirm item fires id 3 back
            // into this method.
            Dialog.showChoice(new StringBuffer().append(StringTable.getVietnameseText(21)).append(selected.name).append(" ?").toString(), new MenuItem(3, StringTable.getVietnameseText(67), this), MenuItem.backCommand);
            return;
         }
         break;
      case 3:
         if((selected = (StatusIcon)this.itemList.getSelected()) != null) {
            Dialog.showRoomNotice(true);
            // Level down is sent by ownerId, while level up sends imageId.
            ServerManager.sendLevelDown(selected.itemId);
            return;
         }
         break;
      case 100:
         // Closing also releases the shared resources loaded for the screen.
         this.close((Object)null);
         Resources.releaseResources();
         return;
      case 101:
         switch(this.mode) {
         case 0:
         case 3:
            // The page menu offers next only before the last page and previous only after the
            // first. For example, with 3 pages on page 0 only next is shown, and on page 2 only
            // previous. With one page or fewer the case falls through to return.
            if(this.itemCount > 1) {
               Vector pageMenu = new Vector();
               if(this.page < this.itemCount - 1) {
                  pageMenu.addElement(new MenuItem(202, StringTable.getVietnameseText(207), Resources.icons.createFrameImage(6), this));
               }

               if(this.page > 0) {
                  pageMenu.addElement(new MenuItem(201, StringTable.getVietnameseText(263), Resources.icons.createFrameImage(14), this));
               }

               this.showMenu(pageMenu, 0);
               return;
            }
         case 1:
         case 2:
         default:
            return;
         }
      case 201:
         this.changePage(false);
         return;
      case 202:
         this.changePage(true);
         return;
      case 203:
         if((selected = (StatusIcon)this.itemList.getSelected()) != null) {
            // The item's index field is compared with the user's money as its price. When money is
            // short, modes 0 and 3 show a message, and every mode returns without offering the
            // purchase.
            if(MainMenu.currentUser.getMoney() < selected.index) {
               switch(this.mode) {
               case 0:
               case 3:
                  String message;
                  Dialog.showTextOpt(message = new StringBuffer().append(StringTable.getVietnameseText(410)).append(MainMenu.currentUser.moneyTextLong).append(StringTable.getVietnameseText(406)).append(this.mode == 0?StringTable.getVietnameseText(18):StringTable.getVietnameseText(388)).append(StringTable.getVietnameseText(439)).append(".").toString(), false);
               case 1:
               case 2:
               default:
                  return;
               }
            }

            // Only modes 0 and 3 ask for confirmation. Confirming fires id 204.
            switch(this.mode) {
            case 0:
            case 3:
               Dialog.showChoice(new StringBuffer().append(StringTable.getVietnameseText(411)).append(MainMenu.currentUser.moneyTextLong).append(". ").append(StringTable.getVietnameseText(417)).append(this.mode == 0?StringTable.getVietnameseText(18):StringTable.getVietnameseText(388)).append(StringTable.getVietnameseText(439)).append("?").toString(), new MenuItem(204, StringTable.getVietnameseText(400), this), MenuItem.backCommand);
            case 1:
            case 2:
            }
         }

         return;
      case 204:
         if((selected = (StatusIcon)this.itemList.getSelected()) != null) {
            // Recreated on demand because takePendingCount sets the vector to null when it
            // empties.
            if(pendingItems == null) {
               pendingItems = new Vector();
            }

            pendingItems.addElement(selected);
            Dialog.showRoomNotice(true);
            // Mode 0 sends the image id as a single int, while mode 3 sends it inside a
            // one-element id list.
            switch(this.mode) {
            case 0:
               ServerManager.sendRawInt(selected.imageId);
               return;
            case 1:
            case 2:
            default:
               return;
            case 3:
               ServerManager.sendIdList(new int[]{selected.imageId});
               return;
            }
         }

         return;
      default:
         super.actionPerformed(event);
      }

   }

   /**
    * Returns the index value of the most recently added pending item with the given image id, and
    * removes that item. Returns 0 when nothing matches. For example, with entries (id 7, 500) then
    * (id 7, 300), a call with 7 returns 300 and leaves the first entry.
    */
   public static int takePendingCount(int id) {
      if(pendingItems != null && !pendingItems.isEmpty()) {
         int index = pendingItems.size();

         // The scan runs from the end, so removing an element does not shift any index still to be
         // visited.
         while(--index >= 0) {
            if(((StatusIcon)pendingItems.elementAt(index)).imageId == id) {
               int cost = ((StatusIcon)pendingItems.elementAt(index)).index;
               pendingItems.removeElementAt(index);
               if(pendingItems.isEmpty()) {
                  pendingItems = null;
               }

               return cost;
            }
         }

         return 0;
      } else {
         return 0;
      }
   }

   private void changePage(boolean next) {
      try {
         if(next) {
            ++this.page;
         } else {
            --this.page;
         }

         // Without tabs, tab 0 is assumed.
         int tab = this.tabs == null?0:this.tabs.getSelectedTabIndex();
         // The page is moved first and checked afterwards. Out-of-range pages send nothing, and so
         // does a negative tab index. Exceptions are swallowed.
         if(this.page < 0 || this.page > this.itemCount - 1 || tab < 0) {
            return;
         }

         Dialog.showRoomNotice(true);
         if(this.mode == 0) {
            // the tab is sent one-based
            ServerManager.sendPageRequest(this.page, ++tab);
            return;
         }

         if(this.mode == 3) {
            // Mode 3 sends action 2 with the page narrowed to a byte and two zero arguments.
            ServerManager.sendTripleAction(2, (byte)this.page, (byte)0, (byte)0);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Shows a notice, then removes every list item whose itemId equals the given id. Any exception
    * is swallowed.
    */
   public final void removeItems(int ownerId) {
      try {
         Dialog.showTextOpt(StringTable.getVietnameseText(522), true);
         int index = this.itemList.items.size();

         // Walking backwards lets matching items be removed without skipping their neighbours.
         while(--index >= 0) {
            if(((StatusIcon)this.itemList.items.elementAt(index)).itemId == ownerId) {
               this.itemList.items.removeElementAt(index);
            }
         }

      } catch (Exception e) {
      }
   }

   /**
    * Static accessor for other classes: it resets the page to 0 and always returns 0, ignoring the
    * value argument.
    */
   static int resetPage(ItemListScreen screen, int value) {
      screen.page = 0;
      return 0;
   }

   static TabbedPanel getTabs(ItemListScreen screen) {
      return screen.tabs;
   }

   /**
    * Resets the static pending vector. clears sets it to null, and the static initializer
    * registers the class with number 30 before calling this.
    */
   public static void cinitclone() {
      pendingItems = new Vector();
   }

   public static void clears() {
      pendingItems =  null;
   }
   static {
      Static.regClass(30);
      cinitclone();
   }
}
