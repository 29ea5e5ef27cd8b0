package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class AddressForm extends BaseForm implements CommandListener {
    public InputField urlField;
    public BrowserScreen listener;

    public Command okCommand = new Command("OK", Command.OK, 1);
    public Command cancelCommand = new Command("Cancel", Command.CANCEL, 1);

    public AddressForm(BrowserScreen listener) {
        super(Strings.getString("Address"));
        this.listener = listener;

        // The field has an empty label and accepts up to 1000 characters of any kind.
        urlField = new InputField(
                "",
                "http://",
                1000,
                TextField.ANY);
        addItem(urlField);

        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    /**
     * The two checks are independent, and any other command is ignored.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            listener.openUrl(urlField.getText());
        }
        if (c == cancelCommand) {
            listener.resume();
        }
    }
}
