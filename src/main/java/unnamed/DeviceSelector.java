/*
 * Shows a connecting form with a running progress gauge and starts a ServiceSearchThread for the
 * chosen device. The thread hands its connection to the midlet's ConnectionManager. Back cancels
 * any search in progress and returns to the main screen.
 */
package unnamed;

import bb.MidletMain;

import javax.bluetooth.RemoteDevice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;

public class DeviceSelector implements CommandListener {

	public MidletMain midlet;
	public BaseForm form;
	public TextItem statusItem;
	public ProgressBar progressBar;
	
	public ServiceSearchThread connector; 
	
	public DeviceSelector(MidletMain midlet) {
		this.midlet = midlet;		
		
        form = new BaseForm(Strings.getString("Connect"));
        statusItem = new TextItem("", "");
        form.append(statusItem);        
        progressBar = new ProgressBar("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
        form.append(progressBar);
        
        form.addCommand(AlertUtil.backCommand);
        form.setCommandListener(this);		
	}
	
	public void connectTo(int selected) {
		RemoteDevice device = midlet.getDevice(selected);
		// The index refers to midlet.devices; if it is out of range, an alert is shown and no
		// search starts.
		if (device == null) {
			AlertUtil.showAlert(midlet, Strings.getString("DeviceNull"));
			return;
		}

		statusItem.setText(Strings.getString("Connecting")+AlertUtil.deviceName(device));
		
		// This object is the completion listener and the midlet's ConnectionManager the handler,
		// so a found service is opened there and the midlet's onConnected is called.
		connector = new ServiceSearchThread(midlet, device);
		connector.setCompletionListener(this);
		connector.setConnectionHandler(midlet.connection);
		connector.start();
		
		AppController.setCurrent(Display.getDisplay(midlet), form);
	}
	
	public void commandAction(Command command, Displayable displayable) {
		if (command == AlertUtil.backCommand) {
			// connector is null if connectTo never got past the device check.
			if (connector != null)
				connector.cancelSearch();

			midlet.showMainScreen();
		}
	}
	
	public void onFinished() {		
	}	
}
