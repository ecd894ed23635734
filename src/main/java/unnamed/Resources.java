package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Images, image strips, frames and fonts the screens draw with. Each loadX reads its group from
 * the jar (what is already there stays), and the matching releaseX drops it again. The common
 * group (loadAssets) and the fonts stay for the whole run. Downloaded item and avatar pictures are
 * kept by id in a cache.
 */
public final class Resources
{
    // fonts
    public static Font font;
    public static Font nameFont;
    public static Font smallFont;
    public static Font normalFont;
    public static Font valueFont;
    public static Font defaultFont;
    public static Font moneyFont;
    public static Font boldFont;
    public static Font largeFont;
    public static Font titleFont;
    public static Font textFont;
    public static Font headerStyle;
    public static Font subFont;
    public static Font mainFont;
    public static Font valueStyle;
    public static Font labelFont;
    public static Font captionFont;
    public static Font fonts;
    public static Font bubbleFont;
    public static Font tabFont;
    public static Font messageFont;
    public static Font menuFont;
    public static Font headerFont;
    public static Font otherValueStyle;
    public static Font compactFont;
    public static Font positiveFont;
    public static Font negativeFont;
    public static Font statusFont;
    public static Font listFont;
    private static Font accentFont;
    private static Font timerFont;

    // splash
    public static Image splashLogo;

    // common, loaded once
    public static GiftImage icons;
    public static GiftImage checkIcon;
    public static NinePatch noTheme;
    public static NinePatch frame;
    public static NinePatch panelFrame;
    public static NinePatch dialogFrame;
    public static NinePatch dialogFrameAlt;
    public static NinePatch selectedFrame;
    public static NinePatch normalFrame;
    public static NinePatch focusFrame;
    public static NinePatch highlightFrame;
    public static NinePatch menuFrame;
    public static NinePatch titleBar;
    public static NinePatch footerBar;
    public static NinePatch tabPatch;
    public static NinePatch boxRenderer;
    public static Image arrowIcon;
    public static Image arrowIconLarge;
    public static Image checkmark;
    public static Image coinIcon;
    public static Image goldIcon;
    public static Image starIcon;
    public static Image defaultIcon;
    public static Image overlayImage;
    public static Image selectedMarker;
    public static Image frameImage;
    public static Image placeholderGift;
    public static Image sliderBar;
    public static Image sliderKnob;
    public static Image[] menuIcons;
    public static Image[] stateImages;
    public static Image[] rankImages;
    public static Image[] iconImages;

    // login screen
    public static Image headerImage;
    public static Image loginImage;
    public static String loginImagePath = "/images/login.bin";
    /** Packed file of the settings screen and the bet input bar (entries 8 and 9: track, knob). */
    public static String resourcePath = "/images/settings.bin";
    public static Image settingsImage;
    public static Image sliderTrack;
    public static Image minusIcon;
    public static Image plusIcon;

    // speech bubbles: a row of 9 x 9 tails
    public static Image iconSheet;

    public static Image[] statusImages;

    // main menu tiles
    public static Image avatarSprite;
    public static Image typeSprite;

    // seats of every table
    public static Image seatImage;
    public static Image playerSeatImage;
    public static Image readySeatImage;
    public static Image seatBetImage;
    public static Image readyIcon;
    public static Image turnIcon;
    public static Image chipImage;
    public static Image moneyImage;
    public static Image selectImage;
    public static Image timerImage;
    public static Image lockIcon;
    private static GiftImage avatars;

    // table games
    public static Image dealerImage;
    public static Image dealerIcon;
    public static Image lastPlayedIcon;
    public static Image ownerIcon;
    public static Image winnerIcon;
    public static Image readyImage;
    public static Image notReadyImage;
    public static Image giftImage;
    public static Image raiseImage;
    public static Image callImage;
    public static Image allInImage;
    public static Image cardBackImage;
    /** Card faces by card value. */
    public static Image[] cardImages;
    public static Image cardFrameImage;
    public static Image markImage;
    public static Image numberImage;
    public static Image ownerImage;
    public static Image seatBackground;
    public static Image spriteImage;
    public static Image cursorImage;
    public static Image helpIcon;
    public static Image markerImage;
    public static Image pieceSheet;
    public static Image[] stoneIcons;
    public static Image betImage;
    public static Image doneIcon;
    public static Image stampImage;
    public static Image passIcon;
    public static Image playIcon;
    public static Image sortIcon;
    public static Image[] statusIcons;
    public static GiftImage iconSprite;
    public static Image xamMarkImage;
    public static Image lockedMarkImage;
    public static Image[] passIcons;
    public static Image playImage;
    public static Image skipImage;
    public static Image confirmImage;

    // lobby screens
    public static Image iconImage;
    public static Image rowIcon;
    public static Image eventBackground;
    public static GiftImage diceSprite;
    public static Image[][] tileImages0;
    public static Image[][] tileImages1;
    public static Image[][] tileImages2;

    private static Hashtable imageCache = new Hashtable();
    /** The twice-size pictures of getImageAlt, scaled once: list rows ask for them every frame. */
    private static Hashtable largeImageCache = new Hashtable();
    private static Player music;
    private static Player tableSound;

    private static final int THEME_STYLES = 4;
    private static final int THEME_TILES = 10;

    private Resources()
    {
    }

    /** Reads one image from the jar; null when it cannot be read. */
    private static Image image(String path)
    {
        try
        {
            return Image.createImage(path);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** Cuts a vertical strip into count frames of equal height. */
    private static Image[] frames(String path, int count)
    {
        Image strip = image(path);
        Image[] result = new Image[count];
        if (strip == null) return result;
        int h = strip.getHeight() / count;
        for (int i = 0; i < count; i++) result[i] = Image.createImage(strip, 0, i * h, strip.getWidth(), h, 0);
        return result;
    }

    private static GiftImage strip(String path, int count)
    {
        Image img = image(path);
        return img == null ? null : new GiftImage(img, count);
    }

    /** A frame whose image has 8 px borders on every side. */
    private static NinePatch patch(String path)
    {
        Image img = image(path);
        return img == null ? null : new NinePatch(img, 8, 8, 8, 8);
    }

    private static Image[][] theme(String prefix)
    {
        Image[][] result = new Image[THEME_STYLES][];
        for (int s = 0; s < THEME_STYLES; s++) result[s] = frames(prefix + s + ".png", THEME_TILES);
        return result;
    }

    public static void loadCore()
    {
        if (splashLogo == null) splashLogo = image("/images/logo.png");
    }

    public static void loadAssets()
    {
        if (icons == null) icons = strip("/images/icons.png", 60);
        if (checkIcon == null) checkIcon = strip("/images/check.png", 4);
        if (frame == null) frame = patch("/images/frame.png");
        if (panelFrame == null) panelFrame = patch("/images/panel.png");
        if (dialogFrame == null) dialogFrame = patch("/images/dialog.png");
        if (dialogFrameAlt == null) dialogFrameAlt = patch("/images/dialog_alt.png");
        if (selectedFrame == null) selectedFrame = patch("/images/selected.png");
        if (normalFrame == null) normalFrame = patch("/images/normal.png");
        if (focusFrame == null) focusFrame = patch("/images/focus.png");
        if (highlightFrame == null) highlightFrame = patch("/images/highlight.png");
        if (menuFrame == null) menuFrame = patch("/images/menu.png");
        if (titleBar == null) titleBar = patch("/images/title.png");
        if (footerBar == null) footerBar = patch("/images/footer.png");
        if (tabPatch == null) tabPatch = patch("/images/tab.png");
        if (boxRenderer == null) boxRenderer = patch("/images/box.png");
        if (arrowIcon == null) arrowIcon = image("/images/arrow.png");
        if (arrowIconLarge == null) arrowIconLarge = image("/images/arrow_large.png");
        if (checkmark == null) checkmark = image("/images/checkmark.png");
        if (coinIcon == null) coinIcon = image("/images/coin.png");
        if (goldIcon == null) goldIcon = image("/images/gold.png");
        if (starIcon == null) starIcon = image("/images/star.png");
        if (defaultIcon == null) defaultIcon = image("/images/default.png");
        if (overlayImage == null) overlayImage = image("/images/overlay.png");
        if (selectedMarker == null) selectedMarker = image("/images/marker.png");
        if (frameImage == null) frameImage = image("/images/avatar_frame.png");
        if (placeholderGift == null) placeholderGift = image("/images/gift_placeholder.png");
        if (sliderBar == null) sliderBar = image("/images/slider_bar.png");
        if (sliderKnob == null) sliderKnob = image("/images/slider_knob.png");
        if (menuIcons == null) menuIcons = frames("/images/menu_icons.png", 6);
        if (stateImages == null) stateImages = frames("/images/states.png", 4);
        if (rankImages == null) rankImages = frames("/images/ranks.png", 4);
        if (iconImages == null) iconImages = frames("/images/avatar_icons.png", 10);
        if (headerImage == null) headerImage = image("/images/header.png");
    }

    /**
     * Drops the table pictures of loadImages (the login screen and the user list leave them); the
     * login screen drops its own pictures when it closes.
     */
    public static void releaseAssets()
    {
        releaseImages();
    }

    public static void ensureLoaded()
    {
        if (iconSheet == null) iconSheet = image("/images/bubble_tails.png");
    }

    public static void loadIcons()
    {
        if (statusImages == null) statusImages = frames("/images/status.png", 4);
    }

    public static void loadCommonResources()
    {
        if (settingsImage == null) settingsImage = image("/images/settings.png");
    }

    public static void loadMenu()
    {
        if (avatarSprite == null) avatarSprite = image("/images/menu_main.png");
        if (typeSprite == null) typeSprite = image("/images/menu_games.png");
    }

    /** Mode 0 shows the main tiles and mode 1 the game tiles; both come from loadMenu. */
    public static void applyMode(int mode)
    {
        if ((mode == 0 && avatarSprite == null) || (mode == 1 && typeSprite == null)) loadMenu();
    }

    public static void releaseMenu()
    {
        avatarSprite = null;
        typeSprite = null;
    }

    public static void loadFonts()
    {
        if (font == null)
        {
            int plain = javax.microedition.lcdui.Font.STYLE_PLAIN;
            int bold = javax.microedition.lcdui.Font.STYLE_BOLD;
            int small = javax.microedition.lcdui.Font.SIZE_SMALL;
            int medium = javax.microedition.lcdui.Font.SIZE_MEDIUM;
            int large = javax.microedition.lcdui.Font.SIZE_LARGE;
            font = new Font(plain, medium, 0xFFFFFF);
            defaultFont = new Font(plain, small, 0xFFFFFF);
            smallFont = defaultFont;
            normalFont = font;
            textFont = font;
            mainFont = font;
            messageFont = font;
            menuFont = font;
            listFont = font;
            fonts = font;
            nameFont = new Font(bold, small, 0xFFFFFF);
            subFont = defaultFont;
            compactFont = defaultFont;
            statusFont = defaultFont;
            captionFont = defaultFont;
            labelFont = defaultFont;
            tabFont = nameFont;
            boldFont = new Font(bold, medium, 0xFFFFFF);
            bubbleFont = new Font(plain, small, 0x000000);
            headerStyle = boldFont;
            headerFont = boldFont;
            titleFont = new Font(bold, medium, 0xFFFF00);
            largeFont = new Font(bold, large, 0xFFFFFF);
            valueFont = new Font(plain, small, 0xFFFF00);
            moneyFont = valueFont;
            valueStyle = valueFont;
            otherValueStyle = new Font(plain, small, 0x00FFFF);
            positiveFont = new Font(bold, small, 0x00FF00);
            negativeFont = new Font(bold, small, 0xFF0000);
        }
        if (Font.sheet == null) Font.sheet = image("/images/emoticons.png");
    }

    /** Drops the fonts made on demand by the tables. */
    public static void releaseFonts()
    {
        accentFont = null;
        timerFont = null;
    }

    public static Font getAccentFont()
    {
        if (accentFont == null) accentFont = new Font(javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_SMALL, 0xFFCC00);
        return accentFont;
    }

    public static Font getTimerFont()
    {
        if (timerFont == null) timerFont = new Font(javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_LARGE, 0xFFFF00);
        return timerFont;
    }

    /** Seats, chips and avatars every table shows. */
    public static void loadImages()
    {
        if (seatImage == null) seatImage = image("/images/seat.png");
        if (playerSeatImage == null) playerSeatImage = image("/images/seat_player.png");
        if (readySeatImage == null) readySeatImage = image("/images/seat_ready.png");
        if (seatBetImage == null) seatBetImage = image("/images/seat_bet.png");
        if (readyIcon == null) readyIcon = image("/images/ready.png");
        if (turnIcon == null) turnIcon = image("/images/turn.png");
        if (chipImage == null) chipImage = image("/images/chip.png");
        if (moneyImage == null) moneyImage = image("/images/money.png");
        if (selectImage == null) selectImage = image("/images/select.png");
        if (timerImage == null) timerImage = image("/images/timer.png");
        if (lockIcon == null) lockIcon = image("/images/lock.png");
        // the Tien len and Xam boards lay their play, pass and sort buttons out when built
        if (passIcon == null) passIcon = image("/images/pass.png");
        if (playIcon == null) playIcon = image("/images/play.png");
        if (sortIcon == null) sortIcon = image("/images/sort.png");
        // ... and the Xam board its play, skip and confirm buttons
        if (playImage == null) playImage = image("/images/btn_play.png");
        if (skipImage == null) skipImage = image("/images/btn_skip.png");
        if (confirmImage == null) confirmImage = image("/images/btn_confirm.png");
        loadAvatarImages();
    }

    public static void releaseImages()
    {
        seatImage = null;
        playerSeatImage = null;
        readySeatImage = null;
        seatBetImage = null;
        chipImage = null;
        moneyImage = null;
        selectImage = null;
        timerImage = null;
    }

    /** The avatar sheet: one column per avatar kind, one row per picture of that kind. */
    public static void loadAvatarImages()
    {
        if (avatars == null) avatars = strip("/images/avatars.png", 40);
    }

    public static void unloadAvatarImages()
    {
        avatars = null;
    }

    /**
     * The avatar picture of a kind (column) and index (row) of the avatar sheet, 8 kinds of 5;
     * anything outside the sheet, or before it is loaded, gives the default avatar.
     */
    public static Image getAvatar(int kind, int index)
    {
        if (avatars == null) loadAvatarImages();
        if (avatars == null || kind < 0 || kind >= 8 || index < 0 || index >= 5) return defaultIcon;
        return avatars.createFrameImage(kind * 5 + index);
    }

    /** Pieces and marks of the board games and the shared state icons. */
    public static void load()
    {
        if (stateImages == null) stateImages = frames("/images/states.png", 4);
        if (cardFrameImage == null) cardFrameImage = image("/images/card_frame.png");
        if (markImage == null) markImage = image("/images/mark.png");
        if (numberImage == null) numberImage = image("/images/numbers.png");
        if (ownerImage == null) ownerImage = image("/images/owner.png");
        if (seatBackground == null) seatBackground = image("/images/seat_background.png");
        if (spriteImage == null) spriteImage = image("/images/bet_sprites.png");
        if (cursorImage == null) cursorImage = image("/images/cursor.png");
        if (helpIcon == null) helpIcon = image("/images/help.png");
        if (markerImage == null) markerImage = image("/images/board_marker.png");
        if (pieceSheet == null) pieceSheet = image("/images/pieces.png");
        if (stoneIcons == null) stoneIcons = frames("/images/stones.png", 2);
        if (dealerIcon == null) dealerIcon = image("/images/dealer_icon.png");
    }

    public static void unload()
    {
        cardFrameImage = null;
        markImage = null;
        numberImage = null;
        ownerImage = null;
        seatBackground = null;
        spriteImage = null;
        cursorImage = null;
        helpIcon = null;
        markerImage = null;
        pieceSheet = null;
        stoneIcons = null;
    }

    public static void loadTableImages()
    {
        if (dealerImage == null) dealerImage = image("/images/dealer.png");
        if (dealerIcon == null) dealerIcon = image("/images/dealer_icon.png");
        if (lastPlayedIcon == null) lastPlayedIcon = image("/images/last_played.png");
        if (turnIcon == null) turnIcon = image("/images/turn.png");
        // the Tien len board paints the pass marks and result badges in every game type
        if (statusIcons == null) statusIcons = frames("/images/duel_status.png", 2);
        if (iconSprite == null) iconSprite = strip("/images/badges.png", 4);
    }

    public static void releaseTableImages()
    {
        dealerImage = null;
        dealerIcon = null;
        lastPlayedIcon = null;
    }

    public static void loadIconImages()
    {
        if (ownerIcon == null) ownerIcon = image("/images/owner_icon.png");
        if (winnerIcon == null) winnerIcon = image("/images/winner.png");
        if (readyImage == null) readyImage = image("/images/ready_mark.png");
        if (notReadyImage == null) notReadyImage = image("/images/not_ready.png");
        if (readyIcon == null) readyIcon = image("/images/ready.png");
    }

    public static void releaseIconImages()
    {
        ownerIcon = null;
        winnerIcon = null;
        readyImage = null;
        notReadyImage = null;
    }

    public static void loadPokerImages()
    {
        if (raiseImage == null) raiseImage = image("/images/raise.png");
        if (callImage == null) callImage = image("/images/call.png");
        if (allInImage == null) allInImage = image("/images/all_in.png");
    }

    public static void releasePokerImages()
    {
        raiseImage = null;
        callImage = null;
        allInImage = null;
    }

    public static void loadBackgroundImages()
    {
        if (giftImage == null) giftImage = image("/images/gift.png");
    }

    public static void releaseBackgroundImages()
    {
        giftImage = null;
    }

    /** Card faces (52, by card value) and the card back. */
    public static void loadCardImages()
    {
        if (cardBackImage == null) cardBackImage = image("/images/card_back.png");
        if (cardImages == null) cardImages = frames("/images/cards.png", 52);
    }

    public static void releaseCardImages()
    {
        cardBackImage = null;
        cardImages = null;
    }

    public static void loadChipImages()
    {
        if (chipImage == null) chipImage = image("/images/chip.png");
        if (moneyImage == null) moneyImage = image("/images/money.png");
    }

    public static void releaseChipImages()
    {
        chipImage = null;
        moneyImage = null;
    }

    public static void loadDuelImages()
    {
        if (statusIcons == null) statusIcons = frames("/images/duel_status.png", 2);
        if (iconSprite == null) iconSprite = strip("/images/badges.png", 4);
    }

    public static void unloadDuelImages()
    {
        statusIcons = null;
        iconSprite = null;
    }

    public static void loadXamImages()
    {
        if (xamMarkImage == null) xamMarkImage = image("/images/xam_mark.png");
        if (lockedMarkImage == null) lockedMarkImage = image("/images/locked_mark.png");
        if (passIcons == null) passIcons = frames("/images/pass_marks.png", 2);
    }

    public static void freeXamImages()
    {
        xamMarkImage = null;
        lockedMarkImage = null;
        passIcons = null;
    }

    /** The Binh table's stamp, bet and done marks. */
    public static void onBoardShown()
    {
        if (betImage == null) betImage = image("/images/bet.png");
        if (doneIcon == null) doneIcon = image("/images/done.png");
        if (stampImage == null) stampImage = image("/images/stamp.png");
    }

    public static void onBoardClosed()
    {
        betImage = null;
        doneIcon = null;
        stampImage = null;
    }

    /** The lock drawn over seats that are closed. */
    public static void startAnimations()
    {
        if (lockIcon == null) lockIcon = image("/images/lock.png");
    }

    public static void stopAnimations()
    {
        lockIcon = null;
    }

    public static void loadServerAssets()
    {
        if (iconImage == null) iconImage = image("/images/server.png");
    }

    public static void releaseServerAssets()
    {
        iconImage = null;
    }

    public static void loadRankingAssets()
    {
        if (rowIcon == null) rowIcon = image("/images/rank_row.png");
    }

    public static void releaseRankingAssets()
    {
        rowIcon = null;
    }

    public static void loadEventResources()
    {
        if (eventBackground == null) eventBackground = image("/images/event.png");
    }

    public static void releaseEventResources()
    {
        eventBackground = null;
    }

    public static void loadGameResources()
    {
        if (diceSprite == null) diceSprite = strip("/images/dice.png", 6);
        if (starIcon == null) starIcon = image("/images/star.png");
    }

    public static void releaseGameResources()
    {
        diceSprite = null;
    }

    /** The bet and quest screens show gold and arrows from the common group. */
    public static void loadScreenAssets()
    {
        loadAssets();
    }

    public static void loadQuestAssets()
    {
        loadAssets();
    }

    /** Item lists keep only the cache of downloaded pictures, which they free on leaving. */
    public static void releaseResources()
    {
        clearCache();
    }

    public static void loadTheme0()
    {
        if (tileImages0 == null) tileImages0 = theme("/images/theme0_");
    }

    public static void loadTheme1()
    {
        if (tileImages1 == null) tileImages1 = theme("/images/theme1_");
    }

    public static void loadTheme2()
    {
        if (tileImages2 == null) tileImages2 = theme("/images/theme2_");
    }

    public static void unloadTheme0()
    {
        tileImages0 = null;
    }

    public static void unloadTheme1()
    {
        tileImages1 = null;
    }

    public static void unloadTheme2()
    {
        tileImages2 = null;
    }

    /** Stores the bytes of a downloaded picture under its id; bytes that do not decode are dropped. */
    public static void put(int id, byte[] data)
    {
        try
        {
            imageCache.put(new Integer(id), Image.createImage(data, 0, data.length));
            largeImageCache.remove(new Integer(id));
        }
        catch (Exception e)
        {
        }
    }

    /** Keeps an item picture (lucky circle, its lists) as record "cb" + id, where the items load it. */
    public static void store(int id, byte[] data)
    {
        Packet.saveBytes("cb" + id, data);
    }

    public static void clearCache()
    {
        imageCache.clear();
        largeImageCache.clear();
    }

    /** The downloaded picture with this id, or the gift placeholder until it has arrived. */
    public static Image getImage(int id)
    {
        Image img = (Image) imageCache.get(new Integer(id));
        if (img != null) return img;
        if (placeholderGift == null) loadAssets();
        return placeholderGift;
    }

    /** The large picture of an item: its downloaded picture at twice the size. */
    public static Image getImageAlt(int id)
    {
        Image img = (Image) imageCache.get(new Integer(id));
        if (img == null) return getImage(id);
        Image large = (Image) largeImageCache.get(new Integer(id));
        if (large == null)
        {
            large = Display2.scaleImage(img, img.getWidth() << 1, img.getHeight() << 1);
            largeImageCache.put(new Integer(id), large);
        }
        return large;
    }

    /** Shown in place of a picture that could not be fetched. */
    public static Image getPlaceholder()
    {
        if (defaultIcon == null) loadAssets();
        return defaultIcon;
    }

    public static void loadAudio()
    {
        if (tableSound == null) tableSound = player("/sounds/table.mid");
    }

    public static void releaseAudio()
    {
        tableSound = close(tableSound);
    }

    public static void startMusic()
    {
        if (music == null) music = player("/sounds/music.mid");
        if (music != null)
        {
            try
            {
                music.setLoopCount(-1);
                music.start();
            }
            catch (Exception e)
            {
            }
        }
    }

    public static void stopMusic()
    {
        music = close(music);
    }

    private static Player player(String path)
    {
        try
        {
            InputStream in = new byte[0].getClass().getResourceAsStream(path);
            Player p = Manager.createPlayer(in, "audio/midi");
            if (p != null) p.realize();
            return p;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private static Player close(Player p)
    {
        if (p != null)
        {
            try
            {
                p.stop();
            }
            catch (Exception e)
            {
            }
            p.close();
        }
        return null;
    }
}
