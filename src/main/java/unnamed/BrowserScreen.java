/*
 * Form that hosts a TitledForm browser, whose HTTP loads go through a ProxyHandler, plus a command
 * menu for addresses, bookmarks, preferences, log and exit. commandAction dispatches on command
 * identity. loadUrl, GO and Refresh all work by passing a URL to browser.setTitle. Back re-runs
 * browser.load() through reload(). The bookmark commands share one lazily created BookmarkMenu and
 * reload it before each use. openUrl shows the screen before loading.
 */
package unnamed;

import bb.MidletMain;

import java.util.Stack;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Screen with menu and WAP browser.
 *
 */
public class BrowserScreen extends  BaseForm implements CommandListener {
  public MidletMain midlet;
  public TitledForm browser;
  public Command goCommand = new Command("GO", Command.CANCEL,1);
  public Command mainMenuCommand = new Command("Main menu", Command.SCREEN,1);
  public Command bookmarkCommand = new Command(Strings.getString("Bookmark manager"), Command.SCREEN, 1);
  public Command saveCommand = new Command(Strings.getString("Save bookmark"), Command.SCREEN, 1);
  public Command gotoCommand = new Command(Strings.getString("Goto"), Command.SCREEN, 1);
  public Command prefsCommand = new Command(Strings.getString("Preferences"), Command.SCREEN, 1);
  public Command disconnectCommand = new Command(Strings.getString("Disconnect"), Command.SCREEN, 1);
  public Command exitCommand = new Command(Strings.getString("Exit"), Command.EXIT, 1);
  public Command backCommand = new Command(Strings.getString("Back"), Command.BACK, 1);
  public Command refreshCommand = new Command(Strings.getString("Refresh"), Command.SCREEN, 1);
  public Command historyCommand = new Command(Strings.getString("History"), Command.SCREEN, 1);
  public Command helpCommand = new Command(Strings.getString("Help"), Command.SCREEN, 1);

  // bookmark menu
  public BookmarkMenu bookmarks;
  /**
   * Last address set by openUrl, GO or Save bookmark; starts empty rather than null, so string
   * calls on it are allowed.
   */
  public String url = "";
  public Stack history = new Stack();

  public BrowserScreen(MidletMain midlet, String url) {
    this(midlet, url, null);
  }

  /**
   * The style goes to the outer form only; the inner browser always uses
   * NavigationState.defaultTheme.
   */
  public BrowserScreen(MidletMain midlet, String url, Theme style) {
    super(url, style);
    this.midlet = midlet;
    this.browser = new TitledForm(this.midlet, NavigationState.defaultTheme);
    this.browser.addHandler(new ProxyHandler(this.midlet, "http"));
    addItem(this.browser);

    // These seven commands, plus History when logging is on, are attached here. GO, Main menu,
    // Help and Disconnect are handled in commandAction but are not added by this constructor.
    addCommand(gotoCommand);
    addCommand(backCommand);
    addCommand(refreshCommand);
    addCommand(saveCommand);
    addCommand(bookmarkCommand);
    addCommand(prefsCommand);
    addCommand(exitCommand);
    if (this.midlet.logEnabled) addCommand(historyCommand);

    setCommandListener(this);
  }

  public void loadUrl(String url) {
    this.browser.setTitle(url);
  }

  /**
   * Commands are matched by reference against the fields above, so only these exact Command
   * objects are recognised.
   */
  public void commandAction(Command c, Displayable s) {
    if (c == goCommand) {
      this.url = "http://wap.vnn.vn";
      this.browser.setTitle(this.url);
    } else if (c == mainMenuCommand) {
      this.midlet.showMainScreen();
    } else if (c == backCommand) {
      reload();
    } else if (c == exitCommand) {
      midlet.notifyDestroyed();
    } else if (c == gotoCommand) {
      // address form
      AddressForm form = new AddressForm(this);
      NavigationState.show(Display.getDisplay(midlet), form);
    } else if (c == refreshCommand) {
      // Refresh passes the current title back to setTitle, and does nothing when the title is
      // empty.
      if (browser.title.length() > 0) {
        browser.setTitle(browser.title);
      }
    } else if (c == prefsCommand) {
      (new PreferencesScreen(midlet)).show();
    } else if (c == helpCommand) {
      this.loadUrl("resource://help.html");
    } else if (c == disconnectCommand) {
      midlet.disconnect();
    } else if (c == historyCommand) {
      midlet.showLog();
    } else if (c == bookmarkCommand) {
      // One BookmarkMenu is created on first use and then reused; it is reloaded each time before
      // it is shown or queried.
      if (bookmarks == null) bookmarks = new BookmarkMenu(midlet);
      bookmarks.reload();
      bookmarks.show();
    } else if (c == saveCommand) {
      // The URL to save is the browser's current title. A blank or all-whitespace title saves
      // nothing. An address already present shows an alert instead of a duplicate, and a failed
      // save shows the exception's message.
      url = browser.title;
      if (url.trim().length() > 0) {
        if (bookmarks == null) bookmarks = new BookmarkMenu(midlet);
        bookmarks.reload();
        if (bookmarks.hasBookmark(url)) {
          AlertUtil.showAlert(midlet, Strings.getString("This address has been existed"));
        } else {
          // The bookmark's name is the shortened URL and its target is the full URL.
          Bookmark bm = new Bookmark(shortenUrl(url), url);
          try {
            bm.save();
          } catch (Exception ex) {
            AlertUtil.showAlert(midlet, ex.getMessage());
          }
        }
      }
    }
  }

  public void reload() {
    this.browser.load();
  }

  public void show() {
    final Display d = Display.getDisplay(midlet);
    NavigationState.show(d, this);
  }

  /**
   * Sets url and shows the screen before handing the URL to loadUrl.
   */
  public void openUrl(String url) {
    this.url = url;
    // Shown first, so a device list that the load brings up is not covered by the browser.
    this.show();
    this.loadUrl(url);
  }

  public void resume() {
    this.show();
  }

  public void onPause() {

  }

  public void onResume() {

  }

  /**
   * URLs longer than 30 characters become their first 25 plus "...", so a 40-character URL becomes
   * 28 characters. Those of 30 or fewer are returned unchanged.
   */
  public String shortenUrl(String url) {
    if (url.length() > 30) {
      return (url.substring(0, 25) + "...");
    }
    return url;
  }
}
