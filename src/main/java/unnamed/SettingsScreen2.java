/*
 * Works on a static settings array: settings[0] comes from the stored "sound" value, settings[1]
 * from "vibrate" and settings[2] from "lang", each left at 0 when nothing is stored. The screen
 * shows a slider bound to settings[1] and a language entry. Picking a language applies and stores
 * it at once. Saving stores the slider value, rebuilds main-menu texts, sends the language to the
 * server and returns to the screen that show pushed.
 */
package unnamed;

import java.util.Vector;

public final class SettingsScreen2 extends DialogManager implements ActionListener {
  public static int[] settings;
  private MenuItem langVi;
  private MenuItem langEn;
  private MenuItem langButton;
  private MenuItem saveButton;
  private MenuItem backButton;
  private MenuItem moreButton;
  
  private SelectableItem langLabel;
  private SliderWidget soundPicker;
  private TextLabel titleLabel;
  
  static {
    Static.regClass(39);
    
    // Runs once when the class loads, so settings exists before any constructor reads it.
    cinitclone();
  }
  
  public SettingsScreen2() {
    super(true);
    this.langVi = new MenuItem(StringTable.getVietnameseText(384), this);
    this.langEn = new MenuItem(StringTable.getVietnameseText(101), this);
    this.langButton = new MenuItem(StringTable.getVietnameseText(300), this);
    this.langLabel = new SelectableItem(this.langButton, Resources.mainFont);
    this.titleLabel = new TextLabel(StringTable.getVietnameseText(383));
    this.saveButton = new MenuItem(StringTable.getVietnameseText(241), this);
    this.backButton = new MenuItem(StringTable.getVietnameseText(50), this);
    this.moreButton = new MenuItem(StringTable.getVietnameseText(197), this);
    
    Resources.loadCommonResources();
    this.title = StringTable.getVietnameseText(329);
    
    this.screenName = "SETTING";
    this.rightCommand = MainMenu.action33Button;
    this.leftCommand = this.saveButton;
    
    // The slider images loaded here are set back to null in onClosed.
    ResourceLoader.setResourcePath(Resources.resourcePath);
    Resources.sliderTrack = ResourceLoader.loadImageEntry(8);
    Resources.sliderKnob = ResourceLoader.loadImageEntry(9);
    
    this.titleLabel.setBounds(10, Renderer.titleHeight << 1, this.container.width - 2 * this.container.padding - 20, Renderer.titleHeight);
    
    this.soundPicker = new SliderWidget(20, Renderer.titleHeight * 3, this.container.width - 40);
    // The slider starts at settings[1], and its changes reach actionPerformed through listener3.
    this.soundPicker.value = settings[1];
    this.soundPicker.listener3 = this;
    this.container.add(this.titleLabel, false);
    this.container.add(this.soundPicker, false);
    this.soundPicker.takeFocus();
    
    this.langLabel.setBounds(10, Renderer.titleHeight << 2, this.container.width - 2 * this.container.padding - 35, Renderer.titleHeight);
    this.container.add(this.langLabel, false);
    
    // With no stored choice, the current text of string 383 decides: "Vibrate" shows English as
    // selected, and anything else shows Vietnamese.
    String lang = Packet.readSetting("lang");
    if (lang == null) {
      if (StringTable.getVietnameseText(383).equals("Vibrate")) {
        this.langLabel.setText(StringTable.getVietnameseText(178) + ": " + this.langEn.label);
      } else {
        this.langLabel.setText(StringTable.getVietnameseText(178) + ": " + this.langVi.label);
      }
    } else {
      if ("L_VI".equals(lang)) {
        this.langLabel.setText(StringTable.getVietnameseText(178) + ": " + this.langVi.label);
      } else {
        this.langLabel.setText(StringTable.getVietnameseText(178) + ": " + this.langEn.label);
      }
    }
  }
  
  public final void actionPerformed(Object eventSource) {
    MenuItem selected = (MenuItem) ((Object[]) eventSource)[0];
    if (selected == this.langVi || selected == this.langEn) {
      byte selectedLang;
      // langVi selects language 0 and langEn selects 1. The choice is stored as "L_VI" or "L_EN",
      // and every label on this screen is reread in the new language.
      StringTable.language = (selectedLang = (byte) (selected == this.langVi ? 0 : 1));
      Packet.saveString("lang", (selectedLang == 0) ? "L_VI" : "L_EN");
      this.langEn.icon = null;
      this.langVi.icon = null;
      this.langVi.label = StringTable.getVietnameseText(384);
      this.langEn.label = StringTable.getVietnameseText(101);
      this.langLabel.setText(StringTable.getVietnameseText(178) + ": " + ((selected == this.langVi) ? this.langVi.label : this.langEn.label));
      this.langButton.label = StringTable.getVietnameseText(300);
      this.titleLabel.setText(StringTable.getVietnameseText(383));
      this.rightCommand.label = StringTable.getVietnameseText(49);
      this.title = StringTable.getVietnameseText(329);
      return;
    } 
    if (selected == this.langButton) {
      Vector languages = new Vector();
      languages.addElement(this.langVi);
      languages.addElement(this.langEn);
      showMenu(languages, 2);
      return;
    } 
    if (selected == this.saveButton) {
      // Only settings[1] is written out on save.
      Packet.saveInt("vibrate", settings[1]);
      MainMenu.refreshButtonLabels();
      MainMenu.buildTabs();
      MainMenu.loadLanguage();
      RoomListScreen.loadTitles();
      ServerManager.sendLanguage();
      ((DialogManager) history.pop()).switchToMe(-1);
      close(null);
      MainMenu.showLoginScreen();
      return;
    } 
    if (selected == this.backButton) {
      close(null);
    } else if (selected == this.moreButton)  {
      Vector buttonStack = new Vector();
      buttonStack.addElement(this.saveButton);
      buttonStack.addElement(MainMenu.action33Button);
      buttonStack.addElement(this.backButton);
      showMenu(buttonStack, 0);
    } else {
      // Any event that is not one of the menu items is taken as a slider change, with the slider
      // as the second element of the event array.
      SliderWidget slider = (SliderWidget) ((Object[])eventSource)[1];
      settings[1] = slider.value;
    }
  }
  
  /**
   * Opens the screen over the current one, which is pushed so that saving returns to it.
   */
  public final void show(boolean pushHistory) {
    history.push(Display2.getCurrentScreen());
    switchToMe(1, pushHistory);
  }

  public final void onClosed() {
    super.onClosed();
    Resources.sliderTrack = null;
    Resources.sliderKnob = null;
    Resources.settingsImage = null;
  }
  
  public static void cinitclone() {
    settings = new int[3];
    Integer vibrate = Packet.loadInt("vibrate");
    Integer sound = Packet.loadInt("sound");
    Integer lang = Packet.loadInt("lang");
    if (vibrate != null) {
      settings[1] = vibrate;
    }
    if (sound != null) {
      settings[0] = sound;
    }
    if (lang != null) {
      settings[2] = lang;
    }
  }
  
  /**
   * After this, settings must be reassigned, for example by cinitclone, before another screen is
   * built, because the constructor reads settings[1].
   */
  public static void clears() {
    settings = null;
  }
}
