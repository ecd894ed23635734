/*
 * Lists quests as rows whose action button depends on each quest's action type, and turns those
 * buttons into server requests or new screens. rebuildList creates the list container once and
 * refills it. onQuestsUpdated keeps the first pending request, drops a type-8 quest and opens an
 * input dialog whose OK (id 11) sends the typed text with that request's detail. Accept and submit
 * wrap the focused quest in a QuestList and send it as RequestBuilder JSON, with the nested object
 * unescaped through replaceAll.
 */
package app.game;

import java.util.Vector;

public final class QuestMenu extends BaseScreen
  implements ActionListener
{
  private Vector quests;
  private PromoItem selectedQuest;
  private Container questList;
  private MenuItem pendingRequest;
  private Command backButton;

  public QuestMenu(Vector quests)
  {
    super(true);
    this.screenName = "WINFREE";
    this.title = LocaleStrings.get(76);

    Resources.loadIcons();
    this.backButton = new Command(0, LocaleStrings.get(50), this);
    this.backCommand = this.backButton;

    this.quests = quests;
    rebuildList(quests);
  }

  public final void actionPerformed(Object action)
  {
    super.actionPerformed(action);
    switch (((Command)((Object[])action)[0]).id) {
    // Closes whatever screen is current on the display, not necessarily this one.
    case 0:
      ((BaseScreen)Display2.getCurrent()).close(null);
      return;
    case 10:
      Network.send(3001);
      return;
    case 11:
      // Without a pending request the OK press does nothing.
      if (this.pendingRequest != null) {
        InputDialog dialog = (InputDialog)currentDialog;
        // detail must parse as an integer, or parseInt throws.
        Network.send(3002, Integer.parseInt(this.pendingRequest.detail), dialog.inputField.getText());

        hideDialog(); return;
      }
      break;
    case 13: {
      // Acts on the focused row, whose model is the quest that owns the pressed button.
      MessagePanel panel = (MessagePanel)questList.selectedChild;
      this.selectedQuest = ((PromoItem)panel.model);

      Vector selection;
      (selection = new Vector()).addElement(this.selectedQuest);
      // The single quest goes into a one-element array because QuestList serialises arrays.
      PromoItem[] selectedQuests = new PromoItem[selection.size()];
      selection.copyInto(selectedQuests);
      QuestList questData;
      (questData = new QuestList()).setQuests(selectedQuests);
      RequestBuilder request;
      (request = new RequestBuilder()).command = "ACCEPT_QUEST";
      request.data = questData.toJson();
      // Unescape the nested JSON so the quest data is sent as an object, not a string
      Network.send(2800, replaceAll("}\"", "}", replaceAll("\"{", "{", replaceAll("\\", "", request.toJson()))));

      return;
    }
    case 14: {
      MessagePanel panel = (MessagePanel)questList.selectedChild;
      this.selectedQuest = ((PromoItem)panel.model);
      Vector selection;
      (selection = new Vector()).addElement(this.selectedQuest);
      PromoItem[] selectedQuests = new PromoItem[selection.size()];
      selection.copyInto(selectedQuests);
      QuestList questData;
      (questData = new QuestList()).setQuests(selectedQuests);
      RequestBuilder request;
      (request = new RequestBuilder()).command = "SUBMIT_QUEST";
      request.data = questData.toJson();
      // Same request shape as accept above, differing only in the command name.
      Network.send(2800, replaceAll("}\"", "}", replaceAll("\"{", "{", replaceAll("\\", "", request.toJson()))));

      return;
    }
    case 15: {
      BetScreen3 betScreen;
      betScreen = new BetScreen3();
      betScreen.switchToMe(0, true);
      return;
    }
    case 16: {
      HalloweenScreen halloweenScreen = new HalloweenScreen();
      halloweenScreen.switchToMe(0, true);
      return;
    }
    default:
      break;
    }
  }

  public final void onQuestsUpdated(Vector requests)
  {
    // Only the first request is used; an empty vector leaves the screen unchanged.
    if (requests.size() > 0) {
      this.pendingRequest = ((MenuItem)requests.elementAt(0));
      Network.request(3003, Integer.parseInt(this.pendingRequest.detail));
      for (int i = 0; i < this.quests.size(); i++) {
        PromoItem quest = (PromoItem)this.quests.elementAt(i);
        if (quest.getActionType().intValue() == 8) {
          // Breaking right after the removal keeps the loop index valid, and only the first type-8
          // quest is removed.
          this.quests.removeElementAt(i);
          rebuildList(this.quests);
          break;
        }
      }

      Command okCommand = new Command(11, LocaleStrings.get(241), this);
      Dialog.showProgress(this.pendingRequest.title, okCommand, Command.cancelCommand, 0);
    }
  }

  // Replaces every occurrence of target in text with replacement.
  public static String replaceAll(String target, String replacement, String text)
  {
    int i;
    // Each pass rebuilds the string around the first match and searches again from the start;
    // replacing the quote-and-brace pair with a brace in x"{y finds it at index 1 and yields x{y.
    while ((i = text.indexOf(target)) >= 0) {
      // A match at the start has no prefix, so only the tail after the target is kept.
      if (i == 0) {
        text = new StringBuffer().append(replacement).append(text.substring(target.length())).toString();
      } else {
        text = new StringBuffer().append(text.substring(0, i)).append(replacement).append(text.substring(i + target.length())).toString();
      }
    }
    return text;
  }

  public final void rebuildList(Vector items)
  {
    // The container is created once and reused; later calls only clear and refill it.
    if (this.questList == null) {
      this.questList = new Container(0, Layout.footerHeight, Display2.width, Display2.height - Layout.footerHeight - Layout.titleHeight);
      this.questList.scrollableY = true;
    }
    this.questList.clear();

    int count = items.size();
    for (int j = 0; j < count; j++) {
      PromoItem quest = (PromoItem)items.elementAt(j);
      MessagePanel panel = new MessagePanel(quest, 0, 0, Display2.width, Layout.rowHeight);
      panel.smallFont = panel.textFont = Resources.bodyFont;
      // Action types 0, 3, 8, 14 and 18 map to command ids 13, 14, 10, 15 and 16; other types get
      // no action button.
      switch (quest.getActionType().intValue())
      {
      case 0:
        panel.actionButton = new Command(13, quest.buttonTitle, this);
        break;
      case 3:
        panel.actionButton = new Command(14, quest.buttonTitle, this);
        break;
      case 8:
        panel.actionButton = new Command(10, quest.buttonTitle, this);
        break;
      case 14:
        panel.actionButton = new Command(15, quest.buttonTitle, this);
        break;
      case 18:
        panel.actionButton = new Command(16, quest.buttonTitle, this);
        break;
      default:
        break;
      }
      this.questList.add(panel, false);
    }

    this.root.add(this.questList, false);
    this.questList.setColumns(1);
    // Focus moves to the first row only when there is one.
    if (count > 0)
      this.questList.getChild(0).focusSelf();
  }
}
