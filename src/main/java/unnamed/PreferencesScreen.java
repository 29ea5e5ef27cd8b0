/*
 * Form that shows the settings as three choice groups, seeded from Settings. On OK, save copies
 * the choices back and calls Settings.save; both OK and Cancel return to the main screen. Cancel
 * leaves Settings unchanged.
 */
package unnamed;

import bb.MidletMain;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class PreferencesScreen extends BaseForm
		implements CommandListener {
	
	public MidletMain midlet;
	public ChoiceGroup connectionGroup;
	public ChoiceGroup displayGroup;
	public ChoiceGroup bookmarkGroup;
	public Command okCommand;
	public Command cancelCommand;
	
	public PreferencesScreen(MidletMain midlet) {
		super(Strings.getString("Preferences"));
		
		this.midlet = midlet;
		
		connectionGroup = new ChoiceGroup(Strings.getString("Connection"), Choice.EXCLUSIVE, AppController.choiceStyle);
		connectionGroup.add(Strings.getString("System"), null, AppController.itemStyle);
		connectionGroup.add(Strings.getString("Via Bluetooth"), null, AppController.itemStyle);
		// The byte Settings.data[4] is used as the selected index: 0 selects System and 1 selects
		// Via Bluetooth.
		connectionGroup.setSelected(Settings.data[4], true);
		append(connectionGroup);
		
		displayGroup = new ChoiceGroup(Strings.getString("Display"), Choice.MULTIPLE, AppController.choiceStyle);
		displayGroup.add(Strings.getString("Remove tone marks"), null, AppController.itemStyle);		
		displayGroup.add(Strings.getString("Simplify HTML"), null, AppController.itemStyle);
		displayGroup.add(Strings.getString("Adjust image size"), null, AppController.itemStyle);		
		displayGroup.setSelected(0, Settings.removeToneMarks);
		displayGroup.setSelected(1, Settings.simplifyHtml);
		displayGroup.setSelected(2, Settings.adjustImageSize);
		
		bookmarkGroup = new ChoiceGroup(Strings.getString("Bookmark"), Choice.MULTIPLE, AppController.choiceStyle);
		bookmarkGroup.add(Strings.getString("Auto bookmark"), null, AppController.itemStyle);		
		bookmarkGroup.setSelected(0, Settings.autoBookmark);
		
		append(displayGroup);
		append(bookmarkGroup);
		
		okCommand = new Command("OK", Command.OK, 1);
		cancelCommand = new Command("Cancel", Command.CANCEL, 1);
		
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}
	
	public void show() {
		AppController.setCurrent(Display.getDisplay(midlet), this);
	}
	
	public void save() {		
		// The flag indices follow the order in which the options were added: tone marks, HTML,
		// image size.
		boolean[] flags = new boolean[displayGroup.size()];
		displayGroup.getSelectedFlags(flags);
		Settings.removeToneMarks = flags[0];
		Settings.simplifyHtml = flags[1];
		Settings.adjustImageSize = flags[2];
		// Stored as a boolean that is true only when the second option, Via Bluetooth, is
		// selected.
		Settings.viaBluetooth = connectionGroup.isSelected(1);
		
		Settings.autoBookmark = bookmarkGroup.isSelected(0);
		
		Settings.save();
	}
		
	public void commandAction(Command command, Displayable displayable) {		
		if (command == okCommand) {
			save();
			midlet.showMainScreen();						
		}
		else if (command == cancelCommand) {
			midlet.showMainScreen();	
		} 
	}
}
