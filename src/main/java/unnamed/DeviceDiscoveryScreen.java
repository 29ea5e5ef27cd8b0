/*
 * Shows this screen, starts a DeviceInquiryThread with the screen as its listener, and updates the
 * count as devices arrive. When the inquiry ends, the devices found go to the midlet; with none an
 * alert is shown, otherwise an InquiryTask lists them.
 */
package unnamed;

import bb.MidletMain;

import java.util.Vector;

import javax.bluetooth.RemoteDevice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * The inquiry screen: counts the devices found; Cancel ends the inquiry early.
 */
public class DeviceDiscoveryScreen extends BaseForm implements CommandListener {
	public MidletMain midlet;
	public TextItem countItem = new TextItem("", "");
	public DeviceInquiryThread inquiry;
	public Command cancelCommand = new Command("Cancel", Command.CANCEL, 1);

	public DeviceDiscoveryScreen(MidletMain midlet) {
		super(Strings.getString("DeviceDiscovery"));
		this.midlet = midlet;
		append(countItem);
		addCommand(cancelCommand);
		setCommandListener(this);
	}

	public void startDiscovery() {
		countItem.setText(Strings.getString("DeviceCount") + 0);
		AppController.setCurrent(Display.getDisplay(midlet), this);
		inquiry = new DeviceInquiryThread(midlet);
		inquiry.setListener(this);
		inquiry.start();
	}

	public void onDeviceFound(RemoteDevice device) {
		// The count is read from the thread's own device list rather than kept here.
		countItem.setText(Strings.getString("DeviceCount") + inquiry.devices.size());
	}

	public void onInquiryCompleted(int discType, Vector devices) {
		midlet.devices = devices;
		// midlet.devices is set first so that InquiryTask.start finds devices and shows the list
		// instead of starting another inquiry.
		if (devices.size() == 0)
			midlet.menu.showAlert(Strings.getString("NoDevice"));
		else
			new InquiryTask(midlet).start();
	}

	public void commandAction(Command command, Displayable displayable) {
		inquiry.cancelInquiry();
	}
}
