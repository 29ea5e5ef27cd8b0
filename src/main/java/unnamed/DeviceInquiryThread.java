/*
 * Runs a Bluetooth general inquiry on its own thread and blocks on a private lock until the
 * discovery agent reports that the inquiry has ended. Each discovered device is added to devices
 * and passed to the listener. inquiryCompleted wakes the waiting thread and hands over the
 * collected list. setListener must be called before the inquiry starts, because both callbacks
 * call listener directly.
 */
package unnamed;

import bb.MidletMain;

import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

public class DeviceInquiryThread extends Thread implements DiscoveryListener {

	public MidletMain midlet;
	public DiscoveryAgent discoveryAgent;
	public Vector devices = new Vector();
	public DeviceDiscoveryScreen listener;

	private Object lock = new Object();

	public DeviceInquiryThread(MidletMain midlet) {
		this.midlet = midlet;
	}

	public void setListener(DeviceDiscoveryScreen listener) {
		this.listener = listener;
	}

	public void run() {
		try {
			// The list is emptied first, so the list passed to onInquiryCompleted holds only
			// devices found by this inquiry.
			devices.removeAllElements();
			discoveryAgent = LocalDevice.getLocalDevice().getDiscoveryAgent();
			synchronized (lock) {
				// The inquiry starts while lock is held, so inquiryCompleted cannot notify until
				// wait has released the lock, and an early completion is not lost.
				discoveryAgent.startInquiry(DiscoveryAgent.GIAC, this);
				lock.wait();
			}
		} catch (Exception e) {
			midlet.menu.showAlert(Strings.getString("InquiryError"));
		} catch (Error e) {
			midlet.menu.showAlert(Strings.getString("InquiryError"));
		}
	}

	/**
	 * Needs run to have assigned discoveryAgent first.
	 */
	public void cancelInquiry() {
		discoveryAgent.cancelInquiry(this);
	}

	public void deviceDiscovered(RemoteDevice device, DeviceClass dc) {
		devices.addElement(device);
		listener.onDeviceFound(device);
	}

	public void inquiryCompleted(int discType) {
		synchronized (lock) {
			lock.notify();
		}
		listener.onInquiryCompleted(discType, devices);
	}

	public void serviceSearchCompleted(int transactionId, int responseCode) {}

	public void servicesDiscovered(int transactionId, ServiceRecord[] records) {}

}
