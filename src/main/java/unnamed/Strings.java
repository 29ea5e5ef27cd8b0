/*
 * Holds the app's translated UI strings in one Hashtable per language, indexed by the static
 * language field, along with two long help texts and a shared vector of found devices. The static
 * block fills both tables before any lookup can run. getString looks up the key in the current
 * table and falls back to the key's own text, and getStringOrDefault turns any failure of that
 * lookup into a caller-supplied default.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class Strings {
	/**
	 * Index into translations. The starting value 1 selects the Vietnamese table, and 0 selects
	 * the English one.
	 */
	public static int language = 1;
	
	/**
	 * Keys are English words or identifiers, and values are the text shown for the selected
	 * language.
	 */
	public static Hashtable [] translations = new Hashtable[2];
	
	public static Vector foundDevices = new Vector();
	
	public static String helpTextVietnamese =
		"BT Remote la chuong trinh dieu khien may tinh tu xa su dung cong nghe Bluetooth.\n" +
		"Ket noi: Lua chon mot trong cac thiet bi da tim kiem duoc de ket noi den. Neu chua tim kiem thi se chuyen sang man hinh tim kiem thiet bi.\n" +
		"Sau khi ket noi, menu lua chon chuong trinh de dieu khien se duoc hien thi de lua chon chuong trinh dieu khien.\n" +
		"Tim kiem thiet bi: Tim kiem cac thiet bi xung quanh. Neu da tim thay thiet bi mong muon thi co the Cancel de dung viec tim kiem.\n" +
		"Dieu khien cac chuong trinh tren Windows: xem tro giup trong cac chuong trinh do (phim * neu co tro giup).\n" +
		"Phien ban: 1.0/2007\n" +
		"Tac gia: Tran Minh Khoa <author@mail.example>";
	
	public static String helpTextEnglish =
		"BT Remote is a PC remote control program using Bluetooth technology.\n" +
		"Connect: Select a device to connect to. If no device inquiry has been run, it automatically starts searching for devices.\n" +
		"When connection established, a remoted program menu is shown. Select a program to control it.\n" +
		"Inquiry: Search for near-by devices. It's required at the first run or in the case you want to rediscover a newly device.\n" +
		"Control remoted programs: see help on that program remote control screen (press * in most of cases).\n" +
		"Version: 1.0/2007\n" +
		"Author: Tran Minh Khoa <author@mail.example>";
	
	static {
		// Every table is created before it is filled, so lookups never see a null slot.
		for(int i = 0; i < translations.length; i++) translations[i] = new Hashtable();
		
		// The Vietnamese table carries many more keys than the English one, so English lookups for
		// keys such as "Bookmark manager" fall back to the key itself.
		translations[1].put("Help", "Tro giup...");
		translations[1].put("Alert", "Thong bao");
		translations[1].put("Connect", "Ket noi...");
		translations[1].put("Setting", "Cai dat...");
		translations[1].put("Exit", "Thoat");
		translations[1].put("Connecting", "Dang ket noi den ");
		translations[1].put("DeviceCount", "Tim thay: ");
		translations[1].put("Inquiry", "Tim kiem thiet bi...");
		translations[1].put("MainMenu", "BT Remote");
		translations[1].put("DeviceDiscovery", "Tim kiem thiet bi");
		translations[1].put("DeviceList", "Danh sach thiet bi");
		translations[1].put("InquiryError", "Loi: thiet bi chua san sang");
		translations[1].put("DeviceNull", "Loi: thiet bi chua san sang");
		translations[1].put("NoDevice", "Khong co thiet bi nao duoc tim thay");
		translations[1].put("Disconnected", "Ngat ket noi");
		translations[1].put("HelpText", helpTextVietnamese);
		translations[1].put("Preferences", "Tuy chon");
		translations[1].put("Display", "Hien thi");
		translations[1].put("Remove tone marks", "Loai bo dau Tieng viet");
		translations[1].put("Simplify HTML", "Gian luoc HTML");
		translations[1].put("Adjust image size", "Dieu chinh kich thuoc anh");
		translations[1].put("Bookmark", "Bookmark");
		translations[1].put("Auto bookmark", "Tu dong bookmark");
		translations[1].put("Connection", "Ket noi");
		translations[1].put("System", "Mac dinh (GPRS,...)");
		translations[1].put("Via Bluetooth", "Qua Bluetooth");
		translations[1].put("Save bookmark", "Luu bookmark");
		translations[1].put("Bookmark manager", "Quan ly bookmark");
		translations[1].put("Disconnect", "Ngat ket noi");
		translations[1].put("Goto", "Di den...");
		translations[1].put("Address", "Dia chi");
		translations[1].put("Add", "Them");
		translations[1].put("Edit", "Sua");
		translations[1].put("Delete", "Xoa");
		translations[1].put("Go", "Mo trang nay");
		translations[1].put("No bookmark selected", "Ban phai chon 1 bookmark!");
		translations[1].put("Name", "Ten");
		// A second put replaces the value for an existing key, so "Help" maps to "Tro giup" and
		// not to the earlier "Tro giup...".
		translations[1].put("Help", "Tro giup");
		translations[1].put("Bookmark name cannot be null", "Ban phai nhap ten bookmark");
		translations[1].put("Bookmark address cannot be null", "Ban phai nhap dia chi");
		translations[1].put("This address has been existed", "Dia chi nay da co trong danh sach bookmark");

		// Only the keys the English table lacks fall back; for example, "InquiryError" gives
		// "Inquiry error", but "DeviceNull" gives "DeviceNull".
		translations[0].put("Help", "Help...");
		translations[0].put("Alert", "Alert");
		translations[0].put("Connect", "Connect...");
		translations[0].put("Inquiry", "Inquiry...");
		translations[0].put("Setting", "Setting...");
		translations[0].put("Exit", "Exit");
		translations[0].put("Connecting", "Connecting to ");
		translations[0].put("DeviceCount", "Devices found: ");
		translations[0].put("MainMenu", "BT Remote");
		translations[0].put("DeviceDiscovery", "Device inquiry");
		translations[0].put("DeviceList", "Device list");
		translations[0].put("InquiryError", "Inquiry error");
		translations[0].put("NoDevice", "No device found");
		translations[0].put("Disconnected", "Disconnected");
		translations[0].put("HelpText", helpTextEnglish);
	}
	
	public static String getString(Object key) {
		Object result = translations[language].get(key);
		// A missing key shows the key's own text, so untranslated labels still read sensibly.
		return result != null ? result.toString() : key.toString();
	}
	
	public static String getStringOrDefault(Object key, String defaultString) {
		// A null key makes getString throw on toString, and an out-of-range language throws on the
		// array index; both cases return the default.
		try {
			return getString(key);
		} catch(Exception e) {
			return defaultString;
		}
	}
}
