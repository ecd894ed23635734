/*
 * Lists quests as rows whose select command depends on each quest's action type, and turns each
 * command into a server request or a new screen. Types 0 and 3 send ACCEPT_QUEST or SUBMIT_QUEST
 * with the quest as JSON, and type 8 sends code 3001. onQuestSelected stores the first received
 * entry, sends code 3003, drops the type-8 quest and opens a panel whose confirm (command 11)
 * sends the typed text as code 3002. Types 14 and 18 push this screen on history and open other
 * screens.
 */
package unnamed;

import java.util.Vector;

public final class QuestScreen extends DialogManager implements ActionListener {
  private MenuItem backButton;
  private Panel questList;
  private Vector quests;
  private Banner selectedQuest;
  private EntryInfo pendingQuest;

  public QuestScreen(Vector vector) {
    super(true);
    screenName = "WINFREE";
    title = StringTable.getVietnameseText(76);
    Resources.loadQuestAssets();
    backButton = new MenuItem(0,StringTable.getVietnameseText(50), this);
    rightCommand = backButton;
    quests = vector;
    refreshQuestList(vector);
  }

public final void actionPerformed(Object obj)
{
        // The base handler runs first for every command. The default branch passes the same array
        // to it a second time.
        super.actionPerformed(obj);
        Object objs[] = (Object[])obj;
        MenuItem eventButton = (MenuItem)objs[0];
        int commandType = eventButton.id;

        switch(commandType){
            case 0:{
                DialogManager screen1 = (DialogManager)Display2.getCurrentScreen();
                screen1.close(null);
                break;
            }
            case 13:{
                // The focused row must be a MessageItem that wraps a Banner, or the cast fails.
                selectedQuest = (Banner)((MessageItem)questList.focusedChild).item;
                Vector vector1 = new Vector();
                vector1.addElement(selectedQuest);
                Vector vector2 = vector1;
                // The single quest goes into a one-element array because QuestSerializer takes an
                // array.
                Banner banners[] = new Banner[vector1.size()];
                vector2.copyInto(banners);
                QuestSerializer serializer = new QuestSerializer();
                serializer.setQuests(banners);
                Request builder = new Request();
                builder.command = "ACCEPT_QUEST";
                builder.data = serializer.toJson();
                String payload = builder.build();
                // If the data is embedded as a quoted, escaped string, such as
                // "data":"{\"quests\":[]}", these three replacements turn it into
                // "data":{"quests":[]}. Every backslash is removed, including any inside quest
                // text.
                payload = replaceAll("\\", "", payload);
                payload = replaceAll("\"{", "{", payload);
                payload = replaceAll("}\"", "}", payload);
                ServerManager.sendLoginData(2800, payload);
                break;
            }
            case 14:{
                selectedQuest = (Banner)((MessageItem)questList.focusedChild).item;
                Vector vector1 = new Vector();
                vector1.addElement(selectedQuest);
                Vector vector2 = vector1;
                Banner banners[] = new Banner[vector1.size()];
                vector2.copyInto(banners);
                QuestSerializer serializer = new QuestSerializer();
                serializer.setQuests(banners);
                Request builder = new Request();
                builder.command = "SUBMIT_QUEST";
                builder.data = serializer.toJson();
                String payload = builder.build();
                payload = replaceAll("\\", "", payload);
                payload = replaceAll("\"{", "{", payload);
                payload = replaceAll("}\"", "}", payload);
                ServerManager.sendLoginData(2800, payload);
                break;
            }
            case 15:{
                // This screen is pushed on history before switching, so that going back can return
                // here.
                history.push(this);
                BetScreen2 betScreen = new BetScreen2();
                betScreen.switchToMe(0, true);
                break;
            }
            case 16:{
                history.push(this);
                HalloweenQuestScreen screen1 = new HalloweenQuestScreen();
                screen1.switchToMe(0, true);
                break;
            }


            case 10:
              ServerManager.sendCommand(3001);
              break;

            case 11:
              // Acts only after onQuestSelected has stored an entry. Its subtitle must parse as an
              // int, or NumberFormatException is thrown.
              if(pendingQuest != null) {
                InputDialog dialog1 = (InputDialog) DialogManager.currentDialog;
                ServerManager.sendValue3002(3002, Integer.parseInt(pendingQuest.subtitle),dialog1.textField.getText());
                super.hideDialog();
              }
              break;

            default:
                super.actionPerformed(objs);
                break;
        }
    }


  /**
   * Only the first entry is used. Its subtitle is parsed as an int and sent with code 3003.
   */
  public final void onQuestSelected(Vector vector) {
    if (vector.size() > 0) {
      pendingQuest = (EntryInfo) vector.elementAt(0);
      ServerManager.sendValue3003(3003, Integer.parseInt(pendingQuest.subtitle));

      for(int index = 0; index < quests.size(); index++) {
        Banner b = (Banner)quests.elementAt(index);
        if(b.getActionType().intValue() == 8){
          // The loop stops after the first removal, so only one type-8 quest is removed and the
          // shifted indices are never read.
          quests.removeElementAt(index);
          QuestScreen.this.refreshQuestList(quests);
          break;
        }

      }

      MenuItem button1 = new MenuItem(11, StringTable.getVietnameseText(241), this);
      Dialog.createPanel(pendingQuest.name, button1, MenuItem.backCommand, 0);
    }
  }

  /**
   * Replaces every occurrence by searching again from the start after each replacement. For
   * example, replaceAll("}\"", "}", "a}\"b}\"") gives "a}b}". oldString must be non-empty and
   * newString must not contain it, or the loop never ends.
   */
  public static String replaceAll(String oldString, String newString, String message) {
    while (true) {
      int pos = message.indexOf(oldString);
      // A match at index 0 is handled here because the test below treats pos <= 0 as no match.
      if (pos == 0) {
        message = new StringBuffer().append(newString).append(message.substring(oldString.length())).toString();
        continue;
      }
      if (pos <= 0) {
        return message;
      }
      message = new StringBuffer().append(message.substring(0, pos)).append(newString).append(message.substring(pos + oldString.length())).toString();
    }
  }

  /**
   * Creates the list panel once, then clears and refills it on each call. Rows whose action type
   * is not in the switch get no select command. The panel is added to the container on every call.
   */
  public final void refreshQuestList(Vector vector) {
    if (questList == null) {
      questList = new Panel(0, Renderer.barHeight, Display2.screenWidth, (Display2.screenHeight - Renderer.barHeight) - Renderer.footerHeight);
      questList.verticallyScrollable = true;
    }
        questList.clear();
        int itemCount = vector.size();
        for(int i = 0; i<itemCount; ++i){
            Banner banner1 = (Banner)vector.elementAt(i);
            MessageItem msgView = new MessageItem(banner1, 0, 0, Display2.screenWidth, Renderer.itemHeight);
            msgView.textFont = msgView.selectedTextFont = Resources.listFont;
            switch(banner1.getActionType().intValue()){
              case 0:{
                  msgView.selectCommand = new MenuItem(13, banner1.buttonTitle, this);
                  break;
              }
              case 3:{
                  msgView.selectCommand = new MenuItem(14, banner1.buttonTitle, this);
                  break;
              }
              case 8:{
                  msgView.selectCommand = new MenuItem(10, banner1.buttonTitle, this);
                  break;
              }
              case 14:{
                  msgView.selectCommand = new MenuItem(15, banner1.buttonTitle, this);
                  break;
              }

              case 18:{
                msgView.selectCommand = new MenuItem(16, banner1.buttonTitle, this);
                break;
              }

            }
            questList.add(msgView, false);
        }
    container.add(questList, false);
    // Layout mode is applied after the rows are added. The first row takes focus when any exist.
    questList.setLayoutMode(1);
    if (itemCount > 0) {
      questList.getItem(0).takeFocus();
    }
  }
}
