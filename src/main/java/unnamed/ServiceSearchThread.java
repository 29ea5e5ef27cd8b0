/*
 * Searches one remote device for the Constants.SERVICE_UUID service on its own thread and opens a
 * stream connection to the first matching record. run starts the search under a private lock and
 * waits; serviceSearchCompleted wakes it and tells the completion listener. A record that opens is
 * handed to connectionHandler and the search is cancelled, while a failing record is logged and
 * the next one is tried. Both handlers must be set before run starts.
 */
package unnamed;

import bb.MidletMain;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class ServiceSearchThread extends Thread implements DiscoveryListener {

	public MidletMain midlet;
	public DiscoveryAgent discoveryAgent;
	public RemoteDevice device;
	public ConnectionManager connectionHandler;
	public DeviceSelector completionListener;
	public int searchId;

	private Object lock = new Object();

	public ServiceSearchThread(MidletMain midlet, RemoteDevice device) {
		this.midlet = midlet;
		this.device = device;
	}

	public void setCompletionListener(DeviceSelector listener) {
		this.completionListener = listener;
	}

	public void setConnectionHandler(ConnectionManager handler) {
		this.connectionHandler = handler;
	}

	public void run() {
		try {
			discoveryAgent = LocalDevice.getLocalDevice().getDiscoveryAgent();
			synchronized (lock) {
				// A null attribute set asks only for default attributes. searchId is kept for
				// cancelSearch, and holding the lock stops an early completion from notifying
				// before wait.
				searchId = discoveryAgent.searchServices(null, new UUID[]{Constants.SERVICE_UUID}, device, this);
				lock.wait();
			}
		} catch (Exception e) {
			midlet.showException(e);
		} catch (Error e) {
			midlet.showError(e);
		}
	}

	public void deviceDiscovered(RemoteDevice device, DeviceClass deviceClass) {}

	public void inquiryCompleted(int discType) {}

	/**
	 * Needs run to have assigned discoveryAgent and searchId.
	 */
	public void cancelSearch() {
		discoveryAgent.cancelServiceSearch(searchId);
	}

	public void serviceSearchCompleted(int transactionId, int responseCode) {
		synchronized (lock) {
			lock.notify();
		}
		completionListener.onFinished();
	}

	public void servicesDiscovered(int transactionId, ServiceRecord[] records) {
		for (int i = 0; i < records.length; i++) {
			if (records[i] == null) {
				continue;
			}
			// Requests a URL without authentication or encryption, with mustBeMaster false.
			String url = records[i].getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
			try {
				StreamConnection connection = (StreamConnection)Connector.open(url);

				//notify connection manager, stop search
				connectionHandler.open(connection);
				// Under JSR-82, cancelling still leads to serviceSearchCompleted, which wakes run
				// and calls onFinished.
				cancelSearch();
				break;
			} catch (Exception e) {
				LogScreen.logError("DiscoveryThread-Exception", e);
			} catch (Error e) {
				LogScreen.log(e.getMessage());
			}
		}
	}

}
