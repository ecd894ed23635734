/*
 * Maps integer text ids to fixed strings in one of two languages, chosen by the static language
 * byte. Callers go through getVietnameseText. While language is 0 it answers from its own switch;
 * otherwise it forwards the id to the private getEnglishText. Both switches return an empty string
 * for any id they have no case for, so no lookup ever returns null. A few Vietnamese entries also
 * read Display2.screenWidth and give a shorter label when it is 128 or less. Class loading calls
 * Static.regClass(15) and then cinitclone, and both clears and cinitclone put the table back to
 * language 0.
 */
package unnamed;

/**
 * Every member is static, so the class itself is the table. The language byte is shared by every
 * caller that loads this class through the same class loader, so changing it switches the text
 * every caller gets from that point on.
 */
public final class StringTable {
    // 0 selects the Vietnamese texts, any other value the English ones
    public static byte language = 0;

    static {
        // Runs once when the class is initialized, after the field initializer has already set
        // language to 0. Static.regClass receives the constant 15 before cinitclone is called, and
        // the two calls run in that order.
        Static.regClass(15);
        // cinitclone stores 0 into language once more, after regClass has returned. Whatever
        // happened in between, static initialization therefore ends with the Vietnamese table
        // selected.
        StringTable.cinitclone();
    }

    /**
     * Despite its name, this is the lookup entry point for both languages. It answers from the
     * switch below only when language is exactly 0, and otherwise returns whatever getEnglishText
     * gives for the same id. Example: with language 1, getVietnameseText(50) returns "Close"; with
     * language 0 it returns the Vietnamese literal of case 50. An id without a case in the active
     * table, negative ids included, yields an empty string.
     */
    public static String getVietnameseText(int n) {
        // Only the value 0 selects this table. Every other byte value, from 1 to 127 and from -128
        // to -1, skips the whole switch and takes the English path at the end of the method.
        if (StringTable.language == 0) {
            // The ids here are not contiguous. Between 0 and 633 there is no case for 174, 175,
            // 267, 280, 294, 331, 333, 337 to 339, 345, 354, 355, 358, 359, 361, 363, 394, 525 to
            // 538, 540 to 545, 566, 572 to 599, 601, 628 or 629. Those ids, like any id above 633,
            // reach the empty-string return after the switch.
            switch (n) {
                // Id 0 is the lowest id with text. Asked for id 0 with a nonzero language, the
                // method returns "Poker HK" from the English table instead of this entry.
                case 0: {
                    return "X\u00ec t\u1ed1";
                }
                case 1: {
                    return "Ch\u1ecdn c\u00e2y b\u00e0i m\u1edf";
                }
                // In English mode the same id returns "Cannot move!", which differs from English
                // id 34 "Cannot move" only by the exclamation mark. Code that compares the
                // returned strings would therefore see two distinct values.
                case 2: {
                    return "B\u1ea1n kh\u00f4ng \u0111i \u0111\u01b0\u1ee3c n\u01b0\u1edbc n\u00e0y!";
                }
                case 3: {
                    return "Th\u00f4ng tin";
                }
                case 4: {
                    return "Ch\u1ea5p nh\u1eadn";
                }
                // Returns one long question with no \n inside, so callers receive it as a single
                // unbroken line. Any wrapping must happen wherever the string is drawn.
                case 5: {
                    return "T\u00e0i kho\u1ea3n c\u1ee7a b\u1ea1n ch\u01b0a \u0111\u01b0\u1ee3c k\u00edch ho\u1ea1t. B\u1ea1n c\u00f3 mu\u1ed1n k\u00edch ho\u1ea1t ngay b\u00e2y gi\u1edd kh\u00f4ng?";
                }
                case 6: {
                    return "K\u1ebft b\u1ea1n";
                }
                case 7: {
                    return "Th\u00eam b\u1ea1n";
                }
                case 8: {
                    return "\u0110\u00e3 th\u00eam b\u1ea1n";
                }
                case 9: {
                    return "B\u1ea1n v\u1eeba g\u1eedi tin. Xin ch\u1edd gi\u00e2y l\u00e1t \u0111\u1ec3 c\u00f3 th\u1ec3 g\u1eedi th\u00eam m\u1ed9t tin n\u1eefa.";
                }
                // This literal ends with a space after the dots, so text appended to it keeps a
                // gap. English id 10, "Friend adding...", has no trailing space, so appended text
                // joins differently in the two languages.
                case 10: {
                    return "\u0110ang th\u00eam... ";
                }
                // Ends in a colon and a space so that a value can be concatenated straight after
                // it. English id 11, "Address: ", keeps the same shape, so label + value reads the
                // same way in either language.
                case 11: {
                    return "\u0110\u1ecba ch\u1ec9: ";
                }
                case 12: {
                    return "C\u1edd \u0103n \u0111\u01b0\u1ee3c";
                }
                // The 4 is part of the fixed text and is not computed anywhere in this class.
                // Changing a length limit elsewhere leaves both this message and English id 13
                // unchanged.
                case 13: {
                    return "B\u1ea1n ph\u1ea3i nh\u1eadp \u00edt nh\u1ea5t 4 k\u00fd t\u1ef1";
                }
                case 14: {
                    return "S\u1ed1 win:";
                }
                case 15: {
                    return "Tr\u1ea3 l\u1eddi";
                }
                case 16: {
                    return "B\u1ea1n c\u00f3 mu\u1ed1n t\u1eeb ch\u1ed1i t\u1ea5t c\u1ea3 c\u00e1c l\u1eddi m\u1eddi ti\u1ebfp theo kh\u00f4ng?";
                }
                case 17: {
                    return "T\u1ef1 t\u00ecm b\u00e0n ch\u01a1i";
                }
                // Returns the literal "Avatar", exactly as English id 18 does, so this label is
                // the same whichever language is selected.
                case 18: {
                    return "Avatar";
                }
                case 19: {
                    return "Quay l\u1ea1i";
                }
                case 20: {
                    return "B\u00e0i C\u00e0o";
                }
                // Ends with a space and no question mark, so it is shaped to have something
                // appended after it. English id 21, "Do you want to delete avatar ", also keeps
                // the trailing space, so the same concatenation works in both languages.
                case 21: {
                    return "B\u1ea1n c\u00f3 mu\u1ed1n x\u00f3a avatar ";
                }
                case 22: {
                    return "B\u00e0n ";
                }
                case 23: {
                    return "B\u1ea1n kh\u00f4ng th\u1ec3 s\u1eb5n s\u00e0ng do v\u00e1n c\u00f2n \u0111ang ch\u01a1i";
                }
                case 24: {
                    return "B\u1ea1n kh\u00f4ng ph\u00e1 ph\u1ecfm. \u0110\u1ed5i ph\u1ecfm n\u1ebfu c\u00f3!";
                }
                case 25: {
                    return "V\u00e0o ch\u01a1i chung";
                }
                case 26: {
                    return "\u0110\u1eb7t";
                }
                case 27: {
                    return "\u0110\u00e3 mua th\u00e0nh c\u00f4ng Avatar";
                }
                case 28: {
                    return "L\u1ee3i \u00edch: ";
                }
                // Begins with a space, so it is shaped to follow another string directly. English
                // id 29, "Buy success!", has no leading space, so a caller that prefixes an item
                // name gets a gap in Vietnamese but none in English.
                case 29: {
                    return " Mua th\u00e0nh c\u00f4ng!";
                }
                case 30: {
                    return "G\u1ecdi CSKH";
                }
                // This table returns the same literal for id 31 and id 342. The English table does
                // not: id 31 gives "Cancel" and id 342 gives "Stand". Only in English mode can the
                // two ids be told apart by their text.
                case 31: {
                    return "Th\u00f4i";
                }
                case 32: {
                    return "B\u1ea1n kh\u00f4ng th\u1ec3 nh\u1eadn l\u1eddi m\u1eddi. H\u00e3y t\u1ea3i phi\u00ean b\u1ea3n \u0111\u1ea7y \u0111\u1ee7 m\u1edbi nh\u1ea5t.";
                }
                case 33: {
                    return "Kh\u00f4ng th\u1ec3 v\u00e0o b\u00e0n n\u00e0y";
                }
                case 34: {
                    return "Kh\u00f4ng th\u1ec3 \u0111\u00e1nh";
                }
                case 35: {
                    return "Kh\u00f4ng th\u1ec3 g\u1edfi tin nh\u1eafn \u0111\u0103ng k\u00fd. Xin ki\u1ec3m tra t\u00e0i kho\u1ea3n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.";
                }
                case 36: {
                    return "B\u1ea1n kh\u00f4ng th\u1ec3 s\u1eb5n s\u00e0ng do b\u00e0n \u0111ang ch\u01a1i.";
                }
                case 37: {
                    return "B\u1ea1n ch\u1ec9 \u0111\u01b0\u1ee3c \u0111\u00e1nh m\u1ed9t l\u00e1.";
                }
                case 38: {
                    return "Car\u00f4";
                }
                case 39: {
                    return "\u0110\u1ed5i";
                }
                case 40: {
                    return "\u0110\u1ed5i m\u1eadt kh\u1ea9u th\u00e0nh c\u00f4ng";
                }
                case 41: {
                    return "\u0110\u1ed5i M\u1eadt Kh\u1ea9u";
                }
                case 42: {
                    return "\u0110ang g\u1eedi th\u00f4ng tin n\u1ea1p win...";
                }
                case 43: {
                    return "N\u1ea1p win th\u00e0nh c\u00f4ng!";
                }
                // "Chat" is identical in both tables, so id 44 does not change with the language
                // byte.
                case 44: {
                    return "Chat";
                }
                case 45: {
                    return "T\u1eaft chat";
                }
                case 46: {
                    return "B\u1eadt chat";
                }
                // Label ending in a colon and a space, for a value to be appended. English id 47,
                // "Rank: ", is the same literal as English id 539.
                case 47: {
                    return "C\u1ea5p b\u1eadc: ";
                }
                case 48: {
                    return "Chi\u1ebfu t\u01b0\u1edbng";
                }
                case 49: {
                    return "X\u00f3a d\u1eef li\u1ec7u";
                }
                case 50: {
                    return "\u0110\u00f3ng";
                }
                case 51: {
                    return "G\u00f3p \u00fd";
                }
                case 52: {
                    return "Xong";
                }
                case 53: {
                    return "C\u00e0i \u0111\u1eb7t ph\u00edm";
                }
                case 54: {
                    return "Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7, vui l\u00f2ng ch\u1ecdn m\u00e1y ch\u1ee7 kh\u00e1c ho\u1eb7c c\u1eadp nh\u1eadt danh s\u00e1ch m\u00e1y ch\u1ee7.";
                }
                case 55: {
                    return "\u0110ang k\u1ebft n\u1ed1i...";
                }
                // Starts with a space. The English counterpart, " constant", also starts with a
                // space, so a value placed before this text stays separated in both languages.
                case 56: {
                    return " kh\u00f4ng \u0111\u1ed5i";
                }
                case 57: {
                    return "Ti\u1ebfp t\u1ee5c";
                }
                case 58: {
                    return "C\u1edd T\u01b0\u1edbng";
                }
                case 59: {
                    return "C\u1edd Vua";
                }
                // Ends with a colon and a space, like its English counterpart "Playing: ", so an
                // amount can be appended straight after it.
                case 60: {
                    return "C\u01b0\u1ee3c: ";
                }
                case 61: {
                    return "T\u1ea1o b\u00e0n m\u1edbi";
                }
                // Carries a trailing space for an appended value. English id 62 also ends with a
                // space.
                case 62: {
                    return "B\u1ea1n \u0111\u00e3 h\u1ebft ti\u1ec1n t\u1ea9y ";
                }
                case 63: {
                    return "Li\u00eang";
                }
                case 64: {
                    return "Ng\u00e0y";
                }
                case 65: {
                    return "C\u1edd \u00fap";
                }
                case 66: {
                    return "B\u1ea1n ch\u1eafc ch\u1eafn mu\u1ed1n x\u00f3a?";
                }
                case 67: {
                    return "X\u00f3a";
                }
                case 68: {
                    return "X\u00f3a h\u1ebft";
                }
                case 69: {
                    return "Ch\u01b0a \u0111\u1ea1t \u0111\u01b0\u1ee3c";
                }
                case 70: {
                    return "X\u00f3a b\u1ea1n";
                }
                case 71: {
                    return "X\u00f3a b\u1ea1n th\u00e0nh c\u00f4ng.";
                }
                case 72: {
                    return "Giao d\u1ecbch";
                }
                case 73: {
                    return "\u0110ang x\u00f3a...";
                }
                case 74: {
                    return "Kh\u00f4ng th\u1ec3 x\u00f3a ng\u01b0\u1eddi n\u00e0y.";
                }
                case 75: {
                    return "T\u1eeb ch\u1ed1i";
                }
                case 76: {
                    return "Win mi\u1ec5n ph\u00ed";
                }
                case 77: {
                    return "V\u1eadt ph\u1ea9m c\u1ee7a t\u00f4i";
                }
                case 78: {
                    return "B\u1ea1n ph\u1ea3i \u0111\u00e1nh con nh\u1ecf nh\u1ea5t trong b\u00e0i.";
                }
                case 79: {
                    return "B\u1ea1n h\u00e3y nh\u1ea5n v\u00e0o \u0111\u00e2y \u0111\u1ec3 tr\u1ea3 l\u1eddi c\u00e2u h\u1ecfi";
                }
                case 80: {
                    return "Nh\u00e0 ph\u00e1t tri\u1ec3n";
                }
                case 81: {
                    return "X\u00e2m";
                }
                // Ids 82 and 83 are two-character abbreviations. Id 83 returns "B." in both
                // tables, while id 82 differs: "R." in English and a different letter here.
                case 82: {
                    return "P.";
                }
                case 83: {
                    return "B.";
                }
                case 84: {
                    return "L\u1eafc x\u00ed ng\u00e0u l\u00e0m gi\u00e0u";
                }
                case 85: {
                    return "Xu\u1ed1ng";
                }
                case 86: {
                    return "Xu\u1ed1ng Nhanh";
                }
                case 87: {
                    return "T\u1ea3i";
                }
                case 88: {
                    return "B\u1ea1n c\u00f3 ch\u1eafc mu\u1ed1n tho\u00e1t? N\u1ebfu \u0111ang ch\u01a1i b\u1ea1n s\u1ebd b\u1ecb x\u1eed thua.";
                }
                case 89: {
                    return "B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t?";
                }
                case 90: {
                    return "B\u1ea1n c\u00f3 ch\u1eafc mu\u1ed1n b\u1ecf l\u01b0\u1ee3t?";
                }
                case 91: {
                    return "H\u00f2a: ";
                }
                case 92: {
                    return "B\u1ed1c b\u00e0i";
                }
                case 93: {
                    return ": H\u00f2a";
                }
                case 94: {
                    return "\u0102n";
                }
                case 95: {
                    return "\u0102n b\u00e0i";
                }
                case 96: {
                    return "S\u1eeda";
                }
                case 97: {
                    return "C\u1ea3m x\u00fac";
                }
                case 98: {
                    return "Tr\u1ed1ng";
                }
                case 99: {
                    return "K\u1ebft th\u00fac";
                }
                case 100: {
                    return "\u0110\u1ed1i th\u1ee7 \u0111\u00e1nh tr\u01b0\u1edbc.";
                }
                case 101: {
                    return "Ti\u1ebfng Anh";
                }
                case 102: {
                    return "Vui l\u00f2ng nh\u1eadp Nick ID mu\u1ed1n \u0111\u0103ng k\u00fd v\u00e0o \u00f4 tr\u00ean.";
                }
                case 103: {
                    return "B\u1ea1n ph\u1ea3i nh\u1eadp m\u1eadt kh\u1ea9u";
                }
                case 104: {
                    return "N\u1ea1p win th\u1ea5t b\u1ea1i";
                }
                // In English mode this id gives "Error", with no trailing space. The Vietnamese
                // literal of id 105 does end in a space, so a code appended after it keeps a gap
                // only in this language.
                case 105: {
                    return "L\u1ed7i ";
                }
                case 106: {
                    return "L\u1ed7i! Ch\u00fa \u00fd : Phi\u00ean b\u1ea3n n\u00e0y ch\u1ec9 d\u00e0nh ri\u00eang cho m\u1ea1ng Viettel.";
                }
                case 107: {
                    return "\u0110\u0103ng k\u00fd th\u1ea5t b\u1ea1i";
                }
                case 108: {
                    return "S\u1ef1 ki\u1ec7n";
                }
                // Ids 109 and 112 return different literals here, but the English table gives
                // "Exit" for both.
                case 109: {
                    return "Tho\u00e1t";
                }
                case 110: {
                    return "Kb, b\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t kh\u1ecfi \u1ee9ng d\u1ee5ng kh\u00f4ng?";
                }
                case 111: {
                    return "R\u1eddi b\u00e0n";
                }
                case 112: {
                    return "Tho\u00e1t ngang";
                }
                case 113: {
                    return "Kinh nghi\u1ec7m";
                }
                case 114: {
                    return "\u0110\u00e1nh";
                }
                // Begins with a space so that a player name can be put in front of it. English id
                // 117 is "First fire.", which has no leading space, so name + text runs together
                // in English mode.
                case 115: {
                    return "\u0110\u00e1nh b\u00e0i";
                }
                case 116: {
                    return "B\u1ecf qua";
                }
                case 117: {
                    return " \u0111i tr\u01b0\u1edbc.";
                }
                case 118: {
                    return "B\u1ea1n ph\u1ea3i \u0111\u00e1nh qu\u00e2n 2 tr\u01b0\u1edbc!";
                }
                // Short label with a colon and a trailing space. English id 119, "Phone: ", has
                // the same shape for an appended number.
                case 119: {
                    return "\u0110T: ";
                }
                case 120: {
                    return "T\u1edbi tr\u1eafng";
                }
                case 121: {
                    return "Qu\u00ean m\u1eadt kh\u1ea9u";
                }
                case 122: {
                    return "C\u1ea7u may";
                }
                case 123: {
                    return "C\u1ea7u may iWin Online";
                }
                case 124: {
                    return "L\u1ecbch s\u1eed qu\u00e0 t\u1eb7ng";
                }
                case 125: {
                    return "B\u1ea1n b\u00e8";
                }
                case 126: {
                    return "Kh\u00f4ng th\u1ec3 th\u00eam ng\u01b0\u1eddi n\u00e0y v\u00ec \u0111\u00e3 c\u00f3 s\u1eb5n.";
                }
                case 127: {
                    return "DS b\u1ea1n b\u00e8";
                }
                case 128: {
                    return "H\u1ecd t\u00ean: ";
                }
                case 129: {
                    return "Top q\u00f9a t\u1eb7ng";
                }
                // "Catte" is returned unchanged in both tables.
                case 130: {
                    return "Catte";
                }
                case 131: {
                    return "L\u1eafc!";
                }
                // Ids 132 and 133 return the same literal here, and English returns "Bet" for
                // both. In neither language can code tell the two ids apart by their text.
                case 132: {
                    return "C\u01b0\u1ee3c ch\u1ea5p";
                }
                case 133: {
                    return "C\u01b0\u1ee3c ch\u1ea5p";
                }
                case 134: {
                    return "C\u01b0\u1ee3c tr\u1eadn \u0111\u1ea5u";
                }
                case 135: {
                    return "Tr\u00f2 ch\u01a1i";
                }
                case 136: {
                    return "V\u00e1n h\u00f2a.";
                }
                case 137: {
                    return "\u0111\u00e3 \u0111\u01b0\u1ee3c ng\u01b0\u1eddi kh\u00e1c s\u1eed d\u1ee5ng. Xin ch\u1ecdn t\u00ean kh\u00e1c.";
                }
                case 138: {
                    return "Tr\u00f2 ch\u01a1i s\u1eed d\u1ee5ng:";
                }
                case 139: {
                    return "Nh\u1eadp th\u00f4ng tin th\u1ebb:";
                }
                case 140: {
                    return "Gi\u1edbi t\u00ednh";
                }
                case 141: {
                    return "C\u01b0\u1ee3c c\u1ee7a t\u00f4i";
                }
                case 142: {
                    return "B\u1ea1n ph\u1ea3i s\u1eed d\u1ee5ng s\u1ed1 \u0111i\u1ec7n tho\u1ea1i \u0111\u0103ng k\u00fd nick n\u00e0y \u0111\u1ec3 l\u1ea5y m\u1eadt kh\u1ea9u.";
                }
                case 143: {
                    return "L\u1ea5y danh s\u00e1ch b\u00e0n..";
                }
                case 144: {
                    return "L\u1ea5y danh s\u00e1ch..";
                }
                case 145: {
                    return "L\u1ea5y danh s\u00e1ch ph\u00f2ng..";
                }
                case 146: {
                    return "T\u00ean mu\u1ed1n l\u1ea5y m\u1eadt kh\u1ea9u, kh\u00f4ng \u0111\u01b0\u1ee3c r\u1ed7ng";
                }
                case 147: {
                    return "Nh\u1eadn th\u01b0\u1edfng";
                }
                case 148: {
                    return "Chi\u00eau \u0111\u00e3i";
                }
                case 149: {
                    return "Gi\u1edbi thi\u1ec7u";
                }
                case 150: {
                    return "B\u1ecf cu\u1ed9c: ";
                }
                case 151: {
                    return " v\u00e9";
                }
                case 152: {
                    return "G\u00f3p \u00fd v\u1edbi admin";
                }
                case 153: {
                    return "\u0110\u1ebfn b\u00e0n s\u1ed1..";
                }
                case 154: {
                    return "\u0110\u1ee3i k\u1ebft qu\u1ea3";
                }
                case 155: {
                    return "H\u1ea1 Ph\u1ecfm";
                }
                case 156: {
                    return "B\u1ea1n c\u00f3 tin nh\u1eafn t\u1eeb ";
                }
                case 157: {
                    return "H\u1ed7 tr\u1ee3";
                }
                // Exists only in this table. getEnglishText has no case 158, so in English mode
                // getVietnameseText(158) returns an empty string.
                case 158: {
                    return "Heo";
                }
                case 159: {
                    return "R\u00fat";
                }
                // Label ending in a colon and a space. English id 160 is "ID: ".
                case 160: {
                    return "S\u1ed1 CMND: ";
                }
                case 161: {
                    return "B\u1ea1n ph\u1ea3i c\u00f3 1 m\u00e3 s\u1ed1 \u0111\u1ec3 n\u1ea1p.";
                }
                case 162: {
                    return "B\u1ea1n ph\u1ea3i c\u00f3 th\u1ebb c\u00e0o c\u00f3 2 m\u00e3 s\u1ed1 \u0111\u1ec3 n\u1ea1p.";
                }
                case 163: {
                    return "N\u1ebfu \u0111\u00e1nh l\u00e1 n\u00e0y b\u1ea1n s\u1ebd ph\u00e1 ph\u1ecfm";
                }
                case 164: {
                    return "M\u1ee9c c\u01b0\u1ee3c: ";
                }
                case 165: {
                    return "M\u1eadt kh\u1ea9u (n\u1ebfu c\u00f3):";
                }
                case 166: {
                    return "Th\u00f4ng tin";
                }
                // This entry embeds \n line breaks between its numbered steps. English id 167 puts
                // the same steps on one line, so the two languages return differently shaped text
                // for this id.
                case 167: {
                    return "C\u00e1ch \u0111\u0103ng k\u00fd t\u00e0i kho\u1ea3n ch\u01a1i iWin Online:\n1.Ch\u1ecdn Menu > \u0110\u0103ng k\u00fd.\n2.Nh\u1eadp t\u00ean t\u00e0i kho\u1ea3n mu\u1ed1n \u0111\u0103ng k\u00fd v\u00e0o \u00f4 T\u00ean. \n3.Nh\u1eadp m\u1eadt kh\u1ea9u \u0111\u0103ng k\u00fd v\u00e0o \u00f4 M\u1eadt kh\u1ea9u.\n4.Nh\u1eadp l\u1ea1i m\u1eadt kh\u1ea9u \u0111\u0103ng k\u00fd v\u00e0o \u00f4 Nh\u1eadp l\u1ea1i m\u1eadt kh\u1ea9u.";
                }
                case 168: {
                    return "M\u1eddi";
                }
                case 169: {
                    return "M\u1eddi b\u1ea1n ch\u01a1i";
                }
                case 170: {
                    return "C\u1ed9ng \u0111\u1ed3ng";
                }
                case 171: {
                    return "V\u00e0o";
                }
                case 172: {
                    return "V\u00e0o b\u00e0n...";
                }
                case 173: {
                    return "V\u00e0o b\u00e0n v\u1edbi m\u1eadt kh\u1ea9u..";
                }
                // The switch jumps from 173 to 176. Ids 174 and 175 have no case in either table
                // and always yield an empty string.
                case 176: {
                    return "\u0110u\u1ed5i..";
                }
                case 177: {
                    return "B\u1ea1n kh\u00f4ng \u0111\u1ee7 win c\u01b0\u1ee3c.";
                }
                case 178: {
                    return "Ng\u00f4n ng\u1eef";
                }
                case 179: {
                    return "Kh\u00f4ng \u0111\u1ec3 qu\u00e2n heo cu\u1ed1i c\u00f9ng!";
                }
                case 180: {
                    return "\u0110\u1ed5i ph\u1ecfm";
                }
                case 181: {
                    return "Sang Tr\u00e1i";
                }
                // Ids 182 and 289 are the single characters "<" and ">", identical in both tables.
                case 182: {
                    return "<";
                }
                // The longest entry in the table, with \n breaks before each numbered rule.
                // English id 183 has no line breaks, so a text box that splits on \n lays the two
                // languages out differently.
                case 183: {
                    return "Vui l\u00f2ng \u0111\u1ecdc k\u1ef9 c\u00e1c quy \u0111\u1ecbnh d\u01b0\u1edbi \u0111\u00e2y v\u00ec \u0111\u01b0\u1ee3c \u00e1p d\u1ee5ng cho vi\u1ec7c b\u1ea1n s\u1eed d\u1ee5ng iWin Online. \n1. Th\u00f4ng tin c\u00e1 nh\u00e2n: Th\u00f4ng tin c\u00e1 nh\u00e2n c\u1ee7a b\u1ea1n s\u1ebd kh\u00f4ng b\u1ecb ti\u1ebft l\u1ed9 cho b\u1ea5t k\u1ef3 d\u1ecbch v\u1ee5 n\u00e0o kh\u00e1c. \n2. \u0110\u1ed3ng \u00fd s\u1eed d\u1ee5ng: B\u1ea1n \u0111\u1ed3ng \u00fd \u0111\u0103ng k\u00fd v\u00e0o iWin Online t\u1ee9c l\u00e0 b\u1ea1n \u0111\u1ed3ng \u00fd s\u1eed d\u1ee5ng v\u00e0 tu\u00e2n th\u1ee7 c\u00e1c \u0111i\u1ec1u l\u1ec7 do iWin Online \u0111\u01b0a ra. B\u1ea1n \u0111\u1ed3ng \u00fd quy \u0111\u1ed5i \u0111i\u1ec3m( \u0111\u01b0\u1ee3c g\u1ecdi l\u00e0 win ) l\u00e0 \u0111\u01a1n v\u1ecb \u0111\u1ec3 ch\u01a1i trong iWin Online l\u00e0 1 chi\u1ec1u v\u00e0 kh\u00f4ng quy \u0111\u1ed5i ng\u01b0\u1ee3c l\u1ea1i.\n3. T\u1eeb ch\u1ed1i \u0111\u1ea3m b\u1ea3o: Ch\u00fang t\u00f4i kh\u00f4ng \u0111\u1ea3m b\u1ea3o d\u1ecbch v\u1ee5 kh\u00f4ng b\u1ecb gi\u00e1n \u0111o\u1ea1n, kh\u00f4ng c\u00f3 l\u1ed7i, ch\u00ednh x\u00e1c, \u1ed5n \u0111\u1ecbnh v\u1edbi t\u1ea5t c\u1ea3 c\u00e1c y\u1ebft t\u1ed1 r\u1ee7i ro c\u1ee7a n\u00f3 v\u00e0 kh\u00f4ng thu\u1ed9c tr\u00e1ch nhi\u1ec7m c\u1ee7a ch\u00fang t\u00f4i. Ch\u00fang t\u00f4i kh\u00f4ng \u0111\u1ea3m b\u1ea3o m\u1ea5t m\u00e1t t\u00e0i kho\u1ea3n, m\u1eadt kh\u1ea9u c\u1ee7a b\u1ea1n n\u1ebfu b\u1ea1n kh\u00f4ng t\u1ef1 b\u1ea3o m\u1eadt th\u00f4ng tin \u0111\u0103ng nh\u1eadp c\u1ee7a m\u00ecnh.";
                }
                case 184: {
                    return "Quy \u0111\u1ecbnh";
                }
                case 185: {
                    return "C\u1ea5p \u0111\u1ed9: ";
                }
                case 186: {
                    return "L\u1ea5y danh s\u00e1ch b\u1ea1n b\u00e8..";
                }
                case 187: {
                    return "T\u1ec9nh/TP";
                }
                case 188: {
                    return "\u0110ang t\u1ea3i";
                }
                case 189: {
                    return "N\u1ea1p";
                }
                case 190: {
                    return "Ph\u00f2ng Ch\u1edd ";
                }
                case 191: {
                    return "\u0110ang \u0111\u0103ng nh\u1eadp...";
                }
                // Of this table's ids, only 192, 443, 444, 445 and 472 depend on width, and the
                // English table has no such check. Display2.screenWidth is read on every call and
                // never cached, so the same id can return different strings if that value changes
                // between calls.
                case 192: {
                    // The test is strictly greater than 128. Example: a width of 176 returns the
                    // first literal, 129 also returns it, and exactly 128 falls through to the
                    // shorter form below.
                    if (Display2.screenWidth > 128) {
                        return "\u0110\u0103ng nh\u1eadp";
                    }
                    // Shorter fallback for any width of 128 or less, zero and negative values
                    // included. English id 192 returns "Login" whatever the width.
                    return "\u0110.nh\u1eadp";
                }
                case 193: {
                    return "Thua: ";
                }
                case 194: {
                    return ": Thua";
                }
                case 195: {
                    // A yes/no question in one line. English id 195, "Connection lost. Do you want
                    // to reconnect?", has the same shape.
                    return "B\u1ea1n b\u1ecb m\u1ea5t k\u1ebft n\u1ed1i. B\u1ea1n c\u00f3 mu\u1ed1n k\u1ebft n\u1ed1i l\u1ea1i kh\u00f4ng?";
                }
                case 196: {
                    // Ends with a space for an appended value. English id 196 is "Rank ", with no
                    // colon, whereas English ids 47 and 539 are "Rank: " with a colon.
                    return "\u0110.C\u1ea5p ";
                }
                case 197: {
                    return "Menu";
                }
                case 198: {
                    return "Tin nh\u1eafn";
                }
                case 199: {
                    return "N\u00e2ng 2 l\u00e1 \u0111\u1ec3 \u0103n.";
                }
                case 200: {
                    return "Win:";
                }
                case 201: {
                    return "Win c\u1ee7a b\u1ea1n ph\u1ea3i g\u1ea5p 5 l\u1ea7n c\u01b0\u1ee3c.";
                }
                case 202: {
                    // "$" is the same in both tables, so a currency sign built from id 202 does
                    // not depend on the language.
                    return "$";
                }
                case 203: {
                    return "Game kh\u00e1c";
                }
                case 204: {
                    return "B\u1ea1n ph\u1ea3i \u0111\u00e1nh \u0111\u00f4i heo!";
                }
                case 205: {
                    return "Nam";
                }
                case 206: {
                    return "B\u1ea1n c\u1ea7n c\u00f3 \u00edt nh\u1ea5t 1000 \u0111\u1ed3ng trong t\u00e0i kho\u1ea3n ch\u00ednh \u0111\u1ec3 l\u1ea5y m\u1eadt kh\u1ea9u.";
                }
                case 207: {
                    return "Trang ti\u1ebfp";
                }
                case 208: {
                    return "\u0110\u1ebfn l\u01b0\u1ee3t ";
                }
                case 209: {
                    return "T\u00ean:";
                }
                // Returns the same literal as id 209 in this table. English gives "Nickname:" for
                // 209 and "Nick:" for 210, so only English mode distinguishes the two ids.
                case 210: {
                    return "T\u00ean:";
                }
                case 211: {
                    return "Chuy\u1ec3n cho:";
                }
                case 212: {
                    return "Kh\u00f4ng";
                }
                case 213: {
                    return "B\u1ea1n kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m n\u00e0o.";
                }
                case 214: {
                    return "B\u00e0n s\u1ed1";
                }
                case 215: {
                    return "B\u1ea1n kh\u00f4ng \u0111\u01b0\u1ee3c \u0103n. \u0110\u1ed5i ph\u1ecfm n\u1ebfu c\u00f3!";
                }
                case 216: {
                    return "Ch\u01b0a nh\u1eadp";
                }
                case 217: {
                    return "Kh\u00f4ng bi\u1ebft";
                }
                case 218: {
                    return "Kh\u00f4ng s.s\u00e0ng";
                }
                case 219: {
                    return "B\u00e1o X\u00e2m";
                }
                case 220: {
                    return "T\u00e0i kho\u1ea3n \u0111i\u1ec7n tho\u1ea1i kh\u00f4ng \u0111\u1ee7.";
                }
                case 221: {
                    return "Ch\u01b0a nh\u1eadp s\u1ed1 \u0111i\u1ec7n tho\u1ea1i!";
                }
                case 222: {
                    return "Kh\u00f4ng t\u00ecm th\u1ea5y nick b\u1ea1n v\u1eeba nh\u1eadp";
                }
                case 223: {
                    return "Th\u00f4ng b\u00e1o";
                }
                case 224: {
                    return "Ch\u01b0a \u0111\u0103ng nh\u1eadp";
                }
                case 225: {
                    return "(kh\u00f4ng c\u00f3 tin \u0111\u1ebfn)";
                }
                case 226: {
                    return "M\u1eadt kh\u1ea9u b\u1ea1n v\u1eeba nh\u1eadp kh\u00f4ng tr\u00f9ng kh\u1edbp.";
                }
                case 227: {
                    return "Kh\u00f4ng ph\u1ea3i l\u00e0 ph\u1ecfm.";
                }
                case 228: {
                    return "\u0110\u1ed1i th\u1ee7 ch\u01b0a s\u1eb5n s\u00e0ng!";
                }
                case 229: {
                    return "\u0110\u00e1nh \u00f4 kh\u00f4ng h\u1ee3p l\u1ec7!";
                }
                case 230: {
                    return "Kh\u00f4ng c\u00f9ng lo\u1ea1i ho\u1eb7c nh\u1ecf h\u01a1n b\u00e0i \u0111ang tr\u00ean b\u00e0n.";
                }
                case 231: {
                    return "Kh\u00f4ng \u0111\u00fang ph\u1ecfm.";
                }
                case 232: {
                    return "Kh\u00f4ng th\u1ec3 g\u1eedi";
                }
                case 233: {
                    return "B\u1ea1n c\u00f3 mu\u1ed1n b\u00e1o X\u00e2m kh\u00f4ng?";
                }
                case 234: {
                    // Ids 234 and 235 are a partial and a full form of one sentence. English gives
                    // "if you do not have account" and "Not a member? Please register."
                    // respectively.
                    return "N\u1ebfu ch\u01b0a c\u00f3 t\u00ean,";
                }
                case 235: {
                    return "N\u1ebfu ch\u01b0a c\u00f3 t\u00ean, xin \u0111\u0103ng k\u00fd";
                }
                case 236: {
                    return "Kh\u00f4ng th\u1ec3 xem th\u00f4ng tin";
                }
                case 237: {
                    return "\u0110\u1ed1i th\u1ee7 mu\u1ed1n xin thua. b\u1ea1n \u0111\u1ed3ng \u00fd kh\u00f4ng?";
                }
                case 238: {
                    return "T\u00ecm";
                }
                case 239: {
                    return "N\u1eef";
                }
                case 240: {
                    return "S\u1ed1 win c\u01b0\u1ee3c";
                }
                case 241: {
                    return "OK";
                }
                case 242: {
                    return "\u0110\u1ed1i th\u1ee7 kh\u00f4ng \u0111\u1ed3ng \u00fd";
                }
                case 243: {
                    return "Th\u00f4ng tin";
                }
                case 244: {
                    return "\u0110\u1ed1i th\u1ee7 tho\u00e1t ngang. B\u1ea1n gi\u00e0nh chi\u1ebfn th\u1eafng.";
                }
                case 245: {
                    // A yes/no question. English id 245 has the same two-sentence layout,
                    // "Opponent want draw. Are you agree?".
                    return "\u0110\u1ed1i th\u1ee7 mu\u1ed1n xin h\u00f2a. b\u1ea1n \u0111\u1ed3ng \u00fd h\u00f2a kh\u00f4ng?";
                }
                case 246: {
                    return "C\u00e0i \u0111\u1eb7t";
                }
                case 247: {
                    return "v\u00e0o m\u1ee5c Chat/B\u1ea1n B\u00e8,";
                }
                case 248: {
                    return "Ho\u1eb7c so\u1ea1n tin nh\u1eafn ";
                }
                case 249: {
                    return "Kh\u00e1c...";
                }
                case 250: {
                    // Short label with a colon. English id 250 is "Pass:".
                    return "M.Kh:";
                }
                case 251: {
                    return "M\u1eadt kh\u1ea9u kh\u00f4ng th\u1ec3 \u0111\u1ec3 tr\u1ed1ng, vui l\u00f2ng nh\u1eadp l\u1ea1i";
                }
                case 252: {
                    return "Th\u00e0nh c\u00f4ng, xin vui l\u00f2ng ch\u1edd h\u1ec7 th\u1ed1ng g\u1edfi tin nh\u1eafn m\u1eadt kh\u1ea9u m\u1edbi cho b\u1ea1n";
                }
                case 253: {
                    return "Nh\u1eadn v\u1eadt ph\u1ea9m";
                }
                case 254: {
                    return "Ph\u1ecfm";
                }
                // English id 254 returns "RummyVN", a name rather than a word. The two tables
                // therefore diverge most sharply on ids like this one.
                case 255: {
                    return "S\u1ed1 \u0111i\u1ec7n tho\u1ea1i n\u00e0y c\u00f3 ph\u1ea3i l\u00e0 s\u1ed1 d\u00f9ng \u0111\u1ec3 \u0111\u0103ng k\u00fd nick kh\u00f4ng?";
                }
                case 256: {
                    return "\u0110ang th\u1ef1c hi\u1ec7n";
                }
                case 257: {
                    return "T\u00ecm 1 ";
                }
                case 258: {
                    return "Xin h\u00f2a";
                }
                case 259: {
                    return "Xin thua";
                }
                case 260: {
                    return "Nh\u1eadn";
                }
                case 261: {
                    return "xin \u0111\u0103ng k\u00fd.";
                }
                case 262: {
                    return "Xin ch\u1edd...";
                }
                case 263: {
                    return "Trang tr\u01b0\u1edbc";
                }
                case 264: {
                    return "Ch\u01b0a nh\u1eadn th\u01b0\u1edfng";
                }
                case 265: {
                    return "Th\u00f4ng tin c\u00e1 nh\u00e2n";
                }
                case 266: {
                    return "T\u00ean ch\u01b0\u01a1ng tr\u00ecnh";
                }
                // The switch jumps from 266 to 268. Id 267 has no case in either table and returns
                // an empty string.
                case 268: {
                    return "M\u1eadt kh\u1ea9u:";
                }
                case 269: {
                    return "Nhi\u1ec7m v\u1ee5";
                }
                case 270: {
                    return "X\u1ebfp h\u1ea1ng";
                }
                case 271: {
                    return "S\u1eb5n s\u00e0ng";
                }
                case 272: {
                    return " \u0111\u00e3 s\u1eb5n s\u00e0ng.";
                }
                case 273: {
                    return "\u0110ang s\u1eb5n s\u00e0ng...";
                }
                case 274: {
                    return "Q.L\u00fd win";
                }
                case 275: {
                    return "K\u1ebft n\u1ed1i l\u1ea1i";
                }
                case 276: {
                    return "\u0110\u0103ng k\u00fd";
                }
                case 277: {
                    return "\u0110ang \u0111\u0103ng k\u00fd...";
                }
                case 278: {
                    return "\u0110\u00e3 g\u1eedi th\u00f4ng tin \u0111\u0103ng k\u00fd th\u00e0nh c\u00f4ng. Xin tho\u00e1t game v\u00e0 ch\u1edd gi\u00e2y l\u00e1t.";
                }
                case 279: {
                    return "C\u00f2n l\u1ea1i";
                }
                // No case for 280 precedes this one, here or in the English table, so that id
                // yields an empty string in both languages.
                case 281: {
                    return "X\u00f3a b\u1ed9 nh\u1edb t\u1ea1m th\u00e0nh c\u00f4ng.";
                }
                case 282: {
                    return "T\u00ean kh\u00f4ng \u0111\u01b0\u1ee3c r\u1ed7ng.";
                }
                case 283: {
                    return "M\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u01b0\u1ee3c r\u1ed7ng.";
                }
                case 284: {
                    return "Nh\u1eadp l\u1ea1i";
                }
                // Returns the same literal as id 284. The English table differs: "Retype" for 284
                // and "Retype new pass:" for 285.
                case 285: {
                    return "Nh\u1eadp l\u1ea1i";
                }
                case 286: {
                    return "Th\u01b0\u1edfng";
                }
                case 287: {
                    return "Top \u0111\u1ea1i gia";
                }
                case 288: {
                    return "Sang Ph\u1ea3i";
                }
                case 289: {
                    return ">";
                }
                // Trailing space for an appended room number. English id 290, "Room ", keeps the
                // same space.
                case 290: {
                    return "Ph\u00f2ng ";
                }
                case 291: {
                    return "Ph\u00f2ng b\u00ecnh d\u00e2n";
                }
                case 292: {
                    return "Ph\u00f2ng \u0111\u1ea1i gia";
                }
                case 293: {
                    return "Ph\u00f2ng VIP";
                }
                // Id 294 is absent from both tables, so the numbering jumps from 293 to 295 and
                // 294 yields an empty string.
                case 295: {
                    return "D\u00f2ng: ";
                }
                case 296: {
                    return "S\u1ed1 ng\u01b0\u1eddi: ";
                }
                case 297: {
                    return "S\u1eafp b\u00e0i xong";
                }
                case 298: {
                    return "L\u01b0u";
                }
                case 299: {
                    return "\u0110ang t\u00ecm ng\u01b0\u1eddi b\u1ea1n n\u00e0y...";
                }
                // This table gives the same literal for ids 300 and 493. English gives "Select"
                // for 300 and "Action" for 493.
                case 300: {
                    return "Ch\u1ecdn";
                }
                case 301: {
                    return "Ch\u1ecdn nhanh";
                }
                case 302: {
                    return "Ng\u01b0\u1eddi b\u1ea1n n\u00e0y \u0111ang \u1edf ph\u00f2ng ch\u1edd !";
                }
                case 303: {
                    return "N\u00e2ng 2 l\u00e1 b\u00e0i \u0111\u1ec3 \u0103n.";
                }
                case 304: {
                    return "Ch\u1ecdn khu v\u1ef1c";
                }
                case 305: {
                    return "B\u1ea3n th\u00e2n";
                }
                case 306: {
                    return "G\u1eedi b\u00e0i";
                }
                case 307: {
                    return "\u0110ang g\u1eedi tin n\u1ea1p win..";
                }
                case 308: {
                    return "\u0110ang g\u1eedi tin nh\u1eafn...";
                }
                case 309: {
                    return "Nh\u1eafn tin";
                }
                case 310: {
                    return "Kh\u00f4ng th\u1ec3 g\u1edfi tin nh\u1eafn n\u1ea1p win. Xin ki\u1ec3m tra t\u00e0i kho\u1ea3n v\u00e0 th\u1eed kh\u1edfi \u0111\u1ed9ng l\u1ea1i game.";
                }
                case 311: {
                    return "\u0110\u00e3 n\u1ea1p th\u00e0nh c\u00f4ng. Xin ch\u1edd tin nh\u1eafn x\u00e1c nh\u1eadn. L\u01b0u \u00fd b\u1ea1n ch\u1ec9 n\u1ea1p \u0111\u01b0\u1ee3c 3 l\u1ea7n trong 5 ph\u00fat.";
                }
                // Padded with a space on both sides so it can sit between two other strings.
                // English id 312, " send to ", keeps both spaces.
                case 312: {
                    return " g\u1eedi t\u1edbi ";
                }
                case 313: {
                    return "G\u1eedi";
                }
                case 314: {
                    return "T\u1eb7ng";
                }
                case 315: {
                    return "\u0110\u00e3 g\u1eedi tin nh\u1eafn";
                }
                case 316: {
                    return "M\u00e1y ch\u1ee7";
                }
                case 317: {
                    return "X\u00e9t b\u00e0i";
                }
                // Returns the same literal as id 323. English returns "Play" for 318, 323, 487 and
                // 498, so four ids share one English string.
                case 318: {
                    return "\u0110\u1eb7t c\u01b0\u1ee3c";
                }
                case 319: {
                    return "X\u00e9t h\u1ebft";
                }
                case 320: {
                    return "Nhanh";
                }
                case 321: {
                    return "\u0110\u1eb7t th\u1eddi gian";
                }
                case 322: {
                    return ". B\u1ea1n ch\u1ec9 c\u00f3 th\u1ec3 \u0111\u1eb7t t\u1ed1i \u0111a \u0111\u01b0\u1ee3c bao nhi\u00eau \u0111\u00e2y.";
                }
                case 323: {
                    return "\u0110\u1eb7t c\u01b0\u1ee3c";
                }
                case 324: {
                    return "B\u00ecnh th\u01b0\u1eddng";
                }
                case 325: {
                    return "\u0110\u1eb7t s\u1ed1 ng\u01b0\u1eddi";
                }
                case 326: {
                    return "\u0110\u1eb7t m\u1eadt kh\u1ea9u";
                }
                case 327: {
                    return "\u0110\u00e3 \u0111\u1eb7t m\u1eadt kh\u1ea9u cho b\u00e0n ch\u01a1i. Kh\u00f4ng ai v\u00e0o \u0111\u01b0\u1ee3c n\u1ebfu kh\u00f4ng bi\u1ebft m\u1eadt kh\u1ea9u";
                }
                case 328: {
                    return "Ch\u1eadm";
                }
                case 329: {
                    return "C\u1ea5u h\u00ecnh";
                }
                case 330: {
                    return "C\u1eeda h\u00e0ng";
                }
                // Id 331 is absent from both tables, so this case follows 330 directly. Id 333,
                // just after, is absent too.
                case 332: {
                    return "Qu\u00e0 t\u1eb7ng";
                }
                case 334: {
                    return "\u0110\u0103ng xu\u1ea5t";
                }
                case 335: {
                    return "B\u1ecf l\u01b0\u1ee3t";
                }
                case 336: {
                    return "S\u1ed1 kh\u00e1c.";
                }
                // Ids 337, 338 and 339 have no case in either table, so they return an empty
                // string in both languages.
                case 340: {
                    return "G\u00f5 l\u1ea1i";
                }
                case 341: {
                    return "B\u1ecf";
                }
                case 342: {
                    return "Th\u00f4i";
                }
                case 343: {
                    return "B\u1eaft \u0111\u1ea7u";
                }
                case 344: {
                    return "\u0110ang b\u1eaft \u0111\u1ea7u";
                }
                // Id 345 has no case here or in the English table.
                case 346: {
                    return "Nh\u1edb th\u00f4ng tin";
                }
                case 347: {
                    return "Top cao th\u1ee7";
                }
                case 348: {
                    return "Th\u00e0nh c\u00f4ng!";
                }
                case 349: {
                    return "Kh\u00f4ng h\u1ed7 tr\u1ee3 ph\u01b0\u01a1ng th\u1ee9c n\u00e0y.";
                }
                case 350: {
                    return "Gi\u1edbi thi\u1ec7u b\u1ea1n";
                }
                case 351: {
                    return "X\u1ebfp g\u1ea1ch";
                }
                case 352: {
                    return "C\u1ea3m \u01a1n b\u1ea1n \u0111\u00e3 g\u00f3p \u00fd!";
                }
                case 353: {
                    return "N\u01b0\u1edbc n\u00e0y kh\u00f4ng \u0111i \u0111\u01b0\u1ee3c";
                }
                // The numbering skips 354 and 355 in both tables. Ids 356 and 357 are short
                // abbreviations that become "Killer 13N" and "Killer 13S" in English.
                case 356: {
                    return "TLMB";
                }
                case 357: {
                    return "TLMN";
                }
                // Ids 358 and 359 are missing before this case, and 361 and 363 are missing just
                // after it, in both tables.
                case 360: {
                    return "Nh\u1eadp t\u00ean b\u1ea1n mu\u1ed1n th\u00eam:";
                }
                case 362: {
                    return "Kh\u00f4ng th\u1ec3 th\u00eam v\u00ec b\u1ea1n \u0111\u00e3 c\u00f3 qu\u00e1 nhi\u1ec1u b\u1ea1n.";
                }
                case 364: {
                    return "T\u1eb7ng win";
                }
                case 365: {
                    return "T\u00e0i s\u1ea3n";
                }
                case 366: {
                    return "Th\u00e0nh t\u00edch";
                }
                case 367: {
                    return "Quay Tr\u00e1i";
                }
                case 368: {
                    return "Quay Ph\u1ea3i";
                }
                case 369: {
                    return "L\u1eadt";
                }
                case 370: {
                    return "L\u1eadt H\u1ebft";
                }
                case 371: {
                    return "Nh\u1eadp m\u1eadt kh\u1ea9u m\u1edbi: ";
                }
                case 372: {
                    return "Nh\u1eadp m\u1eadt kh\u1ea9u hi\u1ec7n t\u1ea1i: ";
                }
                case 373: {
                    return "M\u1eadt kh\u1ea9u nh\u1eadp kh\u00f4ng \u0111\u00fang, vui l\u00f2ng nh\u1eadp l\u1ea1i";
                }
                case 374: {
                    return "C\u1eadp nh\u1eadt";
                }
                case 375: {
                    return "C\u1eadp nh\u1eadt ds";
                }
                case 376: {
                    return "Kh\u00f4ng th\u1ec3 c\u1eadp nh\u1eadt m\u00e1y ch\u1ee7. Vui l\u00f2ng th\u1eed l\u1ea1i.";
                }
                case 377: {
                    return "N\u1ea1p th\u1ebb";
                }
                case 378: {
                    return "D\u00f9ng";
                }
                case 379: {
                    return "\u0110\u1eb7c bi\u1ec7t";
                }
                // Ids 380 and 381 end in a space so that an item name can follow. English returns
                // "Have 1 " and "No one ", also with trailing spaces.
                case 380: {
                    return "C\u00f3 1 ";
                }
                case 381: {
                    return "Ch\u01b0a c\u00f3 1 ";
                }
                case 382: {
                    return "Phi\u00ean b\u1ea3n";
                }
                case 383: {
                    return "Rung";
                }
                // Ids 101 and 384 name the two languages. English returns "English" for 101 and
                // "Vietnamese" for 384, so the same two ids label both choices in whichever
                // language is active.
                case 384: {
                    return "Ti\u1ebfng Vi\u1ec7t";
                }
                case 385: {
                    return "Xem";
                }
                case 386: {
                    return "Th\u00f4ng tin b\u1ea3n th\u00e2n";
                }
                case 387: {
                    return "Xem th\u00e0nh t\u00edch";
                }
                case 388: {
                    return "V\u1eadt ph\u1ea9m";
                }
                case 389: {
                    return "V\u1eadt ph\u1ea9m s\u1ef1 ki\u1ec7n";
                }
                case 390: {
                    return "\u0110ang r\u1eddi b\u00e0n...";
                }
                case 391: {
                    return "Ph\u00f2ng ch\u1edd";
                }
                case 392: {
                    return "Ch\u1edd \u0111\u1ebfn l\u01b0\u1ee3t.";
                }
                case 393: {
                    return "B\u1ea1n kh\u00f4ng \u0111\u1ee7 win. B\u1ea1n c\u00f3 mu\u1ed1n n\u1ea1p win?";
                }
                // Id 394 is absent from both tables. Id 395 returns the same literal "win" in
                // both.
                case 395: {
                    return "win";
                }
                case 396: {
                    return "Th\u1eafng: ";
                }
                case 397: {
                    return ":Th\u1eafng";
                }
                case 398: {
                    return "X\u00ec D\u00e1ch";
                }
                case 399: {
                    return "N\u0103m sinh: ";
                }
                case 400: {
                    return "C\u00f3";
                }
                case 401: {
                    return "Th\u1eafng";
                }
                case 402: {
                    return "Thua";
                }
                case 403: {
                    return "B\u1ea1n ch\u01b0a ch\u1ecdn b\u00e0i.";
                }
                case 404: {
                    return "B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n";
                }
                case 405: {
                    return "H\u00f2a";
                }
                // Ends in a space for an appended item name. English id 406 instead starts with ".
                // You can not afford", so the two languages expect the appended part on opposite
                // sides.
                case 406: {
                    return "B\u1ea1n kh\u00f4ng \u0111\u1ee7 win \u0111\u1ec3 mua ";
                }
                case 407: {
                    return "B\u1ea1n kh\u00f4ng th\u1ec3 s\u1eb5n s\u00e0ng do kh\u00f4ng \u0111\u1ee7 win c\u01b0\u1ee3c";
                }
                case 408: {
                    return "B\u1ea1n kh\u00f4ng th\u1ec3 b\u1eaft \u0111\u1ea7u do kh\u00f4ng \u0111\u1ee7 win c\u01b0\u1ee3c.";
                }
                case 409: {
                    return "B\u1ea1n \u0111\u00e1nh tr\u01b0\u1edbc.";
                }
                case 410: {
                    return "B\u1ea1n ch\u1ec9 c\u00f3 ";
                }
                case 411: {
                    return "B\u1ea1n \u0111ang c\u00f3 ";
                }
                case 412: {
                    return "B\u1ea1n \u0111\u00e3 thua";
                }
                case 413: {
                    return "B\u1ea1n thua do h\u1ebft gi\u1edd m\u00e0 kh\u00f4ng \u0111\u00e1nh";
                }
                case 414: {
                    return "B\u1ea1n b\u1eaft bu\u1ed9c ph\u1ea3i \u0111\u00e1nh b\u00e0i ch\u1ee9a con 3 b\u00edch.";
                }
                case 415: {
                    return "B\u1ea1n ch\u01b0a nh\u1eadp s\u1ed1 sao!";
                }
                case 416: {
                    return "B\u1ea1n nh\u1eadn ";
                }
                case 417: {
                    return "B\u1ea1n c\u00f3 ch\u1eafc mu\u1ed1n mua ";
                }
                case 418: {
                    return "\u0110\u00e3 nh\u1eadn";
                }
                case 419: {
                    return "B\u1ea1n kh\u00f4ng \u0111\u1ee7 win mua m\u00f3n n\u00e0y.";
                }
                case 420: {
                    return "B\u1ea1n mu\u1ed1n s\u1eed d\u1ee5ng m\u00f3n n\u00e0y?";
                }
                case 421: {
                    return "B\u1ea1n ch\u1ecdn qu\u00e1 nhi\u1ec1u b\u00e0i.";
                }
                case 422: {
                    return "B\u1ea1n \u0111ang ngh\u0129 g\u00ec?";
                }
                case 423: {
                    return "B\u1ea1n \u0111\u00e3 d\u00f9ng ";
                }
                case 424: {
                    return "B\u1ea1n \u0111\u00e3 th\u1eafng";
                }
                case 425: {
                    return "B\u1ea1n th\u1eafng do \u0111\u1ed1i ph\u01b0\u01a1ng h\u1ebft gi\u1edd m\u00e0 kh\u00f4ng \u0111\u00e1nh.";
                }
                case 426: {
                    return "B\u1ea1n ch\u01b0a \u0111\u1eb7t win c\u01b0\u1ee3c.";
                }
                case 427: {
                    return "+/-";
                }
                case 428: {
                    return "danh s\u00e1ch b\u1ea1n b\u00e8";
                }
                case 429: {
                    return "Shop Avatar";
                }
                case 430: {
                    return "\u0110i l\u1ea1i";
                }
                case 431: {
                    return "T\u1ee7 \u0111\u1ed3";
                }
                case 432: {
                    return "Ch\u1ee5p h\u00ecnh";
                }
                case 433: {
                    return "Avatar c\u1ee7a t\u00f4i";
                }
                case 434: {
                    return "C\u1eeda h\u00e0ng Avatar";
                }
                case 435: {
                    return "T\u1ef1 s\u01b0\u1edbng";
                }
                case 436: {
                    return "C\u1ea3 b\u00e0n";
                }
                case 437: {
                    return "\u0110\u1ed1i th\u1ee7 kh\u00f4ng ch\u1ea5p nh\u1eadn b\u1ea1n \u0111i l\u1ea1i.";
                }
                case 438: {
                    return "\u0110\u1ed1i th\u1ee7 xin \u0111i l\u1ea1i, b\u1ea1n \u0111\u1ed3ng \u00fd kh\u00f4ng?";
                }
                // Exists only in this table. getEnglishText has no case 439, so in English mode
                // getVietnameseText(439) returns an empty string.
                case 439: {
                    return " n\u00e0y";
                }
                case 440: {
                    return " mu\u1ed1n k\u1ebft b\u1ea1n v\u1edbi b\u1ea1n?";
                }
                case 441: {
                    return "Th\u00f4ng tin b\u00e0n";
                }
                case 442: {
                    return " ng\u00e0y";
                }
                // Same strict > 128 width test as id 192. The narrow form returns exactly what id
                // 205 returns, so on a width of 128 or less, ids 443 and 205 give identical text.
                // English id 443 is always "Male".
                case 443: {
                    if (Display2.screenWidth > 128) {
                        return "Ava Nam";
                    }
                    return "Nam";
                }
                // At widths of 128 or less this gives the same literal as id 239. English id 444
                // is always "Female", which also equals English id 239.
                case 444: {
                    if (Display2.screenWidth > 128) {
                        return "Ava N\u1eef";
                    }
                    return "N\u1eef";
                }
                // Same width rule as 443 and 444. In English mode this id returns "Special", the
                // same text as English id 379, at every width.
                case 445: {
                    if (Display2.screenWidth > 128) {
                        return "Ava \u0110\u1ed9c";
                    }
                    return "L\u1ea1";
                }
                case 446: {
                    return " r\u00fat b\u00e0i tr\u01b0\u1edbc";
                }
                case 447: {
                    return "Ch\u01a1i ngay";
                }
                case 448: {
                    return "V\u00e0o game";
                }
                case 449: {
                    return "\u0110\u1ebfn b\u00e0n s\u1ed1";
                }
                case 450: {
                    return "Cao th\u1ee7";
                }
                case 451: {
                    return "\u0110\u1ea1i gia";
                }
                case 452: {
                    return "S\u1ed1 ph\u00f2ng";
                }
                case 453: {
                    return "S\u1ed1 b\u00e0n";
                }
                case 454: {
                    return "Th\u1eddi gian x\u1ed5 c\u00f2n:";
                }
                case 455: {
                    return "gi\u00e2y";
                }
                case 456: {
                    return "S\u1ed1 \u0111\u00e3 \u0111\u1eb7t";
                }
                case 457: {
                    return "S\u1ed1 \u0111\u00e3 x\u1ed5";
                }
                case 458: {
                    // The range and the payout ratio are fixed characters in the literal, not
                    // computed values. English id 458 carries the same "00-99" and "1 win 90"
                    // figures.
                    return "\u0110\u1eb7t s\u1ed1 00 - 99 (1 th\u1eafng 90)";
                }
                case 459: {
                    return "\u0110\u1eb7t s\u1ed1";
                }
                // The 500 is literal text, not a value checked by this class. English id 460
                // repeats the same number.
                case 460: {
                    return "B\u1ea1n kh\u00f4ng th\u1ec3 \u0111\u1eb7t nh\u1ecf h\u01a1n 500 win";
                }
                case 461: {
                    return "M\u1edbi x\u1ed5";
                }
                case 462: {
                    return "K\u1ebft qu\u1ea3";
                }
                case 463: {
                    return "Xem chi ti\u1ebft";
                }
                case 464: {
                    return "S\u1ed1 win \u0111\u1eb7t (1 th\u1eafng 90)";
                }
                case 465: {
                    return "B\u1ea1n kh\u00f4ng \u0111\u1ee7 win";
                }
                case 466: {
                    return "S\u1ed1 Win \u0111\u1eb7t:";
                }
                case 467: {
                    return "K\u1ebft qu\u1ea3 x\u1ed5: ";
                }
                case 468: {
                    return " B\u1ea1n c\u00f3 mu\u1ed1n \u0111\u1eb7t ti\u1ebfp kh\u00f4ng?";
                }
                case 469: {
                    return "S\u1ed1 ";
                }
                case 470: {
                    return "Th\u1eddi gian";
                }
                case 471: {
                    return "STT";
                }
                // Width-dependent here, unlike English id 472. A width of 129 or more returns the
                // longer literal; 128 or less returns the shorter one.
                case 472: {
                    if (Display2.screenWidth > 128) {
                        return "\u0110\u1eb7t Lotto";
                    }
                    return "Lotto";
                }
                case 473: {
                    return "S\u1ed1 Win \u0111\u1ed5i($)";
                }
                case 474: {
                    return "B\u1ea1n c\u00f3: ";
                }
                case 475: {
                    return "T\u1ec9 l\u1ec7: ";
                }
                case 476: {
                    return "\u0110\u1ed5i Win sang ";
                }
                case 477: {
                    return "H\u1ec7 th\u1ed1ng game goWin";
                }
                case 478: {
                    return "Phi\u00ean b\u1ea3n";
                }
                case 479: {
                    return "N\u1ea1p Win";
                }
                case 480: {
                    return "Danh b\u1ea1";
                }
                case 481: {
                    return "Nh\u1eadp tin nh\u1eafn";
                }
                case 482: {
                    return "S\u1ed1 \u0111i\u1ec7n tho\u1ea1i";
                }
                case 483: {
                    return "Qu\u1ea3ng c\u00e1o";
                }
                case 484: {
                    return "Admin";
                }
                case 485: {
                    return "Ng\u01b0\u1eddi l\u1ea1";
                }
                case 486: {
                    return "H\u01b0\u1edbng d\u1eabn";
                }
                case 487: {
                    return "T\u1ed1";
                }
                case 488: {
                    return "N\u00e2ng";
                }
                case 489: {
                    return "Theo";
                }
                case 490: {
                    return "T\u1ed1 h\u1ebft";
                }
                case 491: {
                    return "\u00dap b\u1ecf";
                }
                case 492: {
                    return "B\u1ecf l\u01b0\u1ee3t t\u1ed1";
                }
                case 493: {
                    return "Ch\u1ecdn";
                }
                case 494: {
                    return "Ng\u1ed3i xem";
                }
                case 495: {
                    return "Ng\u1ed3i ch\u01a1i";
                }
                case 496: {
                    return "B\u1ea1n c\u00f3 mu\u1ed1n ng\u1ed3i xem kh\u00f4ng?";
                }
                case 497: {
                    return "Nh\u1eadp win";
                }
                case 498: {
                    return "\u0110\u1eb7t win ";
                }
                case 499: {
                    return "B\u1ea1n ph\u1ea3i \u0111\u1eb7t c\u01b0\u1ee3c t\u1ed1i thi\u1ec3u ";
                }
                case 500: {
                    return "\u0110\u1ed5i m\u1eadt kh\u1ea9u th\u00e0nh c\u00f4ng.";
                }
                case 501: {
                    return "\u0110\u1ed5i m\u1eadt kh\u1ea9u kh\u00f4ng th\u00e0nh c\u00f4ng.";
                }
                case 502: {
                    return "Kh\u00f4ng h\u1ed7 tr\u1ee3 ch\u1ee5p h\u00ecnh t\u1eeb thi\u1ebft b\u1ecb n\u00e0y.";
                }
                case 503: {
                    return "C\u00f3 l\u1ed7i khi m\u1edf m\u00e1y h\u00ecnh. Vui l\u00f2ng ki\u1ec3m tra m\u00e1y \u1ea3nh \u0111\u00e3 \u0111\u01b0\u1ee3c m\u1edf n\u1eafp \u0111\u1eady ch\u01b0a.";
                }
                case 504: {
                    return "Kh\u00f4ng th\u1ec3 truy c\u1eadp m\u00e1y ch\u1ee5p h\u00ecnh";
                }
                case 505: {
                    return "Kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m tr\u01b0ng b\u00e0y";
                }
                case 506: {
                    return "V\u1eadt ph\u1ea9m s\u1edf h\u1eefu";
                }
                // This literal contains explicit numeric limits for day, month and year. English
                // id 507 only asks the user to check the birthday, so the two languages give
                // different amounts of detail.
                case 507: {
                    return "Ng\u00e0y sinh ph\u1ea3i nh\u1ecf h\u01a1n 32, th\u00e1ng ph\u1ea3i nh\u1ecf h\u01a1n 13, n\u0103m sinh ph\u1ea3i l\u1edbn h\u01a1n 1960 v\u00e0 nh\u1ecf h\u01a1n 2012.";
                }
                case 508: {
                    return "Gi\u1edd ch\u01a1i";
                }
                case 509: {
                    return "\u0110ang t\u1ea3i h\u00ecnh l\u00ean m\u00e1y ch\u1ee7.";
                }
                case 510: {
                    return "\u0110\u00e3 t\u1ea3i h\u00ecnh th\u00e0nh c\u00f4ng.";
                }
                case 511: {
                    return "L\u1ea5y t\u1eeb \u0111i\u1ec7n tho\u1ea1i";
                }
                case 512: {
                    return "\u0110i\u1ec7n tho\u1ea1i ch\u1ec9 h\u1ed7 tr\u1ee3 \u0111\u1ecbnh d\u1ea1ng png v\u00e0 jpg.";
                }
                // The 100kb limit is written into the text, here and in English id 513. Nothing in
                // this class measures a file size.
                case 513: {
                    return "\u0110i\u1ec7n tho\u1ea1i ch\u1ec9 h\u1ed7 tr\u1ee3 file h\u00ecnh d\u01b0\u1edbi 100kb.";
                }
                case 514: {
                    return "File browser";
                }
                case 515: {
                    return "M\u1edf";
                }
                case 516: {
                    return "L\u00e0m avatar";
                }
                case 517: {
                    return "Xem h\u00ecnh";
                }
                case 518: {
                    return "Hi\u1ec7n nay b\u00e0n kh\u00f4ng c\u00f3 ng\u01b0\u1eddi ch\u01a1i.";
                }
                case 519: {
                    return "S\u1ed1 ng\u01b0\u1eddi ch\u01a1i";
                }
                case 520: {
                    return "B\u1ea1n \u0111\u00e3 \u0111\u1ed5i avatar th\u00e0nh c\u00f4ng.";
                }
                case 521: {
                    return "H\u1ea1n d\u00f9ng";
                }
                case 522: {
                    return "B\u1ea1n \u0111\u00e3 x\u00f3a avatar th\u00e0nh c\u00f4ng.";
                }
                case 523: {
                    return "Hi\u1ec7n nay b\u1ea1n kh\u00f4ng c\u00f3 avatar n\u00e0o.";
                }
                case 524: {
                    return "B\u1ea1n \u0111ang s\u1eed d\u1ee5ng avatar n\u00e0y.";
                }
                // Ids 525 to 538 have no case in either table, so 539 follows 524 and those
                // fourteen ids return an empty string.
                case 539: {
                    return "\u0110\u1eb3ng c\u1ea5p: ";
                }
                // Ids 540 to 545 are absent from both tables. Ids 546 and 547 form an on/off pair;
                // English returns "On" and "Off".
                case 546: {
                    return "B\u1eadt";
                }
                case 547: {
                    return "T\u1eaft";
                }
                case 548: {
                    return "B\u1ea1n c\u00f3 mu\u1ed1n g\u1eedi tin nh\u1eafn kh\u00f4ng ?";
                }
                case 549: {
                    return "B\u1ea1n ch\u01b0a \u0111\u1eb7t s\u1ed1 n\u00e0o !";
                }
                case 550: {
                    return "Ph\u00f3ng to";
                }
                case 551: {
                    return "Thu nh\u1ecf";
                }
                case 552: {
                    return "S\u1ed1 m\u1edbi x\u1ed5";
                }
                case 553: {
                    return "Ch\u1ea1m m\u00e0n h\u00ecnh \u0111\u1ec3 ti\u1ebfp t\u1ee5c.";
                }
                case 554: {
                    return "Poker";
                }
                case 555: {
                    return "H\u1ebft th\u1eddi gian ch\u1edd b\u1ea1n b\u1ecb kick kh\u1ecfi b\u00e0n";
                }
                case 556: {
                    return "T\u00ecm ki\u1ebfm";
                }
                case 557: {
                    return "Nh\u1eadp t\u00ean";
                }
                case 558: {
                    return "Chi \u0111\u1ea7u";
                }
                case 559: {
                    return "Chi gi\u1eefa";
                }
                case 560: {
                    return "Chi cu\u1ed1i";
                }
                case 561: {
                    return "X\u1ebfp b\u00e0i";
                }
                case 562: {
                    return "Theo n\u01b0\u1edbc";
                }
                case 563: {
                    return "Theo th\u1ee9 t\u1ef1";
                }
                case 564: {
                    return "B\u1ea7u Cua";
                }
                case 565: {
                    return "T\u1ef1 \u0111\u1ed9ng binh";
                }
                // Id 566 is absent from both tables, so this case follows 565 directly.
                case 567: {
                    return "B\u1ecf \u0111\u1eb7t";
                }
                case 568: {
                    return "L\u1eafc";
                }
                case 569: {
                    return "ng\u01b0\u1eddi";
                }
                case 570: {
                    return "B\u1ea1n c\u00f3 mu\u1ed1n b\u1ecf \u0111\u1eb7t kh\u00f4ng ?";
                }
                case 571: {
                    return "l\u1ea7n";
                }
                // The largest gap: 572 to 599 have no case in either table, so all twenty-eight of
                // those ids return an empty string.
                case 600: {
                    return "C\u00e0o r\u00f9a";
                }
                // Begins with a space so that a count can be placed before it. Id 601 is absent
                // before it, here and in English. English id 602, " player", also keeps the
                // leading space.
                case 602: {
                    return " ng\u01b0\u1eddi";
                }
                case 603: {
                    return "M\u1eadu binh";
                }
                case 604: {
                    return "Chi";
                }
                case 605: {
                    return "M\u1eadu binh B\u1ed1n x\u00e1m chi";
                }
                case 606: {
                    return "M\u1eadu binh \u0110\u1ed3ng hoa 12 l\u00e1";
                }
                case 607: {
                    return "M\u1eadu binh \u0110\u1ed3ng hoa 13 l\u00e1";
                }
                case 608: {
                    return "M\u1eadu binh S\u00e1u \u0111\u00f4i";
                }
                case 609: {
                    return "M\u1eadu binh L\u1ee5c ph\u00e9 b\u00f4n";
                }
                case 610: {
                    return "M\u1eadu binh S\u1ea3nh r\u00f2ng";
                }
                case 611: {
                    return "M\u1eadu binh Ba chi th\u00f9ng";
                }
                case 612: {
                    return "M\u1eadu binh Ba chi s\u1ea3nh";
                }
                // Ids 613, 614 and 615 return the same literals as 558, 559 and 560 here. In
                // English, 614 is "Middle hand" while 559 is "Mid hand", so that pair differs only
                // in English mode.
                case 613: {
                    return "Chi \u0111\u1ea7u";
                }
                case 614: {
                    return "Chi gi\u1eefa";
                }
                case 615: {
                    return "Chi cu\u1ed1i";
                }
                case 616: {
                    return "C\u00f9 l\u1ee7";
                }
                case 617: {
                    return "M\u1eadu th\u1ea7u";
                }
                case 618: {
                    return "S\u1ea3nh";
                }
                case 619: {
                    return "Th\u00fa";
                }
                case 620: {
                    return "Th\u00f9ng";
                }
                case 621: {
                    return "Th\u00f9ng ph\u00e1 s\u1ea3nh";
                }
                case 622: {
                    return "T\u1ee9 qu\u00ed";
                }
                case 623: {
                    return "X\u00e1m chi";
                }
                case 624: {
                    return "Dz\u00e1ch";
                }
                case 625: {
                    return "L\u1ee7ng";
                }
                case 626: {
                    return "Xin ch\u1edd b\u1ea1n ch\u01a1i x\u1ebfp b\u00e0i.";
                }
                // Returns the same literal as id 561 in this table. English id 627 is "Time",
                // unrelated to English id 561 "Sort".
                case 627: {
                    return "X\u1ebfp b\u00e0i";
                }
                // Ids 628 and 629 are absent from both tables. This literal ends with a colon and
                // a space so that the new stake can be appended.
                case 630: {
                    return "Ch\u1ee7 b\u00e0n \u0111\u00e3 thay \u0111\u1ed5i c\u01b0\u1ee3c: ";
                }
                case 631: {
                    return "S\u1eadp h\u1ea7m";
                }
                case 632: {
                    return "Gi\u00e2y";
                }
                // 633 is the highest id in both tables. Anything above it falls to the
                // empty-string return.
                case 633: {
                    return "Ch\u01a1i nhanh";
                }
            }
            // Reached by every id that has no case above, negative ids included. Returning an
            // empty string rather than null means the result can be concatenated or measured
            // without a null check. A missing id therefore shows up as blank text, not as a
            // failure.
            return "";
        }
        // Reached only when language is nonzero, and the Vietnamese switch is skipped entirely.
        // Since getEnglishText also returns a literal or an empty string on every path, this
        // method never returns null.
        return StringTable.getEnglishText(n);
    }

    /**
     * Private, so it is reachable only through getVietnameseText when language is nonzero. It has
     * no width checks: ids 192 and 443 to 445 return one string at every width, and 472 behaves as
     * its own comment notes. Its ids match the Vietnamese table except that 158 and 439 are
     * absent.
     */
    private static String getEnglishText(int n) {
        // From case 546 on, the cases are not written in ascending order; for example, 539 comes
        // after 547 and 600 comes before 564. A switch matches by value, so this order has no
        // effect. A repeated case label would not compile, so each id has at most one entry.
        switch (n) {
            // With language nonzero, getVietnameseText(0) ends here and returns this literal
            // instead of the Vietnamese case 0.
            case 0: {
                return "Poker HK";
            }
            case 1: {
                return "Select card";
            }
            case 2: {
                return "Cannot move!";
            }
            case 3: {
                return "About";
            }
            case 4: {
                return "Accept";
            }
            case 5: {
                return "Your account has not been activated . Do you want to activate now?";
            }
            case 6: {
                return "Add";
            }
            case 7: {
                return "Add friend ";
            }
            case 8: {
                return "Friend Added";
            }
            case 9: {
                return "Please wait a moment to send a message anymore.";
            }
            case 10: {
                return "Friend adding...";
            }
            case 11: {
                return "Address: ";
            }
            case 12: {
                return "Chess Taken";
            }
            case 13: {
                return "Minimum of 4 characters in length.";
            }
            case 14: {
                return "Amount:";
            }
            case 15: {
                return "Answer";
            }
            case 16: {
                return "Would you like to reject automatically all next invitation?";
            }
            // Returns "Auto join", the same literal as English id 447. In this language the two
            // ids cannot be told apart by their text.
            case 17: {
                return "Auto join";
            }
            case 18: {
                return "Avatar";
            }
            case 19: {
                return "Back";
            }
            case 20: {
                return "3 Cards";
            }
            case 21: {
                return "Do you want to delete avatar ";
            }
            case 22: {
                return "Board";
            }
            case 23: {
                return "Players are still playing game";
            }
            case 24: {
                return "Cannot move this card!";
            }
            case 25: {
                return "Play together";
            }
            case 26: {
                return "Get";
            }
            case 27: {
                return "Buy avatar successfully";
            }
            case 28: {
                return "Benefit: ";
            }
            case 29: {
                return "Buy success!";
            }
            case 30: {
                return "Contact us";
            }
            // "Cancel" is shared by English ids 31, 99 and 116, whereas the Vietnamese table gives
            // those three ids three different literals.
            case 31: {
                return "Cancel";
            }
            case 32: {
                return "You can not accept the invitation. Please download the latest full version.";
            }
            case 33: {
                return "You cannot join this board.";
            }
            case 34: {
                return "Cannot move";
            }
            case 35: {
                return "Cannot send registration message.Please check your account and try to restart the game.";
            }
            case 36: {
                return "You cannot ready.";
            }
            case 37: {
                return "You can only give one card.";
            }
            case 38: {
                return "Caro";
            }
            case 39: {
                return "Change";
            }
            case 40: {
                return "Change pass successfully.";
            }
            case 41: {
                return "Change password";
            }
            case 42: {
                return "Sending topup message...";
            }
            case 43: {
                return "Top-up successfully!";
            }
            case 44: {
                return "Chat";
            }
            case 45: {
                return "Chat Off";
            }
            case 46: {
                return "Chat On";
            }
            case 47: {
                return "Rank: ";
            }
            case 48: {
                return "Checkmate!";
            }
            case 49: {
                return "Clear data";
            }
            case 50: {
                return "Close";
            }
            case 51: {
                return "Comment";
            }
            case 52: {
                return "Complete";
            }
            case 53: {
                return "Config Key";
            }
            case 54: {
                return "Can't connect to server, please select another server or update the servers list.";
            }
            case 55: {
                return "Connecting...";
            }
            case 56: {
                return " constant";
            }
            case 57: {
                return "Continue";
            }
            case 58: {
                return "Chinese Chess";
            }
            case 59: {
                return "Chess";
            }
            case 60: {
                return "Playing: ";
            }
            case 61: {
                return "Create board";
            }
            case 62: {
                return "You dont not stack left ";
            }
            case 63: {
                return "Lieng";
            }
            case 64: {
                return "Date";
            }
            case 65: {
                return "Hidden Chess";
            }
            case 66: {
                return "Are you sure?";
            }
            case 67: {
                return "Delete";
            }
            case 68: {
                return "Delete all";
            }
            case 69: {
                return "Not achieve yet";
            }
            case 70: {
                return "Delete friend";
            }
            case 71: {
                return "Delete friend Ok.";
            }
            case 72: {
                return "Transaction";
            }
            case 73: {
                return "Deleting...";
            }
            case 74: {
                return "Cannot delete this person.";
            }
            case 75: {
                return "Deny";
            }
            case 76: {
                return "Win free";
            }
            case 77: {
                return "Depot items";
            }
            case 78: {
                return "You have to fire the smallest of all.";
            }
            case 79: {
                return "Click here!";
            }
            case 80: {
                return "Developed by";
            }
            case 81: {
                return "Xam";
            }
            case 82: {
                return "R.";
            }
            case 83: {
                return "B.";
            }
            case 84: {
                return "Rubic";
            }
            case 85: {
                return "Down";
            }
            case 86: {
                return "Down fast";
            }
            case 87: {
                return "Download";
            }
            case 88: {
                return "Quit? you will lose If you're playing.";
            }
            case 89: {
                return "Exit?";
            }
            case 90: {
                return "Do you really want to skip your turn?";
            }
            case 91: {
                return "Draw:";
            }
            case 92: {
                return "Draw";
            }
            case 93: {
                return ": Tie";
            }
            // Ids 94 and 95 both return "Meld" here, although the Vietnamese table gives them
            // different literals.
            case 94: {
                return "Meld";
            }
            case 95: {
                return "Meld";
            }
            case 96: {
                return "Edit";
            }
            case 97: {
                return "Emotion";
            }
            case 98: {
                return "Empty";
            }
            case 99: {
                return "Cancel";
            }
            case 100: {
                return "Opponent first fire.";
            }
            case 101: {
                return "English";
            }
            case 102: {
                return "Please enter your Nickname address on next box";
            }
            case 103: {
                return "Please enter your password";
            }
            case 104: {
                return "Charge win failed";
            }
            case 105: {
                return "Error";
            }
            case 106: {
                return "Error! This edition for Viettel.";
            }
            case 107: {
                return "Register failed";
            }
            case 108: {
                return "Event";
            }
            case 109: {
                return "Exit";
            }
            case 110: {
                return "Kb, do you want to exit?";
            }
            // Id 111 is "Exit board", but ids 109 and 112 both give plain "Exit".
            case 111: {
                return "Exit board";
            }
            case 112: {
                return "Exit";
            }
            case 113: {
                return "Exp";
            }
            case 114: {
                return "Fire";
            }
            case 115: {
                return "Discard";
            }
            case 116: {
                return "Cancel";
            }
            case 117: {
                return "First fire.";
            }
            case 118: {
                return "Please discard the cards 2 first!";
            }
            case 119: {
                return "Phone: ";
            }
            case 120: {
                return "Congratulations, you have been rewarded";
            }
            case 121: {
                return "Forgot password";
            }
            case 122: {
                return "Lucky Circle";
            }
            case 123: {
                return "Lucky Circle iWin Online";
            }
            case 124: {
                return "My history lucky circle";
            }
            case 125: {
                return "Friend";
            }
            case 126: {
                return "Cannot add person, already in friendlist.";
            }
            case 127: {
                return "Friend list";
            }
            case 128: {
                return "Full name: ";
            }
            case 129: {
                return "Top lucky circle";
            }
            case 130: {
                // Same literal as Vietnamese id 130, so this id reads the same in both languages.
                return "Catte";
            }
            case 131: {
                return "Play";
            }
            case 132: {
                return "Bet";
            }
            case 133: {
                return "Bet";
            }
            case 134: {
                return "Bet match";
            }
            case 135: {
                return "Games";
            }
            case 136: {
                return "DRAW.";
            }
            case 137: {
                return "This name already in use. Please choose another name.";
            }
            case 138: {
                return "Game used:";
            }
            case 139: {
                return "Enter card information:";
            }
            case 140: {
                return "Gender";
            }
            case 141: {
                return "My bet match";
            }
            case 142: {
                return "You must use the phone number registered to get password.";
            }
            case 143: {
                return "Getting board list";
            }
            case 144: {
                return "Gettinglist..";
            }
            case 145: {
                return "Getting room list..";
            }
            case 146: {
                return "Type your nickname";
            }
            case 147: {
                return "Gift code";
            }
            case 148: {
                return "Gift";
            }
            case 149: {
                return "Introduction";
            }
            case 150: {
                return "Give up:";
            }
            case 151: {
                return " ticket";
            }
            case 152: {
                return "Comment to admin";
            }
            case 153: {
                return "Go to desk..";
            }
            case 154: {
                return "Watting";
            }
            case 155: {
                return "Lay-down";
            }
            case 156: {
                return "You have message from ";
            }
            case 157: {
                return "Hotline";
            }
            // Jumps from 157 to 159. With no case 158, id 158 in English mode falls to the
            // empty-string return, while the Vietnamese table has text for it.
            case 159: {
                return "Hit";
            }
            case 160: {
                return "ID: ";
            }
            case 161: {
                return "You must have one key Card.";
            }
            case 162: {
                return "You must have two key Card.";
            }
            case 163: {
                return "If you fire this card will it will break meld. Is it OK?";
            }
            case 164: {
                return "Bet: ";
            }
            case 165: {
                return "Password (If have):";
            }
            case 166: {
                return "Info";
            }
            // All the numbered steps are on one line with no \n, unlike Vietnamese id 167, which
            // breaks the text before each step.
            case 167: {
                return "How to sign up to play iWin Online: 1 Select Menu -> Register. 2.Input want to register your account name into the Name box. 3.Input password registered in the Password box 4.Input password registered in the Reenter password box";
            }
            case 168: {
                return "Invite";
            }
            case 169: {
                return "Invite player";
            }
            case 170: {
                return "Common";
            }
            case 171: {
                return "Join";
            }
            case 172: {
                return "Join board...";
            }
            case 173: {
                return "Join board with password..";
            }
            case 176: {
                return "Kick";
            }
            case 177: {
                return "Not enoungh win.";
            }
            case 178: {
                return "Language";
            }
            case 179: {
                return "Do not keep single 2!";
            }
            case 180: {
                return "Lay-off";
            }
            case 181: {
                return "Left";
            }
            case 182: {
                return "<";
            }
            // A single line with no \n breaks, unlike Vietnamese id 183, so the two languages
            // return differently shaped text for the rules.
            case 183: {
                return "Please read the following regulations as apply to your use iWin Online 1. Personal information: Update your profile will not be disclosed to any other service. 2. Agree to use: You agree to iWin Online registration means you agree to use and comply with rules made by iWin Online. Use of the conversion point (called a win) is the unit to play in the iWin Online is one dimensional and not converting back. 3. Refused to guarantee: We do not guarantee uninterrupted service, no errors, accuracy and stability with all its risk factors listed and not the responsibility of us. We do not guarantee loss account, your password if you did not secure his login.";
            }
            case 184: {
                return "Rules";
            }
            case 185: {
                return "Level:";
            }
            case 186: {
                return "Getting friend list";
            }
            case 187: {
                return "City";
            }
            case 188: {
                return "Loading...";
            }
            case 189: {
                return "Topup";
            }
            case 190: {
                return "Waiting room ";
            }
            case 191: {
                return "Logging...";
            }
            // No width check here, unlike Vietnamese id 192: "Login" is returned at every width.
            case 192: {
                return "Login";
            }
            case 193: {
                return "Lose:";
            }
            case 194: {
                return ": lose";
            }
            case 195: {
                return "Connection lost. Do you want to reconnect?";
            }
            case 196: {
                return "Rank ";
            }
            case 197: {
                return "Menu";
            }
            case 198: {
                return "Message";
            }
            case 199: {
                return "Select 2 cards to meld.";
            }
            case 200: {
                return "Win:";
            }
            case 201: {
                return "Your win must be five times play.";
            }
            case 202: {
                return "$";
            }
            case 203: {
                return "More games";
            }
            case 204: {
                return "You must beat pair 2!";
            }
            case 205: {
                return "Male";
            }
            case 206: {
                return "You need to have at least 1000 in the sim account to retrieve your password.";
            }
            case 207: {
                return "Next";
            }
            case 208: {
                return "Next player ";
            }
            // Ids 209 and 210 differ here ("Nickname:" and "Nick:"), while the Vietnamese table
            // returns one literal for both.
            case 209: {
                return "Nickname:";
            }
            case 210: {
                return "Nick:";
            }
            case 211: {
                return "Give to:";
            }
            case 212: {
                return "No";
            }
            case 213: {
                return "There are no item";
            }
            case 214: {
                return "Board number";
            }
            case 215: {
                return "cannot be melded!";
            }
            case 216: {
                return "Please enter";
            }
            case 217: {
                return "Unknown";
            }
            case 218: {
                return "Unready";
            }
            // The only non-ASCII literal in this table. It equals what Vietnamese id 81 returns,
            // while English id 81 gives the plain "Xam".
            case 219: {
                return "X\u00e2m";
            }
            case 220: {
                return "Phone account is not enough.";
            }
            case 221: {
                return "Please enter phone.";
            }
            case 222: {
                return "Cannot find the name entered";
            }
            case 223: {
                return "Notice";
            }
            case 224: {
                return "Not login";
            }
            case 225: {
                return "(empty inbox)";
            }
            case 226: {
                return "Passwords do not match.";
            }
            case 227: {
                return "Not a rummy.";
            }
            case 228: {
                return "not ready";
            }
            case 229: {
                return "Invalid move!";
            }
            case 230: {
                return "Not same type or smaller cards on board.";
            }
            case 231: {
                return "Not a meld.";
            }
            case 232: {
                return "Not sent";
            }
            case 233: {
                return "Do you want to push Xam?";
            }
            case 234: {
                return "if you do not have account";
            }
            case 235: {
                return "Not a member? Please register.";
            }
            case 236: {
                return "Can not view information";
            }
            case 237: {
                return "Opponent want lose. Are you agree?";
            }
            case 238: {
                return "Find";
            }
            case 239: {
                return "Female";
            }
            case 240: {
                return "Play amount";
            }
            case 241: {
                return "OK";
            }
            case 242: {
                return "Opponent not agree";
            }
            case 243: {
                return "Opponent profile";
            }
            case 244: {
                return "Opponent quit.You win.";
            }
            case 245: {
                return "Opponent want draw. Are you agree?";
            }
            case 246: {
                return "Option...";
            }
            case 247: {
                return "go to Chat";
            }
            case 248: {
                return "Or send message ";
            }
            case 249: {
                return "More...";
            }
            case 250: {
                return "Pass:";
            }
            case 251: {
                return "Pass cannot blank, please re-enter";
            }
            case 252: {
                return "Success, Please wait system sending new message about password for you";
            }
            case 253: {
                return "Receive item";
            }
            case 254: {
                return "RummyVN";
            }
            case 255: {
                return "Is it your phone number?";
            }
            case 256: {
                return "Inprogress";
            }
            case 257: {
                return "Find 1 ";
            }
            case 258: {
                return "Please draw";
            }
            case 259: {
                return "Please lose";
            }
            case 260: {
                return "Receive";
            }
            case 261: {
                return "Please register";
            }
            case 262: {
                return "Please wait...";
            }
            case 263: {
                return "Prev page";
            }
            case 264: {
                return "Not receive";
            }
            case 265: {
                return "Profile";
            }
            case 266: {
                return "Program";
            }
            case 268: {
                return "Password:";
            }
            case 269: {
                return "Quest";
            }
            case 270: {
                return "Ranking";
            }
            case 271: {
                return "Ready";
            }
            case 272: {
                return " ready.";
            }
            case 273: {
                return "Being ready...";
            }
            case 274: {
                return "Top-up";
            }
            case 275: {
                return "Reconnect...";
            }
            case 276: {
                return "Register";
            }
            case 277: {
                return "Registering...";
            }
            case 278: {
                return "Register successfully. You can login now.";
            }
            case 279: {
                return "Remain";
            }
            case 281: {
                return "Clear success!";
            }
            case 282: {
                return "Enter nick name!";
            }
            case 283: {
                return "Required field cannot be left blank";
            }
            // "Retype" is also returned by id 340. Id 285 gives "Retype new pass:".
            case 284: {
                return "Retype";
            }
            case 285: {
                return "Retype new pass:";
            }
            case 286: {
                return "Reward";
            }
            case 287: {
                return "Top richest";
            }
            case 288: {
                return "Right";
            }
            case 289: {
                return ">";
            }
            case 290: {
                return "Room ";
            }
            case 291: {
                return "Popular room";
            }
            case 292: {
                return "Millionaire room";
            }
            case 293: {
                return "VIP room";
            }
            case 295: {
                return "Row: ";
            }
            case 296: {
                return "Num players: ";
            }
            case 297: {
                return "Finished arranged";
            }
            case 298: {
                return "Save";
            }
            case 299: {
                return "Searching...";
            }
            case 300: {
                return "Select";
            }
            case 301: {
                return "Quick select";
            }
            case 302: {
                return "Your friend at waiting room !";
            }
            case 303: {
                return "Select at least 2 cards to win.";
            }
            case 304: {
                return "Select region";
            }
            case 305: {
                return "Profile";
            }
            case 306: {
                return "Send card";
            }
            case 307: {
                return "sending SMS to top-up win...";
            }
            case 308: {
                return "Sending message...";
            }
            case 309: {
                return "Send message";
            }
            case 310: {
                return "Can not send sms to recharge. Please check the account and try to restart the game.";
            }
            case 311: {
                return "Has finished recharging. Please wait for confirmation message. Note that you only load 3 times for 5 minutes.";
            }
            case 312: {
                return " send to ";
            }
            case 313: {
                return "Sent";
            }
            case 314: {
                return "Send";
            }
            case 315: {
                return "Sent messages";
            }
            case 316: {
                return "Server";
            }
            case 317: {
                return "Check";
            }
            case 318: {
                return "Play";
            }
            case 319: {
                return "Check all";
            }
            case 320: {
                return "Fast";
            }
            case 321: {
                return "Set interval";
            }
            case 322: {
                return ". Set max win.";
            }
            case 323: {
                return "Play";
            }
            case 324: {
                return "Normal";
            }
            case 325: {
                return "Set player number";
            }
            case 326: {
                return "Set password";
            }
            case 327: {
                return "Password setted up. No one can join if do not have the password";
            }
            case 328: {
                return "Slow";
            }
            case 329: {
                return "Setting";
            }
            case 330: {
                return "Shop";
            }
            case 332: {
                return "Gift";
            }
            case 334: {
                return "Sign Out";
            }
            case 335: {
                return "Skip";
            }
            case 336: {
                return "Other number.";
            }
            case 340: {
                return "Retype";
            }
            case 341: {
                return "Skip";
            }
            case 342: {
                return "Stand";
            }
            case 343: {
                return "Start";
            }
            case 344: {
                return "Starting...";
            }
            case 346: {
                return "Remember me";
            }
            case 347: {
                return "Top strongest";
            }
            case 348: {
                return "Success";
            }
            case 349: {
                return "Not support this method.";
            }
            case 350: {
                return "Tell my friend";
            }
            case 351: {
                return "Tetris";
            }
            case 352: {
                return "Thank you!";
            }
            case 353: {
                return "No go this way";
            }
            // Ids 356 and 357 differ only in their last letter, "N" and "S", so the two labels
            // have equal length.
            case 356: {
                return "Killer 13N";
            }
            case 357: {
                return "Killer 13S";
            }
            case 360: {
                return "Enter username:";
            }
            case 362: {
                return "Unable to add, you have too many friends.";
            }
            case 364: {
                return "Transfer";
            }
            case 365: {
                return "Asset";
            }
            case 366: {
                return "Achievement";
            }
            case 367: {
                return "Turn left";
            }
            case 368: {
                return "Turn right";
            }
            case 369: {
                return "Turn up";
            }
            case 370: {
                return "Turn up all";
            }
            case 371: {
                return "New pass:";
            }
            case 372: {
                return "Old pass:";
            }
            case 373: {
                return "Incorrect password, please re-enter";
            }
            case 374: {
                return "Update";
            }
            case 375: {
                return "Update list";
            }
            case 376: {
                return "Can not update server list. Please retry later.";
            }
            case 377: {
                return "Topup card";
            }
            case 378: {
                return "Use";
            }
            case 379: {
                return "Special";
            }
            // Ids 380 and 381 both end with a space so that an item name can follow, matching the
            // Vietnamese entries for those ids.
            case 380: {
                return "Have 1 ";
            }
            case 381: {
                return "No one ";
            }
            case 382: {
                return "Version";
            }
            case 383: {
                return "Vibration";
            }
            case 384: {
                return "Vietnamese";
            }
            case 385: {
                return "View";
            }
            case 386: {
                return "Profile info";
            }
            case 387: {
                return "View achievement";
            }
            case 388: {
                return "Item";
            }
            case 389: {
                return "Event item";
            }
            case 390: {
                return "Exiting board...";
            }
            case 391: {
                return "Waiting room ";
            }
            case 392: {
                return "Wait for your turn.";
            }
            case 393: {
                return "Not enough win, Do you want to topup win?";
            }
            case 395: {
                return "win";
            }
            case 396: {
                return "Won:";
            }
            case 397: {
                return ": won";
            }
            case 398: {
                return "Blackjack";
            }
            case 399: {
                return "Birthday: ";
            }
            case 400: {
                return "Yes";
            }
            case 401: {
                return "Win";
            }
            case 402: {
                return "Lose";
            }
            case 403: {
                return "No card selected.";
            }
            case 404: {
                return "You are kicked by room owner";
            }
            case 405: {
                return "Draw";
            }
            // Starts with a period and a space, so it is meant to follow a sentence that has no
            // final stop. The Vietnamese id 406 instead ends with a space and expects text after
            // it.
            case 406: {
                return ". You can not afford";
            }
            case 407: {
                return "you cannot ready, because less play";
            }
            case 408: {
                return "You cannot start,because less play.";
            }
            case 409: {
                return "You first fire.";
            }
            case 410: {
                return "You only have ";
            }
            case 411: {
                return "You having";
            }
            case 412: {
                return "You lose";
            }
            case 413: {
                return "You lose, because timeout";
            }
            case 414: {
                return "You must fire containing 3 of spades.";
            }
            case 415: {
                return "Please! Input star.";
            }
            case 416: {
                return "Your recive ";
            }
            case 417: {
                return "Are you sure  ";
            }
            case 418: {
                return "Received";
            }
            case 419: {
                return ". You have enough win to purchase.";
            }
            case 420: {
                return "Do you want to use this item?";
            }
            case 421: {
                return "You selected too many card.";
            }
            case 422: {
                return "Have something to share ?";
            }
            case 423: {
                return "You used ";
            }
            case 424: {
                return "You win";
            }
            case 425: {
                return "You win .";
            }
            case 426: {
                return "You not set play.";
            }
            case 427: {
                return "+/-";
            }
            case 428: {
                return "Friend list";
            }
            case 429: {
                return "Shop Avatar";
            }
            case 430: {
                return "Undo";
            }
            case 431: {
                return "Inventory";
            }
            case 432: {
                return "Capture";
            }
            case 433: {
                return "My Avatar";
            }
            case 434: {
                return "Avatar shop";
            }
            case 435: {
                return "Self-sevice";
            }
            case 436: {
                return "All";
            }
            case 437: {
                return "Take back is not excepted.";
            }
            // Id 439 has no case here, so the numbering jumps from 438 to 440. In English mode, id
            // 439 returns an empty string while the Vietnamese table has text for it.
            case 438: {
                return "Can i take back a bad move?";
            }
            case 440: {
                return " want to make friends with you?";
            }
            case 441: {
                return "Board Info";
            }
            case 442: {
                return " date";
            }
            // "Male" here is the same as English id 205, and the result does not depend on width.
            case 443: {
                return "Male";
            }
            // Same literal as English id 239, at every width.
            case 444: {
                return "Female";
            }
            // Same literal as English id 379, at every width. Vietnamese id 445 instead varies
            // with Display2.screenWidth.
            case 445: {
                return "Special";
            }
            case 446: {
                return " first hit.";
            }
            case 447: {
                return "Auto join";
            }
            case 448: {
                return "Join game";
            }
            case 449: {
                return "Go to desk";
            }
            case 450: {
                return "Strongest";
            }
            case 451: {
                return "Richest";
            }
            case 452: {
                return "Number of rooms";
            }
            case 453: {
                return "Number of board";
            }
            case 454: {
                return "Draw closes in ";
            }
            // A one-letter unit, "s", shorter than the Vietnamese literal for id 455.
            case 455: {
                return "s";
            }
            case 456: {
                return "Purchased";
            }
            // "Result" is returned by ids 457, 461 and 462, whereas the Vietnamese table gives
            // those ids three distinct literals.
            case 457: {
                return "Result";
            }
            case 458: {
                return "Get number 00-99 (1 win 90)";
            }
            case 459: {
                return "Get number";
            }
            case 460: {
                return "You can not get smaller 500 win";
            }
            case 461: {
                return "Result";
            }
            case 462: {
                return "Result";
            }
            case 463: {
                return "Detail";
            }
            case 464: {
                return "Amount of win get (1 win 90)";
            }
            case 465: {
                return "You have not enough win";
            }
            case 466: {
                return "Amount of win get:";
            }
            case 467: {
                return "Winning result: ";
            }
            case 468: {
                return "  Wanna get more?";
            }
            case 469: {
                return "No. ";
            }
            case 470: {
                return "Time";
            }
            case 471: {
                return "ID";
            }
            case 472: {
                // Always the long form here, whatever `Display2.screenWidth` is.
                return "Get Lotto";
            }
            case 473: {
                return "Change to win($)";
            }
            case 474: {
                return "Total: ";
            }
            case 475: {
                return "Ratio: ";
            }
            case 476: {
                return "Win amount to convert ";
            }
            case 477: {
                return "goWin game system";
            }
            case 478: {
                return "Edition";
            }
            case 479: {
                return "Topup win";
            }
            case 480: {
                return "Contacts";
            }
            case 481: {
                return "Message";
            }
            case 482: {
                return "Phone";
            }
            case 483: {
                return "Advertising";
            }
            case 484: {
                return "Admin";
            }
            case 485: {
                return "Strangers";
            }
            case 486: {
                return "Guide";
            }
            // "Play" is shared by English ids 318, 323, 487 and 498.
            case 487: {
                return "Play";
            }
            case 488: {
                return "Raise";
            }
            case 489: {
                return "Call";
            }
            case 490: {
                return "All in";
            }
            case 491: {
                return "Fold";
            }
            case 492: {
                return "Check";
            }
            case 493: {
                return "Action";
            }
            case 494: {
                return "Stand Up";
            }
            case 495: {
                return "Sit Down";
            }
            case 496: {
                return "Do you want to sit and observe?";
            }
            case 497: {
                return "Enter $";
            }
            case 498: {
                return "Play";
            }
            case 499: {
                return "You must play a min ";
            }
            case 500: {
                return "Change password successfully.";
            }
            case 501: {
                return "Change password unsuccessfully";
            }
            case 502: {
                return "Shooting function is not supported for this device.";
            }
            case 503: {
                return "There is some error when opening camera function. Please check your camera cover.";
            }
            case 504: {
                return "Can not access camera funtions.";
            }
            case 505: {
                return "No items to display";
            }
            case 506: {
                return "You have";
            }
            case 507: {
                return "Please, check your birdthday again.";
            }
            case 508: {
                return "Playing time";
            }
            case 509: {
                return "Uploading...";
            }
            case 510: {
                return "Your image is uploaded.";
            }
            case 511: {
                return "From Phone";
            }
            case 512: {
                return "This device only supports png and jpg format.";
            }
            case 513: {
                return "This device only supports files that are less than 100kb.";
            }
            case 514: {
                return "File browser";
            }
            case 515: {
                return "Open";
            }
            case 516: {
                return "Use as avatar";
            }
            case 517: {
                return "View";
            }
            case 518: {
                return "There is no one in this board.";
            }
            case 519: {
                return "Number of player";
            }
            case 520: {
                return "You have successfully changed avatar.";
            }
            case 521: {
                return "Expiration Date";
            }
            case 522: {
                return "You have successfully deleted avatar.";
            }
            case 523: {
                return "Currently you do not have any avatar.";
            }
            case 524: {
                return "Currently you use this avatar.";
            }
            // From here on, the cases are not in ascending order. Ids 539, 548 and 553 to 557
            // appear further down than their numbers suggest, which changes nothing at run time.
            case 546: {
                return "On";
            }
            case 547: {
                return "Off";
            }
            // Same literal as English id 47, "Rank: ".
            case 539: {
                return "Rank: ";
            }
            case 549: {
                return "Nothing !";
            }
            case 550: {
                return "Zoom in";
            }
            case 551: {
                return "Zoom out";
            }
            // Placed after 551 but matched by value like every other case.
            case 548: {
                return "Do you want to send this message ?";
            }
            case 552: {
                return "Lastest number : ";
            }
            case 554: {
                return "Poker";
            }
            case 557: {
                return "Please insert name";
            }
            case 556: {
                return "Search";
            }
            case 555: {
                return "Time-out. You are kicked";
            }
            case 558: {
                return "First hand";
            }
            case 559: {
                return "Mid hand";
            }
            case 560: {
                return "Last hand";
            }
            case 561: {
                return "Sort";
            }
            case 562: {
                return "Sort by suit";
            }
            case 563: {
                return "Sort by order";
            }
            // Appears after 563 although its id is 553, and is matched by value like the rest.
            case 553: {
                return "Touch on screen to continue";
            }
            // Listed before 564 even though its id is larger, which has no effect on the lookup.
            case 600: {
                return "Cao Rua";
            }
            case 564: {
                return "Bau Cua";
            }
            case 565: {
                return "Auto arrange";
            }
            case 567: {
                return "Unplay";
            }
            case 568: {
                return "Shake";
            }
            case 569: {
                return "players";
            }
            case 570: {
                return "Do you want to unplay ?";
            }
            case 571: {
                return "slot";
            }
            case 602: {
                return " player";
            }
            case 603: {
                return "Chinese Poker";
            }
            case 604: {
                return "Hands";
            }
            // Ids 613 to 615 appear before 605. Id 614 is "Middle hand" while id 559 is "Mid
            // hand", so those two ids return different text in English.
            case 613: {
                return "First hand";
            }
            case 614: {
                return "Middle hand";
            }
            case 615: {
                return "Last hand";
            }
            case 605: {
                return "Four three of a kind";
            }
            case 606: {
                return "Twelve cards same color";
            }
            case 607: {
                return "Full cards same color";
            }
            case 608: {
                return "Six pairs";
            }
            case 609: {
                return "Six pairs with three of a kind";
            }
            case 610: {
                return "Three sequence straights";
            }
            case 611: {
                return "Three flushes";
            }
            case 612: {
                return "Three straights";
            }
            case 616: {
                return "Full house";
            }
            case 617: {
                return "High card";
            }
            case 618: {
                return "Straight";
            }
            case 619: {
                return "Two pairs";
            }
            case 620: {
                return "Flush";
            }
            case 621: {
                return "Straight Flush";
            }
            case 622: {
                return "Four of kind";
            }
            case 623: {
                return "Three of kind";
            }
            case 624: {
                return "One pair";
            }
            case 625: {
                return "Error";
            }
            case 626: {
                return "Please wait for other players.";
            }
            // "Time" here, although the Vietnamese id 627 equals the Vietnamese id 561.
            case 627: {
                return "Time";
            }
            case 630: {
                return "Owner set play: ";
            }
            case 631: {
                return "Break";
            }
            case 632: {
                return "Seconds";
            }
            // The highest id in this table. Every id above it returns an empty string.
            case 633: {
                return "Quick play";
            }
        }
        // Reached for ids 158 and 439, for every gap listed for the Vietnamese switch, and for any
        // id outside 0 to 633. The result is an empty string, never null.
        return "";
    }

    /**
     * Sets language back to 0, so the next lookup through getVietnameseText uses the Vietnamese
     * table again. Any other language value set earlier is lost.
     */
    public static void clears() {
        StringTable.language = 0;
    }

    /**
     * Has the same effect as clears. It is also the call the static initializer makes after
     * Static.regClass(15), which is why loading the class leaves language at 0.
     */
    public static void cinitclone() {
        language = 0;
    }

}
