/*
 * Shows and saves language and vibrate settings. A static initializer loads the persisted ints
 * into settings before any instance exists, and the constructor reads settings[1] into the slider.
 * Slider moves write back to settings[1]; Save persists only that value, rebuilds the localized
 * menus and returns to the screen below. Choosing a language switches LocaleStrings at once,
 * stores it and relabels this screen's widgets in place.
 */
package app.game;

import java.util.Vector;

public final class SettingsScreen extends BaseScreen implements ActionListener {
    private MenuButton langViButton = new MenuButton(LocaleStrings.getString(384), this);
    private MenuButton langEnButton = new MenuButton(LocaleStrings.getString(101), this);
    private MenuButton langButton = new MenuButton(LocaleStrings.getString(300), this);
    private MenuButton saveButton = new MenuButton(LocaleStrings.getString(241), this);
    private MenuButton backButton = new MenuButton(LocaleStrings.getString(50), this);
    private MenuButton optionsButton = new MenuButton(LocaleStrings.getString(197), this);

    private SelectableMenu settingLabel = new SelectableMenu(langButton, Resources.font);
    private Slider vibrateChoice;
    private Label titleLabel = new Label(LocaleStrings.getString(383));
    /**
     * Indexed as 0 = sound, 1 = vibrate and 2 = lang, matching the keys loaded in cinitclone.
     * Missing keys leave 0.
     */
    public static int[] settings;

    static {
        Static.regClass(39);
        // Runs at class load, so settings exists before the constructor reads settings[1].
        cinitclone();
    }

    public SettingsScreen() {
        super(true);
        Resources.loadCommonImages();
        title = LocaleStrings.getString(329);
        commandHandler = "SETTING";

        rightBtn = MainMenu.detailItem;
        leftBtn = saveButton;
        ImageLoader.open(Resources.settingsImageFile);
        // Loads the slider images into shared Resources fields, and onClosed clears them again.
        Resources.sliderTrackImage = ImageLoader.loadImageAt(8);
        Resources.sliderKnobImage = ImageLoader.loadImageAt(9);

        // The title, slider and language row stack one header height apart at 2, 3 and 4 header
        // heights. For example, a header height of 20 gives y values of 40, 60 and 80.
        this.titleLabel.setBounds(10, PaintUtil.headerHeight << 1, this.contentPanel.width - 2 * this.contentPanel.padding - 20, PaintUtil.headerHeight);
        this.vibrateChoice = new Slider(20, PaintUtil.headerHeight * 3, this.contentPanel.width - 40);
        this.vibrateChoice.value = settings[1];
        this.vibrateChoice.listener2 = this;

        this.contentPanel.addChild(this.titleLabel, false);
        this.contentPanel.addChild(this.vibrateChoice, false);
        this.vibrateChoice.updateLayout();

        this.settingLabel.setBounds(10, PaintUtil.headerHeight << 2, this.contentPanel.width - 2 * this.contentPanel.padding - 35, PaintUtil.headerHeight);
        this.contentPanel.addChild(this.settingLabel, false);
        String language;
        // With no saved "lang" string, the language is inferred from the current locale: if string
        // 383 reads "Vibrate", English is shown, otherwise Vietnamese.
        if ((language = Packet.loadString("lang")) == null) {
            if (LocaleStrings.getString(383).equals("Vibrate")) {
                this.settingLabel.setText(LocaleStrings.getString(178) + ": " + this.langEnButton.label);
            } else {
                // Otherwise default to vi
                this.settingLabel.setText(LocaleStrings.getString(178) + ": " + this.langViButton.label);
            }
        } else if ("L_VI".equals(language)) {
            this.settingLabel.setText(LocaleStrings.getString(178) + ": " + this.langViButton.label);
        } else {
            this.settingLabel.setText(LocaleStrings.getString(178) + ": " + this.langEnButton.label);
        }
    }

    public final void actionPerformed(Object o) {
        MenuButton button;
        // The two language buttons share the else branch below; every other press is dispatched
        // here.
        if ((button = (MenuButton)((Object[])o)[0]) != this.langViButton && button != this.langEnButton) {
            if (button == this.langButton) {
                Vector menu;
                (menu = new Vector()).addElement(this.langViButton);
                menu.addElement(this.langEnButton);
                this.showMenu(menu, 2);
            } else if (button == this.saveButton) {
                Packet.saveInt("vibrate", settings[1]);
                MainMenu.rebuildMainMenu();
                MainMenu.rebuildGameMenu();
                MainMenu.rebuildOptions();
                RoomListScreen.defaultRoomNames();
                Network.refreshLocale();
                ((BaseScreen)screenStack.pop()).switchToMe(-1);
                this.close((BaseScreen)null);
                MainMenu.openDraw();
            } else if (button == this.backButton) {
                this.close((BaseScreen)null);
            } else if (button == this.optionsButton) {
                Vector menu;
                (menu = new Vector()).addElement(this.saveButton);
                menu.addElement(MainMenu.detailItem);
                menu.addElement(this.backButton);
                this.showMenu(menu, 0);
            } else {
                // Any source that is not one of the buttons is treated as a slider change, with
                // the Slider as the event's second element.
                Slider slider = (Slider)((Object[])o)[1];
                settings[1] = slider.value;
            }
        }
        else {
            // Index 0 selects Vietnamese and 1 English. Every label on this screen was fetched at
            // construction, so each one is read again below.
            LocaleStrings.language = (byte)((button == this.langViButton) ? 0 : 1);
            Packet.saveString("lang", button == this.langViButton ? "L_VI" : "L_EN");
            this.langEnButton.icon = (this.langViButton.icon = null);
            this.langViButton.label = LocaleStrings.getString(384);
            this.langEnButton.label = LocaleStrings.getString(101);
            this.settingLabel.setText(LocaleStrings.getString(178) + ": " + ((button == this.langViButton) ? this.langViButton.label : this.langEnButton.label));
            this.langButton.label = LocaleStrings.getString(300);
            this.titleLabel.setText(LocaleStrings.getString(383));
            this.rightBtn.label = LocaleStrings.getString(49);
            this.title = LocaleStrings.getString(329);
        }
    }

    public final void onClosed() {
        super.onClosed();
        Resources.sliderTrackImage = null;
        Resources.sliderKnobImage = null;
        Resources.cachedImage = null;
    }

    /**
     * Fills settings from storage. A key with no stored value leaves its slot at the array default
     * of 0.
     */
    public static void cinitclone() {
            settings = new int[3];
            Integer vibrate, sound, lang;
            vibrate = Packet.loadInt("vibrate");
            sound = Packet.loadInt("sound");
            lang = Packet.loadInt("lang");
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
     * After this, settings stays null until cinitclone runs again, and constructing SettingsScreen
     * would fail on settings[1].
     */
    public static void clears() {
        settings = null;
    }
}
