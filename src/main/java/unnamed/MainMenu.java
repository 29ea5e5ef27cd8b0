/*
 * Builds the implicit main-menu list each time it is shown and maps the selected row to a midlet
 * action.
 */
package unnamed;

import bb.MidletMain;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class MainMenu implements CommandListener {

	public MidletMain midlet;

	
	public ListMenu menu;

	
	public MainMenu(MidletMain midlet) { 
		this.midlet = midlet;
	}

	public void buildMenu() {
		menu = new ListMenu(Strings.getString("MainMenu"), Choice.IMPLICIT);	
		menu.add(Strings.getString("Connect"), null, AppController.itemStyle);
		menu.add(Strings.getString("Inquiry"), null, AppController.itemStyle);
		menu.add(Strings.getString("Setting"), null, AppController.itemStyle);	
		menu.add(Strings.getString("Help"), null, AppController.itemStyle);
		menu.add(Strings.getString("Exit"), null, AppController.itemStyle); 
		
		// The log entry exists only when logging is on, as row 5 after the five fixed rows.
		if (midlet.logEnabled) 
			menu.add(Strings.getString("Log..."), null);
		
		menu.setCommandListener(this);
	}

	public void showAlert(String text) {
		// The menu is rebuilt and shown first; the alert then replaces it and stays until
		// dismissed.
		showMenu();

		AlertScreen alert = new AlertScreen(Strings.getStringOrDefault("Alert", "Alert"), 
				text, null, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		
		AppController.setCurrent(Display.getDisplay(midlet), alert);
	}

	public void showMenu() {
		buildMenu();
		AppController.setCurrent(Display.getDisplay(midlet), menu);
	}
	
	public void commandAction(Command command, Displayable displayable) {
		if (command == ListMenu.selectCommand) {
			switch (menu.getSelectedIndex()) {
				case 0:
					midlet.showDeviceList();
					break;
				case 1:
					midlet.startInquiry();
					break;
				case 2:
					midlet.showSettings();
					break;
				case 3:
					midlet.showHelp();
					break;
				case 5:
					midlet.showLog();
					break;
				// Row 4 (Exit), and any index not listed above, ends the midlet.
				default:
					midlet.notifyDestroyed();
			}
		}
	}
}
