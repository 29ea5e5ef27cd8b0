/*
 * Edits the name and address of a Bookmark on behalf of a BookmarkMenu. setBookmark must run
 * before show or either command, because save and Cancel both use the bookmark field. OK calls
 * save, which trims and checks both fields, rejects a duplicate address when the manager's
 * pendingAction is 0, then writes the values into the bookmark and passes it to commitEdit. Cancel
 * passes the unchanged bookmark to cancelEdit.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class BookmarkForm extends BaseForm implements CommandListener {

    /**
     * 书签名称输入框
     */
    public InputField nameField;
    /**
     * 书签地址输入框
     */
    public InputField addressField;

    /**
     * 书签列表对象
     */
    public BookmarkMenu manager;
    /**
     * 书签对象
     */
    public Bookmark bookmark;

    /**
     * OK 命令
     */
    public Command okCommand = new Command("OK", Command.OK, 1);
    /**
     * Cancel 命令
     */
    public Command cancelCommand = new Command("Cancel", Command.CANCEL, 1);

    public BookmarkForm(BookmarkMenu manager) {
        super("Bookmark");
        this.manager = manager;

        nameField = new InputField(
                Strings.getString("Name"),
                "",
                50,
                TextField.ANY);
        addressField = new InputField(
                Strings.getString("Address"),
                "",
                150,
                TextField.ANY);

        addItem(nameField);
        addItem(addressField);

        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public void setBookmark(Bookmark bookmark) {
        this.bookmark = bookmark;
        nameField.setText(bookmark.name);
        addressField.setText(bookmark.address);
        if (bookmark.address == "") {
            addressField.setText("http://");
        }
    }

    public void show() {
        manager.midlet.showScreen(this);
    }

    /**
     * Checks run in order: name, then address, then duplicate address. Each failure shows an alert
     * through the manager's midlet and returns without changing the bookmark. For example, a name
     * of "   " trims to "" and raises the name alert.
     */
    public void save() {
        String name = nameField.getText().trim();
        if (name.length() == 0) {
            AlertUtil.showAlert(manager.midlet, Strings.getString("Bookmark name cannot be null"));
            return;
        }
        String address = addressField.getText().trim();
        if (address.length() == 0) {
            AlertUtil.showAlert(manager.midlet, Strings.getString("Bookmark address cannot be null"));
            return;
        }
        // The duplicate-address lookup runs only when pendingAction is 0, so any other value skips
        // it.
        if (manager.pendingAction == 0 &&
                manager.hasBookmark(address)) {
            AlertUtil.showAlert(manager.midlet, Strings.getString("This address has been existed"));
            return;
        }

        // The bookmark is changed only after every check has passed.
        bookmark.name = name;
        bookmark.address = address;
        manager.commitEdit(bookmark);
    }

    public void commandAction(Command cmd, Displayable displayable) {
        if (cmd == okCommand) {
            save();
            return;
        }
        if (cmd == cancelCommand) {
            manager.cancelEdit(bookmark);
            return;
        }
    }
}
