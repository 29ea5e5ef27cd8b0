/*
 * Builds an implicit list of device names in the order of midlet.devices, so the selected index is
 * also the device index passed to DeviceSelector; any other command returns to the main screen.
 */
package unnamed;

import bb.MidletMain;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Connect: lists the devices found, and connects to the one chosen. With none found yet it runs
 * an inquiry first.
 */
public class InquiryTask implements CommandListener {
	public MidletMain midlet;
	public ListMenu list;

	public InquiryTask(MidletMain midlet) {
		this.midlet = midlet;
	}

	public void start() {
		// Without devices no list is built, so list stays null until a later call finds some.
		if (midlet.devices == null || midlet.devices.size() == 0) {
			midlet.startInquiry();
			return;
		}
		list = new ListMenu(Strings.getString("DeviceList"), Choice.IMPLICIT);
		for (int i = 0; i < midlet.devices.size(); i++)
			list.add(AlertUtil.deviceName(midlet.getDevice(i)), null);
		list.addCommand(AlertUtil.backCommand);
		list.setCommandListener(this);
		AppController.setCurrent(Display.getDisplay(midlet), list);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == ListMenu.selectCommand)
			new DeviceSelector(midlet).connectTo(list.getSelectedIndex());
		else
			midlet.showMainScreen();
	}
}
