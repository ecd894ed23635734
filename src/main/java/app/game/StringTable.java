/*
 * Maps an integer text id to a fixed display string in one of two languages, chosen by the shared
 * static byte language. getString is the public entry: with language 0 it answers from its own
 * switch of Vietnamese texts, otherwise it passes the id to the private getEnglishString, whose
 * switch keys English texts by the same numbers. An id with no case in the table consulted yields
 * an empty string, not null or an exception. A few Vietnamese ids read AppDisplay.width at call
 * time to pick a shorter text. Class initialization, cinitclone and clears each set language to 0,
 * so Vietnamese holds until the field is changed.
 */
package app.game;

import static app.game.Static.regClass;

/**
 * The class is final and holds only static members, so lookups go through StringTable.getString
 * without an instance. The one language field is shared: setting it switches the language of every
 * later lookup, wherever that lookup is made.
 */
public final class StringTable {
  // 0 selects the Vietnamese texts, any other value the English ones
  public static byte language;   
  static {
      // Called first, with the literal 15. At this point language already holds the byte default
      // 0, because static fields are zeroed before the initializer body runs.
      regClass(15);
      // Leaves language at 0 explicitly, which is the Vietnamese setting. The value equals the
      // field default, and because the assignment lives in a public method, the same reset can be
      // invoked again later.
      cinitclone();
  }  
    
  /**
   * Resolves the text for one id in the current language. The language byte is read once per call
   * and nothing is cached, so a change to the field takes effect on the very next call. Worked
   * example: with language 0, getString(4) returns "Chấp nhận"; after language is set to 1, the
   * same call returns "Accept" through getEnglishString. An id missing from the table used, such
   * as 174, returns "" in both languages, so appending the result to other text adds nothing
   * rather than the word null.
   */
  public static String getString(int num) {
      // Only an exact 0 selects Vietnamese. The field is a byte with no range check, so 1, 2, -1
      // or any other nonzero value all take the English path at the end of this method; there is
      // no third branch.
      if (language == 0) {
        // Every case below ends in a return, so nothing falls through from one case into the next.
        // A num that matches no case leaves the switch and reaches the empty-string return after
        // it. Negative ids, ids above the highest case (633) and the numbers skipped between cases
        // all end up there.
        switch(num) {
            case 0:
                // Both switches are keyed only by number: whatever text sits under the same case
                // in getEnglishString is what the English setting shows for this id. Adding or
                // changing an id therefore means editing both switches, and an id added to only
                // one of them returns "" in the other language.
                return "Xì tố";
             case 1:
                return "Chọn cây bài mở";
            case 2:
                return "Bạn không đi được nước này!";
            case 3:
                // The same Vietnamese text is also returned for ids 166 and 243, while the English
                // table gives these three ids three different texts ("About", "Info", "Opponent
                // profile"). Each id is resolved on its own, so editing the text of one of them
                // leaves the other two unchanged.
                return "Thông tin";
            case 4:
                return "Chấp nhận";
            case 5:
                return "Tài khoản của bạn chưa được kích hoạt. Bạn có muốn kích hoạt ngay bây giờ không?";
            case 6:
                return "Kết bạn";
            case 7:
                return "Thêm bạn";
            case 8:
                return "Đã thêm bạn";
            case 9:
                return "Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.";
            case 10:
                return "Đang thêm... ";
            case 11:
                // Ends in a colon and a space, and the English text for id 11 does too, so a value
                // appended to the result reads as label, colon, space, value in either language.
                // Ids 47, 60, 119, 128 and 160 end the same way in both tables, e.g. "Cấp bậc: " +
                // "5" gives "Cấp bậc: 5".
                return "Địa chỉ: ";
            case 12:
                return "Cờ ăn được";
            case 13:
                // The minimum of 4 characters is written into the text itself, here and in English
                // id 13. No constant in this file supplies it, so if the count shown to users
                // changes, both texts must be edited by hand.
                return "Bạn phải nhập ít nhất 4 ký tự";
            case 14:
                // Ends at the colon with no space, unlike id 11, so an appended value follows the
                // colon directly: "Số win:" + "500" gives "Số win:500". The English text for id 14
                // ends the same way.
                return "Số win:";
            case 15:
                return "Trả lời";
            case 16:
                return "Bạn có muốn từ chối tất cả các lời mời tiếp theo không?";
            case 17:
                return "Tự tìm bàn chơi";
            case 18:
                return "Avatar";
            case 19:
                return "Quay lại";
            case 20:
                return "Bài Cào";
            case 21:
                // Ends in a space and has no closing mark. Text appended after it, such as an
                // avatar name, is separated by that space and has to bring its own question mark:
                // appending "A1?" gives "Bạn có muốn xóa avatar A1?". The English id 21 also ends
                // in a space.
                return "Bạn có muốn xóa avatar ";
            case 22:
                // The trailing space is part of the returned text, so a number appended to it
                // stays separated: "Bàn " + 7 gives "Bàn 7". Ids 290 ("Phòng ") and 469 ("Số ")
                // follow the same pattern in this table.
                return "Bàn ";
            case 23:
                return "Bạn không thể sẵn sàng do ván còn đang chơi";
            case 24:
                return "Bạn không phá phỏm. Đổi phỏm nếu có!";
            case 25:
                return "Vào chơi chung";
            case 26:
                return "Đặt";
            case 27:
                return "Đã mua thành công Avatar";
            case 28:
                return "Lợi ích: ";
            case 29:
                // Begins with a space, so it reads correctly when appended after other text. For
                // example, an item name "Hat" + this gives "Hat Mua thành công!". Returned on its
                // own, the leading space is part of what is shown. Ids 56 and 117 below also begin
                // with a space.
                return " Mua thành công!";
            case 30:
                return "Gọi CSKH";
            case 31:
                return "Thôi";
            case 32:
                return "Bạn không thể nhận lời mời. Hãy tải phiên bản đầy đủ mới nhất.";
            case 33:
                return "Không thể vào bàn này";
            case 34:
                return "Không thể đánh";
            case 35:
                return "Không thể gởi tin nhắn đăng ký. Xin kiểm tra tài khoản và thử khởi động lại game.";
            case 36:
                return "Bạn không thể sẵn sàng do bàn đang chơi.";
            case 37:
                return "Bạn chỉ được đánh một lá.";
            case 38:
                return "Carô";
            case 39:
                return "Đổi";
            case 40:
                return "Đổi mật khẩu thành công";
            case 41:
                return "Đổi Mật Khẩu";
            case 42:
                return "Đang gửi thông tin nạp win...";
            case 43:
                return "Nạp win thành công!";
            case 44:
                return "Chat";
            case 45:
                return "Tắt chat";
            case 46:
                return "Bật chat";
            case 47:
                return "Cấp bậc: ";
            case 48:
                return "Chiếu tướng";
            case 49:
                return "Xóa dữ liệu";
            case 50:
                return "Đóng";
            case 51:
                return "Góp ý";
            case 52:
                return "Xong";
            case 53:
                return "Cài đặt phím";
            case 54:
                return "Không thể kết nối tới máy chủ, vui lòng chọn máy chủ khác hoặc cập nhật danh sách máy chủ.";
            case 55:
                return "Đang kết nối...";
            case 56:
                // A leading space and a lowercase start mean this text only forms a sentence after
                // something else: a value "100" + this gives "100 không đổi". The English id 56
                // likewise begins with a space.
                return " không đổi";
            case 57:
                return "Tiếp tục";
            case 58:
                return "Cờ Tướng";
            case 59:
                return "Cờ Vua";
            case 60:
                return "Cược: ";
            case 61:
                return "Tạo bàn mới";
            case 62:
                // Ends in a space, so an amount or name appended after it stays one space apart
                // from the last word instead of running into it.
                return "Bạn đã hết tiền tẩy ";
            case 63:
                return "Liêng";
            case 64:
                return "Ngày";
            case 65:
                return "Cờ úp";
            case 66:
                return "Bạn chắc chắn muốn xóa?";
            case 67:
                return "Xóa";
            case 68:
                return "Xóa hết";
            case 69:
                return "Chưa đạt được";
            case 70:
                return "Xóa bạn";
            case 71:
                return "Xóa bạn thành công.";
            case 72:
                return "Giao dịch";
            case 73:
                return "Đang xóa...";
            case 74:
                return "Không thể xóa người này.";
            case 75:
                return "Từ chối";
            case 76:
                return "Win miễn phí";
            case 77:
                return "Vật phẩm của tôi";
            case 78:
                return "Bạn phải đánh con nhỏ nhất trong bài.";
            case 79:
                return "Bạn hãy nhấn vào đây để trả lời câu hỏi";
            case 80:
                return "Nhà phát triển";
            case 81:
                return "Xâm";
            case 82:
                return "P.";
            case 83:
                return "B.";
            case 84:
                return "Lắc xí ngàu làm giàu";
            case 85:
                return "Xuống";
            case 86:
                return "Xuống Nhanh";
            case 87:
                return "Tải";
            case 88:
                return "Bạn có chắc muốn thoát? Nếu đang chơi bạn sẽ bị xử thua.";
            case 89:
                return "Bạn có muốn thoát?";
            case 90:
                return "Bạn có chắc muốn bỏ lượt?";
            case 91:
                return "Hòa: ";
            case 92:
                return "Bốc bài";
            case 93:
                // Begins with a colon and a space, so it follows a name: "A" + this gives "A:
                // Hòa". Ids 194 and 397 hold the matching lose and win suffixes. Ids 91, 193 and
                // 396 hold prefix forms whose colon comes first, e.g. "Hòa: " + 3 gives "Hòa: 3".
                return ": Hòa";
            case 94:
                return "Ăn";
            case 95:
                return "Ăn bài";
            case 96:
                return "Sửa";
            case 97:
                return "Cảm xúc";
            case 98:
                return "Trống";
            case 99:
                return "Kết thúc";
            case 100:
                return "Đối thủ đánh trước.";
            case 101:
                return "Tiếng Anh";
            case 102:
                return "Vui lòng nhập Nick ID muốn đăng ký vào ô trên.";
            case 103:
                return "Bạn phải nhập mật khẩu";
            case 104:
                return "Nạp win thất bại";
            case 105:
                // The trailing space keeps an appended detail apart from the word: "Lỗi " + "7"
                // gives "Lỗi 7".
                return "Lỗi ";
            case 106:
                return "Lỗi! Chú ý : Phiên bản này chỉ dành riêng cho mạng Viettel.";
            case 107:
                return "Đăng ký thất bại";
            case 108:
                return "Sự kiện";
            case 109:
                return "Thoát";
            case 110:
                return "Kb, bạn có muốn thoát khỏi ứng dụng không?";
            case 111:
                return "Rời bàn";
            case 112:
                return "Thoát ngang";
            case 113:
                return "Kinh nghiệm";
            case 114:
                return "Đánh";
            case 115:
                return "Đánh bài";
            case 116:
                return "Bỏ qua";
            case 117:
                // Begins with a space and ends with a full stop, so a player name placed before it
                // gives a finished sentence: "A" + this gives "A đi trước.". Id 446 (" rút bài
                // trước") has the same leading space but no full stop.
                return " đi trước.";
            case 118:
                return "Bạn phải đánh quân 2 trước!";
            case 119:
                return "ĐT: ";
            case 120:
                return "Tới trắng";
            case 121:
                return "Quên mật khẩu";
            case 122:
                return "Cầu may";
            case 123:
                return "Cầu may iWin Online";
            case 124:
                return "Lịch sử quà tặng";
            case 125:
                return "Bạn bè";
            case 126:
                return "Không thể thêm người này vì đã có sẵn.";
            case 127:
                return "DS bạn bè";
            case 128:
                return "Họ tên: ";
            case 129:
                return "Top qùa tặng";
            case 130:
                return "Catte";
            case 131:
                return "Lắc!";
            // Ids 132 and 133 return identical text, and both English counterparts are "Bet". The
            // two ids therefore produce the same output in either language, and a caller can use
            // either one without a visible difference.
            case 132:
                return "Cược chấp";
            case 133:
                return "Cược chấp";
            case 134:
                return "Cược trận đấu";
            case 135:
                return "Trò chơi";
            case 136:
                return "Ván hòa.";
            case 137:
                // Starts with a lowercase word and no leading space. When it follows a name, the
                // separating space has to come from the text before it: "abc " + this gives "abc
                // đã được người khác sử dụng. ...". Without that space, the name and the first
                // word run together.
                return "đã được người khác sử dụng. Xin chọn tên khác.";
            case 138:
                return "Trò chơi sử dụng:";
            case 139:
                return "Nhập thông tin thẻ:";
            case 140:
                return "Giới tính";
            case 141:
                return "Cược của tôi";
            case 142:
                return "Bạn phải sử dụng số điện thoại đăng ký nick này để lấy mật khẩu.";
            case 143:
                return "Lấy danh sách bàn..";
            case 144:
                return "Lấy danh sách..";
            case 145:
                return "Lấy danh sách phòng..";
            case 146:
                return "Tên muốn lấy mật khẩu, không được rỗng";
            case 147:
                return "Nhận thưởng";
            case 148:
                return "Chiêu đãi";
            case 149:
                return "Giới thiệu";
            case 150:
                return "Bỏ cuộc: ";
            case 151:
                return " vé";
            case 152:
                return "Góp ý với admin";
            case 153:
                return "Đến bàn số..";
            case 154:
                return "Đợi kết quả";
            case 155:
                return "Hạ Phỏm";
            case 156:
                return "Bạn có tin nhắn từ ";
            case 157:
                return "Hỗ trợ";
            case 158:
                return "Heo";
            case 159:
                return "Rút";
            case 160:
                return "Số CMND: ";
            case 161:
                return "Bạn phải có 1 mã số để nạp.";
            case 162:
                return "Bạn phải có thẻ cào có 2 mã số để nạp.";
            case 163:
                return "Nếu đánh lá này bạn sẽ phá phỏm";
            case 164:
                return "Mức cược: ";
            case 165:
                return "Mật khẩu (nếu có):";
            case 166:
                return "Thông tin";
            case 167:
                // The \n escapes put four line breaks into the returned string, one before each
                // numbered step, so the four steps arrive on separate lines. The English id 167
                // contains no \n and arrives as one line.
                return "Cách đăng ký tài khoản chơi iWin Online:\n1.Chọn Menu > Đăng ký.\n2.Nhập tên tài khoản muốn đăng ký vào ô Tên. \n3.Nhập mật khẩu đăng ký vào ô Mật khẩu.\n4.Nhập lại mật khẩu đăng ký vào ô Nhập lại mật khẩu.";
            case 168:
                return "Mời";
            case 169:
                return "Mời bạn chơi";
            case 170:
                return "Cộng đồng";
            case 171:
                return "Vào";
            case 172:
                return "Vào bàn...";
            case 173:
                return "Vào bàn với mật khẩu..";
            // The cases jump from 173 to 176. Ids 174 and 175 have no entry here or in
            // getEnglishString, so getString(174) and getString(175) return "" whichever language
            // is set.
            case 176:
                return "Đuổi..";
            case 177:
                return "Bạn không đủ win cược.";
            case 178:
                return "Ngôn ngữ";
            case 179:
                return "Không để quân heo cuối cùng!";
            case 180:
                return "Đổi phỏm";
            case 181:
                return "Sang Trái";
            case 182:
                // Ids 182 and 289 return single arrow characters that are identical in both
                // tables. They sit alongside the word labels for the same two directions at ids
                // 181 and 288.
                return "<";
            case 183:
                // The longest text in the table. Each of its three numbered points is preceded by
                // \n, so the string carries three line breaks, while the English id 183 is a
                // single line.
                return "Vui lòng đọc kỹ các quy định dưới đây vì được áp dụng cho việc bạn sử dụng iWin Online. \n1. Thông tin cá nhân: Thông tin cá nhân của bạn sẽ không bị tiết lộ cho bất kỳ dịch vụ nào khác. \n2. Đồng ý sử dụng: Bạn đồng ý đăng ký vào iWin Online tức là bạn đồng ý sử dụng và tuân thủ các điều lệ do iWin Online đưa ra. Bạn đồng ý quy đổi điểm( được gọi là win ) là đơn vị để chơi trong iWin Online là 1 chiều và không quy đổi ngược lại.\n3. Từ chối đảm bảo: Chúng tôi không đảm bảo dịch vụ không bị gián đoạn, không có lỗi, chính xác, ổn định với tất cả các yết tố rủi ro của nó và không thuộc trách nhiệm của chúng tôi. Chúng tôi không đảm bảo mất mát tài khoản, mật khẩu của bạn nếu bạn không tự bảo mật thông tin đăng nhập của mình.";
            case 184:
                return "Quy định";
            case 185:
                return "Cấp độ: ";
            case 186:
                return "Lấy danh sách bạn bè..";
            case 187:
                return "Tỉnh/TP";
            case 188:
                return "Đang tải";
            case 189:
                return "Nạp";
            case 190:
                return "Phòng Chờ ";
            case 191:
                return "Đang đăng nhập...";
            case 192:
                // One of the width-dependent ids: the full text is returned only when
                // AppDisplay.width is strictly greater than 128. With width 240 the result is
                // "Đăng nhập"; with width 128 or less it is "Đ.nhập". Width is read on every call,
                // so the choice follows the current value rather than the one at startup. The
                // English id 192 has no such test and returns "Login" at any width.
                if (AppDisplay.width > 128)  return "Đăng nhập";
                else return "Đ.nhập";
            case 193:
                return "Thua: ";
            case 194:
                return ": Thua";
            case 195:
                return "Bạn bị mất kết nối. Bạn có muốn kết nối lại không?";
            case 196:
                return "Đ.Cấp ";
            case 197:
                return "Menu";
            case 198:
                return "Tin nhắn";
            case 199:
                return "Nâng 2 lá để ăn.";
            case 200:
                return "Win:";
            case 201:
                // The factor 5 lives inside this text and inside English id 201. Nothing in this
                // file ties it to a computed value, so a change to the multiple shown must be made
                // in both texts.
                return "Win của bạn phải gấp 5 lần cược.";
            case 202:
                return "$";
            case 203:
                return "Game khác";
            case 204:
                return "Bạn phải đánh đôi heo!";
            case 205:
                return "Nam";
            case 206:
                // The amount 1000 is part of the literal text here and in English id 206. This
                // file derives it from nothing, so each text carries the figure independently.
                return "Bạn cần có ít nhất 1000 đồng trong tài khoản chính để lấy mật khẩu.";
            case 207:
                return "Trang tiếp";
            case 208:
                return "Đến lượt ";
            case 209:
                return "Tên:";
            // Ids 209 and 210 give the same Vietnamese label, but English distinguishes them
            // ("Nickname:" and "Nick:"). The two ids therefore differ on screen only when language
            // is nonzero.
            case 210:
                return "Tên:";
            case 211:
                return "Chuyển cho:";
            case 212:
                return "Không";
            case 213:
                return "Bạn không có vật phẩm nào.";
            case 214:
                return "Bàn số";
            case 215:
                return "Bạn không được ăn. Đổi phỏm nếu có!";
            case 216:
                return "Chưa nhập";
            case 217:
                return "Không biết";
            case 218:
                return "Không s.sàng";
            case 219:
                return "Báo Xâm";
            case 220:
                return "Tài khoản điện thoại không đủ.";
            case 221:
                return "Chưa nhập số điện thoại!";
            case 222:
                return "Không tìm thấy nick bạn vừa nhập";
            case 223:
                return "Thông báo";
            case 224:
                return "Chưa đăng nhập";
            case 225:
                return "(không có tin đến)";
            case 226:
                return "Mật khẩu bạn vừa nhập không trùng khớp.";
            case 227:
                return "Không phải là phỏm.";
            case 228:
                return "Đối thủ chưa sẵn sàng!";
            case 229:
                return "Đánh ô không hợp lệ!";
            case 230:
                return "Không cùng loại hoặc nhỏ hơn bài đang trên bàn.";
            case 231:
                return "Không đúng phỏm.";
            case 232:
                return "Không thể gửi";
            case 233:
                return "Bạn có muốn báo Xâm không?";
            case 234:
                return "Nếu chưa có tên,";
            case 235:
                return "Nếu chưa có tên, xin đăng ký";
            case 236:
                return "Không thể xem thông tin";
            case 237:
                return "Đối thủ muốn xin thua. bạn đồng ý không?";
            case 238:
                return "Tìm";
            case 239:
                return "Nữ";
            case 240:
                return "Số win cược";
            case 241:
                return "OK";
            case 242:
                return "Đối thủ không đồng ý";
            case 243:
                return "Thông tin";
            case 244:
                return "Đối thủ thoát ngang. Bạn giành chiến thắng.";
            case 245:
                return "Đối thủ muốn xin hòa. bạn đồng ý hòa không?";
            case 246:
                return "Cài đặt";
            case 247:
                return "vào mục Chat/Bạn Bè,";
            case 248:
                return "Hoặc soạn tin nhắn ";
            case 249:
                return "Khác...";
            case 250:
                return "M.Kh:";
            case 251:
                return "Mật khẩu không thể để trống, vui lòng nhập lại";
            case 252:
                return "Thành công, xin vui lòng chờ hệ thống gởi tin nhắn mật khẩu mới cho bạn";
            case 253:
                return "Nhận vật phẩm";
            case 254:
                return "Phỏm";
            case 255:
                return "Số điện thoại này có phải là số dùng để đăng ký nick không?";
            case 256:
                return "Đang thực hiện";
            case 257:
                return "Tìm 1 ";
            case 258:
                return "Xin hòa";
            case 259:
                return "Xin thua";
            case 260:
                return "Nhận";
            case 261:
                return "xin đăng ký.";
            case 262:
                return "Xin chờ...";
            case 263:
                return "Trang trước";
            case 264:
                return "Chưa nhận thưởng";
            case 265:
                return "Thông tin cá nhân";
            case 266:
                return "Tên chương trình";
            // Case 267 does not exist in either switch, so, as with every missing id,
            // getString(267) falls out of the switch and returns "" in both languages. The same
            // holds for 280 and 294 further down.
            case 268:
                return "Mật khẩu:";
            case 269:
                return "Nhiệm vụ";
            case 270:
                return "Xếp hạng";
            case 271:
                return "Sẵn sàng";
            case 272:
                return " đã sẵn sàng.";
            case 273:
                return "Đang sẵn sàng...";
            case 274:
                return "Q.Lý win";
            case 275:
                return "Kết nối lại";
            case 276:
                return "Đăng ký";
            case 277:
                return "Đang đăng ký...";
            case 278:
                return "Đã gửi thông tin đăng ký thành công. Xin thoát game và chờ giây lát.";
            case 279:
                return "Còn lại";
            case 281:
                return "Xóa bộ nhớ tạm thành công.";
            case 282:
                return "Tên không được rỗng.";
            case 283:
                return "Mật khẩu không được rỗng.";
            case 284:
                return "Nhập lại";
            // Ids 284 and 285 return the same Vietnamese text, while the English table gives
            // "Retype" and "Retype new pass:". Here too, only the English setting tells the two
            // ids apart.
            case 285:
                return "Nhập lại";
            case 286:
                return "Thưởng";
            case 287:
                return "Top đại gia";
            case 288:
                return "Sang Phải";
            case 289:
                return ">";
            case 290:
                return "Phòng ";
            case 291:
                return "Phòng bình dân";
            case 292:
                return "Phòng đại gia";
            case 293:
                return "Phòng VIP";
            case 295:
                return "Dòng: ";
            case 296:
                return "Số người: ";
            case 297:
                return "Sắp bài xong";
            case 298:
                return "Lưu";
            case 299:
                return "Đang tìm người bạn này...";
            case 300:
                // Ids 300 and 493 return the same Vietnamese word, while their English texts
                // differ ("Select" and "Action"). Editing one id leaves the other unchanged.
                return "Chọn";
            case 301:
                return "Chọn nhanh";
            case 302:
                return "Người bạn này đang ở phòng chờ !";
            case 303:
                return "Nâng 2 lá bài để ăn.";
            case 304:
                return "Chọn khu vực";
            case 305:
                return "Bản thân";
            case 306:
                return "Gửi bài";
            case 307:
                return "Đang gửi tin nạp win..";
            case 308:
                return "Đang gửi tin nhắn...";
            case 309:
                return "Nhắn tin";
            case 310:
                return "Không thể gởi tin nhắn nạp win. Xin kiểm tra tài khoản và thử khởi động lại game.";
            case 311:
                // Both counts, 3 and 5, are literal text, as they are in English id 311. They are
                // not read from any value in this file, so the message and the limit it describes
                // must be kept in step by hand.
                return "Đã nạp thành công. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần trong 5 phút.";
            case 312:
                return " gửi tới ";
            case 313:
                return "Gửi";
            case 314:
                return "Tặng";
            case 315:
                return "Đã gửi tin nhắn";
            case 316:
                return "Máy chủ";
            case 317:
                return "Xét bài";
            case 318:
                return "Đặt cược";
            case 319:
                return "Xét hết";
            case 320:
                return "Nhanh";
            case 321:
                return "Đặt thời gian";
            case 322:
                // Begins with a full stop and a space, so it completes a sentence started by the
                // text before it: "… 1000" + this gives "… 1000. Bạn chỉ có thể đặt tối đa bao
                // nhiêu đây.". The English id 322 also begins with ". ".
                return ". Bạn chỉ có thể đặt tối đa bao nhiêu đây.";
            case 323:
                return "Đặt cược";
            case 324:
                return "Bình thường";
            case 325:
                return "Đặt số người";
            case 326:
                return "Đặt mật khẩu";
            case 327:
                return "Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu";
            case 328:
                return "Chậm";
            case 329:
                return "Cấu hình";
            case 330:
                return "Cửa hàng";
            case 332:
                return "Quà tặng";
            case 334:
                return "Đăng xuất";
            case 335:
                return "Bỏ lượt";
            case 336:
                return "Số khác.";
            case 340:
                return "Gõ lại";
            case 341:
                return "Bỏ";
            case 342:
                return "Thôi";
            case 343:
                return "Bắt đầu";
            case 344:
                return "Đang bắt đầu";
            case 346:
                return "Nhớ thông tin";
            case 347:
                return "Top cao thủ";
            case 348:
                return "Thành công!";
            case 349:
                return "Không hỗ trợ phương thức này.";
            case 350:
                return "Giới thiệu bạn";
            case 351:
                return "Xếp gạch";
            case 352:
                return "Cảm ơn bạn đã góp ý!";
            case 353:
                return "Nước này không đi được";
            case 356:
                return "TLMB";
            case 357:
                return "TLMN";
            case 360:
                return "Nhập tên bạn muốn thêm:";
            case 362:
                return "Không thể thêm vì bạn đã có quá nhiều bạn.";
            case 364:
                return "Tặng win";
            case 365:
                return "Tài sản";
            case 366:
                return "Thành tích";
            case 367:
                return "Quay Trái";
            case 368:
                return "Quay Phải";
            case 369:
                return "Lật";
            case 370:
                return "Lật Hết";
            case 371:
                return "Nhập mật khẩu mới: ";
            case 372:
                return "Nhập mật khẩu hiện tại: ";
            case 373:
                return "Mật khẩu nhập không đúng, vui lòng nhập lại";
            case 374:
                return "Cập nhật";
            case 375:
                return "Cập nhật ds";
            case 376:
                return "Không thể cập nhật máy chủ. Vui lòng thử lại.";
            case 377:
                return "Nạp thẻ";
            case 378:
                return "Dùng";
            case 379:
                return "Đặc biệt";
            case 380:
                // Ids 380 and 381 both end in a space, so an item name appended to either stays
                // separated from the preceding "1".
                return "Có 1 ";
            case 381:
                return "Chưa có 1 ";
            case 382:
                return "Phiên bản";
            case 383:
                return "Rung";
            case 384:
                return "Tiếng Việt";
            case 385:
                return "Xem";
            case 386:
                return "Thông tin bản thân";
            case 387:
                return "Xem thành tích";
            case 388:
                return "Vật phẩm";
            case 389:
                return "Vật phẩm sự kiện";
            case 390:
                return "Đang rời bàn...";
            case 391:
                return "Phòng chờ";
            case 392:
                return "Chờ đến lượt.";
            case 393:
                return "Bạn không đủ win. Bạn có muốn nạp win?";
            case 395:
                return "win";
            case 396:
                return "Thắng: ";
            case 397:
                return ":Thắng";
            case 398:
                return "Xì Dách";
            case 399:
                return "Năm sinh: ";
            case 400:
                return "Có";
            case 401:
                return "Thắng";
            case 402:
                return "Thua";
            case 403:
                return "Bạn chưa chọn bài.";
            case 404:
                return "Bạn bị kick bởi chủ bàn";
            case 405:
                return "Hòa";
            case 406:
                // Ends in a space with no closing mark, so an appended item name completes the
                // sentence: "Bạn không đủ win để mua " + "X" gives "Bạn không đủ win để mua X". Id
                // 417 is built the same way for the purchase question.
                return "Bạn không đủ win để mua ";
            case 407:
                return "Bạn không thể sẵn sàng do không đủ win cược";
            case 408:
                return "Bạn không thể bắt đầu do không đủ win cược.";
            case 409:
                return "Bạn đánh trước.";
            case 410:
                // Ids 410 and 411 end in a space, so an appended amount reads "Bạn chỉ có 200"
                // rather than running into the last word.
                return "Bạn chỉ có ";
            case 411:
                return "Bạn đang có ";
            case 412:
                return "Bạn đã thua";
            case 413:
                return "Bạn thua do hết giờ mà không đánh";
            case 414:
                return "Bạn bắt buộc phải đánh bài chứa con 3 bích.";
            case 415:
                return "Bạn chưa nhập số sao!";
            case 416:
                return "Bạn nhận ";
            case 417:
                return "Bạn có chắc muốn mua ";
            case 418:
                return "Đã nhận";
            case 419:
                return "Bạn không đủ win mua món này.";
            case 420:
                return "Bạn muốn sử dụng món này?";
            case 421:
                return "Bạn chọn quá nhiều bài.";
            case 422:
                return "Bạn đang nghĩ gì?";
            case 423:
                return "Bạn đã dùng ";
            case 424:
                return "Bạn đã thắng";
            case 425:
                return "Bạn thắng do đối phương hết giờ mà không đánh.";
            case 426:
                return "Bạn chưa đặt win cược.";
            case 427:
                return "+/-";
            case 428:
                return "danh sách bạn bè";
            case 429:
                return "Shop Avatar";
            case 430:
                return "Đi lại";
            case 431:
                return "Tủ đồ";
            case 432:
                return "Chụp hình";
            case 433:
                return "Avatar của tôi";
            case 434:
                return "Cửa hàng Avatar";
            case 435:
                return "Tự sướng";
            case 436:
                return "Cả bàn";
            case 437:
                return "Đối thủ không chấp nhận bạn đi lại.";
            case 438:
                return "Đối thủ xin đi lại, bạn đồng ý không?";
            case 439:
                return " này";
            case 440:
                return " muốn kết bạn với bạn?";
            case 441:
                return "Thông tin bàn";
            case 442:
                return " ngày";
            case 443:
                // The longer text is returned only when AppDisplay.width exceeds 128. At 128 or
                // below, the prefix "Ava " is dropped, so width 176 gives "Ava Nam" and width 128
                // gives "Nam", the same text as id 205.
                if (AppDisplay.width > 128)return "Ava Nam";
                else return "Nam";
            case 444:
                // Follows the same test as id 443: a width above 128 returns "Ava Nữ", otherwise
                // "Nữ", which matches id 239 in the narrow case.
                if (AppDisplay.width > 128)return "Ava Nữ"; 
                else return "Nữ";
            case 445:
                // Same width test, but the narrow result is not the wide one shortened. Above 128
                // the case returns "Ava Độc"; at 128 or below it returns the different word "Lạ".
                // Ids 443 to 445 in getEnglishString ignore width.
                if (AppDisplay.width > 128)return "Ava Độc"; 
                else return "Lạ";
            case 446:
                return " rút bài trước";
            case 447:
                return "Chơi ngay";
            case 448:
                return "Vào game";
            case 449:
                return "Đến bàn số";
            case 450:
                return "Cao thủ";
            case 451:
                return "Đại gia";
            case 452:
                return "Số phòng";
            case 453:
                return "Số bàn";
            case 454:
                return "Thời gian xổ còn:";
            case 455:
                return "giây";
            case 456:
                return "Số đã đặt";
            case 457:
                return "Số đã xổ";
            case 458:
                // The range and the ratio are literal text, repeated in id 464 here and in English
                // ids 458 and 464. Each of these copies must be edited separately if the figures
                // shown change.
                return "Đặt số 00 - 99 (1 thắng 90)";
            case 459:
                return "Đặt số";
            case 460:
                // The minimum of 500 is literal in this text and in English id 460; no constant in
                // this file feeds it.
                return "Bạn không thể đặt nhỏ hơn 500 win";
            case 461:
                return "Mới xổ";
            case 462:
                return "Kết quả";
            case 463:
                return "Xem chi tiết";
            case 464:
                return "Số win đặt (1 thắng 90)";
            case 465:
                return "Bạn không đủ win";
            case 466:
                return "Số Win đặt:";
            case 467:
                return "Kết quả xổ: ";
            case 468:
                return " Bạn có muốn đặt tiếp không?";
            case 469:
                return "Số ";
            case 470:
                return "Thời gian";
            case 471:
                return "STT";
            case 472:
                // The last width-dependent id: above 128 the text is "Đặt Lotto", otherwise just
                // "Lotto". Ids 192, 443, 444, 445 and 472 are the only cases in either switch
                // whose result depends on AppDisplay.width.
                if (AppDisplay.width > 128)return "Đặt Lotto"; 
                else return "Lotto";
            case 473:
                return "Số Win đổi($)";
            case 474:
                return "Bạn có: ";
            case 475:
                return "Tỉ lệ: ";
            case 476:
                return "Đổi Win sang ";
            case 477:
                return "Hệ thống game goWin";
            case 478:
                return "Phiên bản";
            case 479:
                return "Nạp Win";
            case 480:
                return "Danh bạ";
            case 481:
                return "Nhập tin nhắn";
            case 482:
                return "Số điện thoại";
            case 483:
                return "Quảng cáo";
            case 484:
                return "Admin";
            case 485:
                return "Người lạ";
            case 486:
                return "Hướng dẫn";
            case 487:
                return "Tố";
            case 488:
                return "Nâng";
            case 489:
                return "Theo";
            case 490:
                return "Tố hết";
            case 491:
                return "Úp bỏ";
            case 492:
                return "Bỏ lượt tố";
            case 493:
                return "Chọn";
            case 494:
                return "Ngồi xem";
            case 495:
                return "Ngồi chơi";
            case 496:
                return "Bạn có muốn ngồi xem không?";
            case 497:
                return "Nhập win";
            case 498:
                return "Đặt win ";
            case 499:
                return "Bạn phải đặt cược tối thiểu ";
            case 500:
                return "Đổi mật khẩu thành công.";
            case 501:
                return "Đổi mật khẩu không thành công.";
            case 502:
                return "Không hỗ trợ chụp hình từ thiết bị này.";
            case 503:
                return "Có lỗi khi mở máy hình. Vui lòng kiểm tra máy ảnh đã được mở nắp đậy chưa.";
            case 504:
                return "Không thể truy cập máy chụp hình";
            case 505:
                return "Không có vật phẩm trưng bày";
            case 506:
                return "Vật phẩm sở hữu";
            case 507:
                // The day, month and year bounds appear only as literal text in this message. The
                // English id 507 states no bounds, so in English the user is only told to check
                // the value.
                return "Ngày sinh phải nhỏ hơn 32, tháng phải nhỏ hơn 13, năm sinh phải lớn hơn 1960 và nhỏ hơn 2012.";
            case 508:
                return "Giờ chơi";
            case 509:
                return "Đang tải hình lên máy chủ.";
            case 510:
                return "Đã tải hình thành công.";
            case 511:
                return "Lấy từ điện thoại";
            case 512:
                return "Điện thoại chỉ hỗ trợ định dạng png và jpg.";
            case 513:
                // The 100kb figure is literal text, like the image formats named by id 512, and it
                // is repeated in the English ids 512 and 513.
                return "Điện thoại chỉ hỗ trợ file hình dưới 100kb.";
            case 514:
                return "File browser";
            case 515:
                return "Mở";
            case 516:
                return "Làm avatar";
            case 517:
                return "Xem hình";
            case 518:
                return "Hiện nay bàn không có người chơi.";
            case 519:
                return "Số người chơi";
            case 520:
                return "Bạn đã đổi avatar thành công.";
            case 521:
                return "Hạn dùng";
            case 522:
                return "Bạn đã xóa avatar thành công.";
            case 523:
                return "Hiện nay bạn không có avatar nào.";
            case 524:
                return "Bạn đang sử dụng avatar này.";
            case 539:
                return "Đẳng cấp: ";
            case 546:
                return "Bật";
            case 547:
                return "Tắt";
            case 548:
                return "Bạn có muốn gửi tin nhắn không ?";
            case 549:
                return "Bạn chưa đặt số nào !";
            case 550:
                return "Phóng to";
            case 551:
                return "Thu nhỏ";
            case 552:
                return "Số mới xổ";
            case 553:
                return "Chạm màn hình để tiếp tục.";
            case 554:
                return "Poker";
            case 555:
                return "Hết thời gian chờ bạn bị kick khỏi bàn";
            case 556:
                return "Tìm kiếm";
            case 557:
                return "Nhập tên";
            case 558:
                return "Chi đầu";
            case 559:
                return "Chi giữa";
            case 560:
                return "Chi cuối";
            case 561:
                return "Xếp bài";
            case 562:
                return "Theo nước";
            case 563:
                return "Theo thứ tự";
            case 564:
                return "Bầu Cua";
            case 565:
                return "Tự động binh";
            case 567:
                return "Bỏ đặt";
            case 568:
                return "Lắc";
            case 569:
                return "người";
            case 570:
                return "Bạn có muốn bỏ đặt không ?";
            case 571:
                return "lần";
             // The cases jump from 571 to 600, and 601 is skipped as well. Every id in that span
             // returns "" here, and getEnglishString has the same jumps, so the empty result holds
             // in both languages.
             case 600:
                return "Cào rùa";
             case 602:
                return " người";
             case 603:
                return "Mậu binh";
             case 604:
                return "Chi";
             case 605:
                return "Mậu binh Bốn xám chi";
             case 606:
                return "Mậu binh Đồng hoa 12 lá";
             case 607:
                return "Mậu binh Đồng hoa 13 lá";
             case 608:
                return "Mậu binh Sáu đôi";
             case 609:
                return "Mậu binh Lục phé bôn";
             case 610:
                return "Mậu binh Sảnh ròng";
             case 611:
                return "Mậu binh Ba chi thùng";
             case 612:
                return "Mậu binh Ba chi sảnh";
             case 613:
                // Ids 613 to 615 repeat the Vietnamese texts of 558 to 560, so either triple looks
                // the same in Vietnamese. In English, 613 and 615 match 558 and 560, while 614
                // gives "Middle hand" against the "Mid hand" of 559.
                return "Chi đầu";
             case 614:
                return "Chi giữa";
             case 615:
                return "Chi cuối";
             case 616:
                return "Cù lủ";
             case 617:
                return "Mậu thầu";
             case 618:
                return "Sảnh";
             case 619:
                return "Thú";
             case 620:
                return "Thùng";
             case 621:
                return "Thùng phá sảnh";
             case 622:
                return "Tứ quí";
             case 623:
                return "Xám chi";
             case 624:
                return "Dzách";
             case 625:
                return "Lủng";
             case 626:
                return "Xin chờ bạn chơi xếp bài.";
             case 627:
                return "Xếp bài";
             case 630:
                return "Chủ bàn đã thay đổi cược: ";
             case 631:
                return "Sập hầm";
             case 632:
                return "Giây";
             case 633:
                // 633 is the highest id in this switch and in getEnglishString, so anything larger
                // falls through to the empty-string return below.
                return "Chơi nhanh";
        }
        // Reached only by a Vietnamese lookup whose num matched no case: one of the skipped ids
        // noted above, a negative value, or a value above 633. Returning "" instead of null means
        // a caller that appends the result gets nothing extra: "Bàn " + getString(174) gives "Bàn
        // ", where null would add the word null.
        return "";
    }    
    // Reached whenever language is nonzero. The id is passed on unchanged, so the same number
    // selects its English counterpart, and an id missing there also returns "".
    return getEnglishString(num);
  } 
  
  /**
   * Private, and in this file called only from getString when language is nonzero. It mirrors the
   * Vietnamese switch by id but reads no screen width, so every case returns one fixed literal.
   * Ids with no case fall out of the switch to the final empty-string return.
   */
  private static String getEnglishString(int num){
      // Every case returns at once, so there is no fall-through. The jumps over 174 and 175 and
      // from 571 to 600 are the same as in the Vietnamese switch.
      switch(num) {
            case 0:
                return "Poker HK";
            case 1:
                return "Select card";
            case 2:
                return "Cannot move!";
            case 3:
                return "About";
            case 4:
                return "Accept";
            case 5:
                return "Your account has not been activated . Do you want to activate now?";
            case 6:
                return "Add";
            case 7:
                return "Add friend ";
            case 8:
                return "Friend Added";
            case 9:
                return "Please wait a moment to send a message anymore.";
            case 10:
                return "Friend adding...";
            case 11:
                return "Address: ";
            case 12:
                return "Chess Taken";
            case 13:
                return "Minimum of 4 characters in length.";
            case 14:
                return "Amount:";
            case 15:
                return "Answer";
            case 16:
                return "Would you like to reject automatically all next invitation?";
            case 17:
                return "Auto join";
            case 18:
                return "Avatar";
            case 19:
                return "Back";
            case 20:
                return "3 Cards";
            case 21:
                return "Do you want to delete avatar ";
            case 22:
                return "Board";
            case 23:
                return "Players are still playing game";
            case 24:
                return "Cannot move this card!";
            case 25:
                return "Play together";
            case 26:
                return "Get";
            case 27:
                return "Buy avatar successfully";
            case 28:
                return "Benefit: ";
            case 29:
                return "Buy success!";
            case 30:
                return "Contact us";
            case 31:
                // Ids 31, 99 and 116 all return "Cancel" here, while the Vietnamese table gives
                // them three different texts ("Thôi", "Kết thúc", "Bỏ qua"). In English these
                // three ids therefore look the same on screen.
                return "Cancel";
            case 32:
                return "You can not accept the invitation. Please download the latest full version.";
            case 33:
                return "You cannot join this board.";
            case 34:
                return "Cannot move";
            case 35:
                return "Cannot send registration message.Please check your account and try to restart the game.";
            case 36:
                return "You cannot ready.";
            case 37:
                return "You can only give one card.";
            case 38:
                return "Caro";
            case 39:
                return "Change";
            case 40:
                return "Change pass successfully.";
            case 41:
                return "Change password";
            case 42:
                return "Sending topup message...";
            case 43:
                return "Top-up successfully!";
            case 44:
                return "Chat";
            case 45:
                return "Chat Off";
            case 46:
                return "Chat On";
            case 47:
                return "Rank: ";
            case 48:
                return "Checkmate!";
            case 49:
                return "Clear data";
            case 50:
                return "Close";
            case 51:
                return "Comment";
            case 52:
                return "Complete";
            case 53:
                return "Config Key";
            case 54:
                return "Can't connect to server, please select another server or update the servers list.";
            case 55:
                return "Connecting...";
            case 56:
                return " constant";
            case 57:
                return "Continue";
            case 58:
                return "Chinese Chess";
            case 59:
                return "Chess";
            case 60:
                return "Playing: ";
            case 61:
                return "Create board";
            case 62:
                return "You dont not stack left ";
            case 63:
                return "Lieng";
            case 64:
                return "Date";
            case 65:
                return "Hidden Chess";
            case 66:
                return "Are you sure?";
            case 67:
                return "Delete";
            case 68:
                return "Delete all";
            case 69:
                return "Not achieve yet";
            case 70:
                return "Delete friend";
            case 71:
                return "Delete friend Ok.";
            case 72:
                return "Transaction";
            case 73:
                return "Deleting...";
            case 74:
                return "Cannot delete this person.";
            case 75:
                return "Deny";
            case 76:
                return "Win free";
            case 77:
                return "Depot items";
            case 78:
                return "You have to fire the smallest of all.";
            case 79:
                return "Click here!";
            case 80:
                return "Developed by";
            case 81:
                return "Xam";
            case 82:
                return "R.";
            case 83:
                return "B.";
            case 84:
                return "Rubic";
            case 85:
                return "Down";
            case 86:
                return "Down fast";
            case 87:
                return "Download";
            case 88:
                return "Quit? you will lose If you're playing.";
            case 89:
                return "Exit?";
            case 90:
                return "Do you really want to skip your turn?";
            case 91:
                return "Draw:";
            case 92:
                return "Draw";
            case 93:
                return ": Tie";
            case 94:
                // Ids 94 and 95 both return "Meld" in English, while the Vietnamese table
                // distinguishes them as "Ăn" and "Ăn bài".
                return "Meld";
            case 95:
                return "Meld";
            case 96:
                return "Edit";
            case 97:
                return "Emotion";
            case 98:
                return "Empty";
            case 99:
                return "Cancel";
            case 100:
                return "Opponent first fire.";
            case 101:
                return "English";
            case 102:
                return "Please enter your Nickname address on next box";
            case 103:
                return "Please enter your password";
            case 104:
                return "Charge win failed";
            case 105:
                return "Error";
            case 106:
                return "Error! This edition for Viettel.";
            case 107:
                return "Register failed";
            case 108:
                return "Event";
            case 109:
                // Ids 109 and 112 both return "Exit" here; in Vietnamese they are "Thoát" and
                // "Thoát ngang".
                return "Exit";
            case 110:
                return "Kb, do you want to exit?";
            case 111:
                return "Exit board";
            case 112:
                return "Exit";
            case 113:
                return "Exp";
            case 114:
                return "Fire";
            case 115:
                return "Discard";
            case 116:
                return "Cancel";
            case 117:
                return "First fire.";
            case 118:
                return "Please discard the cards 2 first!";
            case 119:
                return "Phone: ";
            case 120:
                return "Congratulations, you have been rewarded";
            case 121:
                return "Forgot password";
            case 122:
                return "Lucky Circle";
            case 123:
                return "Lucky Circle iWin Online";
            case 124:
                return "My history lucky circle";
            case 125:
                return "Friend";
            case 126:
                return "Cannot add person, already in friendlist.";
            case 127:
                return "Friend list";
            case 128:
                return "Full name: ";
            case 129:
                return "Top lucky circle";
            case 130:
                return "Catte";
            case 131:
                // Five ids return "Play" in this table: 131, 318, 323, 487 and 498. Their
                // Vietnamese texts differ, except that 318 and 323 are identical there as well.
                return "Play";
            case 132:
                return "Bet";
            case 133:
                return "Bet";
            case 134:
                return "Bet match";
            case 135:
                return "Games";
            case 136:
                return "DRAW.";
            case 137:
                return "This name already in use. Please choose another name.";
            case 138:
                return "Game used:";
            case 139:
                return "Enter card information:";
            case 140:
                return "Gender";
            case 141:
                return "My bet match";
            case 142:
                return "You must use the phone number registered to get password.";
            case 143:
                return "Getting board list";
            case 144:
                return "Gettinglist..";
            case 145:
                return "Getting room list..";
            case 146:
                return "Type your nickname";
            case 147:
                return "Gift code";
            case 148:
                return "Gift";
            case 149:
                return "Introduction";
            case 150:
                return "Give up:";
            case 151:
                return " ticket";
            case 152:
                return "Comment to admin";
            case 153:
                return "Go to desk..";
            case 154:
                return "Watting";
            case 155:
                return "Lay-down";
            case 156:
                return "You have message from ";
            case 157:
                return "Hotline";
            case 159:
                return "Hit";
            case 160:
                return "ID: ";
            case 161:
                return "You must have one key Card.";
            case 162:
                return "You must have two key Card.";
            case 163:
                return "If you fire this card will it will break meld. Is it OK?";
            case 164:
                return "Bet: ";
            case 165:
                return "Password (If have):";
            case 166:
                return "Info";
            case 167:
                // Unlike the Vietnamese id 167, this text has no \n, so the four numbered steps
                // arrive on one line, separated only by spaces and full stops.
                return "How to sign up to play iWin Online: 1 Select Menu -> Register. 2.Input want to register your account name into the Name box. 3.Input password registered in the Password box 4.Input password registered in the Reenter password box";
            case 168:
                return "Invite";
            case 169:
                return "Invite player";
            case 170:
                return "Common";
            case 171:
                return "Join";
            case 172:
                return "Join board...";
            case 173:
                return "Join board with password..";
            case 176:
                return "Kick";
            case 177:
                return "Not enoungh win.";
            case 178:
                return "Language";
            case 179:
                return "Do not keep single 2!";
            case 180:
                return "Lay-off";
            case 181:
                return "Left";
            case 182:
                return "<";
            case 183:
                return "Please read the following regulations as apply to your use iWin Online 1. Personal information: Update your profile will not be disclosed to any other service. 2. Agree to use: You agree to iWin Online registration means you agree to use and comply with rules made by iWin Online. Use of the conversion point (called a win) is the unit to play in the iWin Online is one dimensional and not converting back. 3. Refused to guarantee: We do not guarantee uninterrupted service, no errors, accuracy and stability with all its risk factors listed and not the responsibility of us. We do not guarantee loss account, your password if you did not secure his login.";
            case 184:
                return "Rules";
            case 185:
                return "Level:";
            case 186:
                return "Getting friend list";
            case 187:
                return "City";
            case 188:
                return "Loading...";
            case 189:
                return "Topup";
            case 190:
                return "Waiting room ";
            case 191:
                return "Logging...";
            case 192:
                return "Login";
            case 193:
                return "Lose:";
            case 194:
                return ": lose";
            case 195:
                return "Connection lost. Do you want to reconnect?";
            case 196:
                return "Rank ";
            case 197:
                return "Menu";
            case 198:
                return "Message";
            case 199:
                return "Select 2 cards to meld.";
            case 200:
                return "Win:";
            case 201:
                return "Your win must be five times play.";
            case 202:
                return "$";
            case 203:
                return "More games";
            case 204:
                return "You must beat pair 2!";
            case 205:
                return "Male";
            case 206:
                return "You need to have at least 1000 in the sim account to retrieve your password.";
            case 207:
                return "Next";
            case 208:
                return "Next player ";
            case 209:
                return "Nickname:";
            case 210:
                return "Nick:";
            case 211:
                return "Give to:";
            case 212:
                return "No";
            case 213:
                return "There are no item";
            case 214:
                return "Board number";
            case 215:
                return "cannot be melded!";
            case 216:
                return "Please enter";
            case 217:
                return "Unknown";
            case 218:
                return "Unready";
            case 219:
                return "X\u00e2m";
            case 220:
                return "Phone account is not enough.";
            case 221:
                return "Please enter phone.";
            case 222:
                return "Cannot find the name entered";
            case 223:
                return "Notice";
            case 224:
                return "Not login";
            case 225:
                return "(empty inbox)";
            case 226:
                return "Passwords do not match.";
            case 227:
                return "Not a rummy.";
            case 228:
                return "not ready";
            case 229:
                return "Invalid move!";
            case 230:
                return "Not same type or smaller cards on board.";
            case 231:
                return "Not a meld.";
            case 232:
                return "Not sent";
            case 233:
                return "Do you want to push Xam?";
            case 234:
                return "if you do not have account";
            case 235:
                return "Not a member? Please register.";
            case 236:
                return "Can not view information";
            case 237:
                return "Opponent want lose. Are you agree?";
            case 238:
                return "Find";
            case 239:
                return "Female";
            case 240:
                return "Play amount";
            case 241:
                return "OK";
            case 242:
                return "Opponent not agree";
            case 243:
                return "Opponent profile";
            case 244:
                return "Opponent quit.You win.";
            case 245:
                return "Opponent want draw. Are you agree?";
            case 246:
                return "Option...";
            case 247:
                return "go to Chat";
            case 248:
                return "Or send message ";
            case 249:
                return "More...";
            case 250:
                return "Pass:";
            case 251:
                return "Pass cannot blank, please re-enter";
            case 252:
                return "Success, Please wait system sending new message about password for you";
            case 253:
                return "Receive item";
            case 254:
                return "RummyVN";
            case 255:
                return "Is it your phone number?";
            case 256:
                return "Inprogress";
            case 257:
                return "Find 1 ";
            case 258:
                return "Please draw";
            case 259:
                return "Please lose";
            case 260:
                return "Receive";
            case 261:
                return "Please register";
            case 262:
                return "Please wait...";
            case 263:
                return "Prev page";
            case 264:
                return "Not receive";
            case 265:
                return "Profile";
            case 266:
                return "Program";
            case 268:
                return "Password:";
            case 269:
                return "Quest";
            case 270:
                return "Ranking";
            case 271:
                return "Ready";
            case 272:
                return " ready.";
            case 273:
                return "Being ready...";
            case 274:
                return "Top-up";
            case 275:
                return "Reconnect...";
            case 276:
                return "Register";
            case 277:
                return "Registering...";
            case 278:
                return "Register successfully. You can login now.";
            case 279:
                return "Remain";
            case 281:
                return "Clear success!";
            case 282:
                return "Enter nick name!";
            case 283:
                return "Required field cannot be left blank";
            case 284:
                return "Retype";
            case 285:
                return "Retype new pass:";
            case 286:
                return "Reward";
            case 287:
                return "Top richest";
            case 288:
                return "Right";
            case 289:
                return ">";
            case 290:
                return "Room ";
            case 291:
                return "Popular room";
            case 292:
                return "Millionaire room";
            case 293:
                return "VIP room";
            case 295:
                return "Row: ";
            case 296:
                return "Num players: ";
            case 297:
                return "Finished arranged";
            case 298:
                return "Save";
            case 299:
                return "Searching...";
            case 300:
                return "Select";
            case 301:
                return "Quick select";
            case 302:
                return "Your friend at waiting room !";
            case 303:
                return "Select at least 2 cards to win.";
            case 304:
                return "Select region";
            case 305:
                return "Profile";
            case 306:
                return "Send card";
            case 307:
                return "sending SMS to top-up win...";
            case 308:
                return "Sending message...";
            case 309:
                return "Send message";
            case 310:
                return "Can not send sms to recharge. Please check the account and try to restart the game.";
            case 311:
                return "Has finished recharging. Please wait for confirmation message. Note that you only load 3 times for 5 minutes.";
            case 312:
                return " send to ";
            case 313:
                return "Sent";
            case 314:
                return "Send";
            case 315:
                return "Sent messages";
            case 316:
                return "Server";
            case 317:
                return "Check";
            case 318:
                return "Play";
            case 319:
                return "Check all";
            case 320:
                return "Fast";
            case 321:
                return "Set interval";
            case 322:
                return ". Set max win.";
            case 323:
                return "Play";
            case 324:
                return "Normal";
            case 325:
                return "Set player number";
            case 326:
                return "Set password";
            case 327:
                return "Password setted up. No one can join if do not have the password";
            case 328:
                return "Slow";
            case 329:
                return "Setting";
            case 330:
                return "Shop";
            case 332:
                return "Gift";
            case 334:
                return "Sign Out";
            case 335:
                return "Skip";
            case 336:
                return "Other number.";
            case 340:
                return "Retype";
            case 341:
                return "Skip";
            case 342:
                return "Stand";
            case 343:
                return "Start";
            case 344:
                return "Starting...";
            case 346:
                return "Remember me";
            case 347:
                return "Top strongest";
            case 348:
                return "Success";
            case 349:
                return "Not support this method.";
            case 350:
                return "Tell my friend";
            case 351:
                return "Tetris";
            case 352:
                return "Thank you!";
            case 353:
                return "No go this way";
            case 356:
                return "Killer 13N";
            case 357:
                return "Killer 13S";
            case 360:
                return "Enter username:";
            case 362:
                return "Unable to add, you have too many friends.";
            case 364:
                return "Transfer";
            case 365:
                return "Asset";
            case 366:
                return "Achievement";
            case 367:
                return "Turn left";
            case 368:
                return "Turn right";
            case 369:
                return "Turn up";
            case 370:
                return "Turn up all";
            case 371:
                return "New pass:";
            case 372:
                return "Old pass:";
            case 373:
                return "Incorrect password, please re-enter";
            case 374:
                return "Update";
            case 375:
                return "Update list";
            case 376:
                return "Can not update server list. Please retry later.";
            case 377:
                return "Topup card";
            case 378:
                return "Use";
            case 379:
                return "Special";
            case 380:
                return "Have 1 ";
            case 381:
                return "No one ";
            case 382:
                return "Version";
            case 383:
                return "Vibration";
            case 384:
                return "Vietnamese";
            case 385:
                return "View";
            case 386:
                return "Profile info";
            case 387:
                return "View achievement";
            case 388:
                return "Item";
            case 389:
                return "Event item";
            case 390:
                return "Exiting board...";
            case 391:
                return "Waiting room ";
            case 392:
                return "Wait for your turn.";
            case 393:
                return "Not enough win, Do you want to topup win?";
            case 395:
                return "win";
            case 396:
                return "Won:";
            case 397:
                return ": won";
            case 398:
                return "Blackjack";
            case 399:
                return "Birthday: ";
            case 400:
                return "Yes";
            case 401:
                return "Win";
            case 402:
                return "Lose";
            case 403:
                return "No card selected.";
            case 404:
                return "You are kicked by room owner";
            case 405:
                return "Draw";
            case 406:
                return ". You can not afford";
            case 407:
                return "you cannot ready, because less play";
            case 408:
                return "You cannot start,because less play.";
            case 409:
                return "You first fire.";
            case 410:
                return "You only have ";
            case 411:
                return "You having";
            case 412:
                return "You lose";
            case 413:
                return "You lose, because timeout";
            case 414:
                return "You must fire containing 3 of spades.";
            case 415:
                return "Please! Input star.";
            case 416:
                return "Your recive ";
            case 417:
                return "Are you sure  ";
            case 418:
                return "Received";
            case 419:
                return ". You have enough win to purchase.";
            case 420:
                return "Do you want to use this item?";
            case 421:
                return "You selected too many card.";
            case 422:
                return "Have something to share ?";
            case 423:
                return "You used ";
            case 424:
                return "You win";
            case 425:
                return "You win .";
            case 426:
                return "You not set play.";
            case 427:
                return "+/-";
            case 428:
                return "Friend list";
            case 429:
                return "Shop Avatar";
            case 430:
                return "Undo";
            case 431:
                return "Inventory";
            case 432:
                return "Capture";
            case 433:
                return "My Avatar";
            case 434:
                return "Avatar shop";
            case 435:
                return "Self-sevice";
            case 436:
                return "All";
            case 437:
                return "Take back is not excepted.";
            case 438:
                return "Can i take back a bad move?";
           case 440:
                return " want to make friends with you?";
           case 441:
                return "Board Info";
           case 442:
                return " date";
           case 443:
                // Unlike the Vietnamese ids 443 to 445, these three English texts carry no
                // AppDisplay.width test, so "Male", "Female" and "Special" come back at any width.
                // "Male" and "Female" are also the texts of ids 205 and 239.
                return "Male";
           case 444:
                return "Female";
           case 445:
                return "Special";
           case 446:
                return " first hit.";
           case 447:
                return "Auto join";
           case 448:
                return "Join game";
           case 449:
                return "Go to desk";
           case 450:
                return "Strongest";
           case 451:
                return "Richest";
           case 452:
                return "Number of rooms";
           case 453:
                return "Number of board";
           case 454:
                return "Draw closes in ";
           case 455:
                // A bare unit with no leading space, so it attaches directly to a number: "30" +
                // this gives "30s". The Vietnamese id 455 likewise has no leading space.
                return "s";
           case 456:
                return "Purchased";
           case 457:
                return "Result";
           case 458:
                return "Get number 00-99 (1 win 90)";
           case 459:
                return "Get number";
           case 460:
                return "You can not get smaller 500 win";
           case 461:
                // Ids 457, 461 and 462 all return "Result" here, while in Vietnamese they are
                // three distinct texts.
                return "Result";
           case 462:
                return "Result";
           case 463:
                return "Detail";
           case 464:
                return "Amount of win get (1 win 90)";
           case 465:
                return "You have not enough win";
           case 466:
                return "Amount of win get:";
           case 467:
                return "Winning result: ";
           case 468:
                return "  Wanna get more?";
           case 469:
                return "No. ";
           case 470:
                return "Time";
           case 471:
                return "ID";
           case 472:
                return "Get Lotto";
           case 473:
                return "Change to win($)";
           case 474:
                return "Total: ";
           case 475:
                return "Ratio: ";
           case 476:
                return "Win amount to convert ";
           case 477:
                return "goWin game system";
           case 478:
                return "Edition";
           case 479:
                return "Topup win";
           case 480:
                return "Contacts";
           case 481:
                return "Message";
           case 482:
                return "Phone";
           case 483:
                return "Advertising";
           case 484:
                return "Admin";
           case 485:
                return "Strangers";
           case 486:
                return "Guide";
           case 487:
                return "Play";
           case 488:
                return "Raise";
           case 489:
                return "Call";
           case 490:
                return "All in";
           case 491:
                return "Fold";
           case 492:
                return "Check";
           case 493:
                return "Action";
           case 494:
                return "Stand Up";
           case 495:
                return "Sit Down";
           case 496:
                return "Do you want to sit and observe?";
           case 497:
                return "Enter $";
           case 498:
                return "Play";
           case 499:
                return "You must play a min ";
           case 500:
                return "Change password successfully.";
           case 501:
                return "Change password unsuccessfully";
           case 502:
                return "Shooting function is not supported for this device.";
           case 503:
                return "There is some error when opening camera function. Please check your camera cover.";
           case 504:
                return "Can not access camera funtions.";
           case 505:
                return "No items to display";
           case 506:
                return "You have";
           case 507:
                return "Please, check your birdthday again.";
           case 508:
                return "Playing time";
           case 509:
                return "Uploading...";
           case 510:
                return "Your image is uploaded.";
           case 511:
                return "From Phone";
           case 512:
                return "This device only supports png and jpg format.";
           case 513:
                return "This device only supports files that are less than 100kb.";
           case 514:
                return "File browser";
           case 515:
                return "Open";
           case 516:
                return "Use as avatar";
           case 517:
                return "View";
           case 518:
                return "There is no one in this board.";
           case 519:
                return "Number of player";
           case 520:
                return "You have successfully changed avatar.";
           case 521:
                return "Expiration Date";
           case 522:
                return "You have successfully deleted avatar.";
           case 523:
                return "Currently you do not have any avatar.";
           case 524:
                return "Currently you use this avatar.";
           case 539:
                return "Rank: ";
           case 546:
                return "On";
           case 547:
                return "Off";
           case 548:
                return "Do you want to send this message ?";
           case 549:
                return "Nothing !";
           case 550:
                return "Zoom in";
           case 551:
                return "Zoom out";
           case 552:
                // Ends with a colon and a space, ready for a number appended after it: this + "42"
                // gives "Lastest number : 42".
                return "Lastest number : ";
           case 553:
                return "Touch on screen to continue";
           case 554:
                return "Poker";
           case 555:
                return "Time-out. You are kicked";
           case 556:
                return "Search";
           case 557:
                return "Please insert name";
           case 558:
                return "First hand";
           case 559:
                return "Mid hand";
           case 560:
                return "Last hand";
           case 561:
                return "Sort";
           case 562:
                return "Sort by suit";
           case 563:
                return "Sort by order";
           case 564:
                return "Bau Cua";
           case 565:
                return "Auto arrange";
           case 567:
                return "Unplay";
           case 568:
                return "Shake";
           case 569:
                return "players";
           case 570:
                return "Do you want to unplay ?";
           case 571:
                return "slot";
           case 600:
                return "Cao Rua";
           case 602:
                return " player";
           case 603:
                return "Chinese Poker";
           case 604:
                return "Hands";
           case 605:
                return "Four three of a kind";
           case 606:
                return "Twelve cards same color";
           case 607:
                return "Full cards same color";
           case 608:
                return "Six pairs";
           case 609:
                return "Six pairs with three of a kind";
           case 610:
                return "Three sequence straights";
           case 611:
                return "Three flushes";
           case 612:
                return "Three straights";
           case 613:
                return "First hand";
           case 614:
                return "Middle hand";
           case 615:
                return "Last hand";
           case 616:
                return "Full house";
           case 617:
                return "High card";
           case 618:
                return "Straight";
           case 619:
                return "Two pairs";
           case 620:
                return "Flush";
           case 621:
                return "Straight Flush";
           case 622:
                return "Four of kind";
           case 623:
                return "Three of kind";
           case 624:
                return "One pair";
           case 625:
                return "Error";
           case 626:
                return "Please wait for other players.";
           case 627:
                return "Time";
           case 630:
                return "Owner set play: ";
           case 631:
                return "Break";
           case 632:
                return "Seconds";
           case 633:
                // The final case; as in the Vietnamese switch, nothing above 633 has an entry.
                return "Quick play";
      }
      // Reached by an English lookup with no matching case. Returning "" keeps the result
      // non-null, the same as the Vietnamese path returns for a missing id.
      return "";
  }

  /**
   * Sets language to 0, the Vietnamese setting. It is called from the static initializer, and
   * because it is public it can be called again later; each call overwrites whatever language
   * held.
   */
  public static void cinitclone(){
      language = 0;
  }

  /**
   * Has the same effect as cinitclone: afterwards getString answers in Vietnamese until language
   * is set to a nonzero value again. Calling it when language is already 0 changes nothing.
   */
  public static void clears(){
      language = 0;
  }

}
