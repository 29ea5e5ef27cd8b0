/*
 * Serves as the application's entry point and central controller, and as the ConnectionListener of
 * its own ConnectionManager. The menu and screens call it to start discovery, inquiry and alerts.
 * Outgoing data always passes through sendBytes. While offline, sendBytes keeps the packet and
 * starts a device inquiry; onConnected then sends a handshake, the settings and the kept packet.
 * Incoming frames reach onData, which queues subtypes 2 and 3, hands a reply to the InquiryResult
 * waiting on the same id, and otherwise dispatches on type and subtype.
 */
package bb;

import java.util.Vector;

import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AlertUtil;
import unnamed.AppController;
import unnamed.BrowserScreen;
import unnamed.ConnectionListener;
import unnamed.ConnectionManager;
import unnamed.DeviceDiscoveryScreen;
import unnamed.IdPool;
import unnamed.InquiryResult;
import unnamed.InquiryTask;
import unnamed.LogScreen;
import unnamed.MainLauncher;
import unnamed.MainMenu;
import unnamed.Message;
import unnamed.MessageFactory;
import unnamed.PacketQueue;
import unnamed.Settings;
import unnamed.Strings;

public class MidletMain extends MIDlet implements ConnectionListener {

	public MainMenu menu = new MainMenu(this);

	public Vector devices;

	public int state = 0;


	/**
	 * 连接管理器
	 */
	public ConnectionManager connection = new ConnectionManager(this, this);


	/**
	 * 记录是否打开
	 */	
	public boolean logEnabled = false;

	/**
	 * Set by pauseApp so that the next startApp call resumes without running the launcher and
	 * splash again.
	 */
	public boolean paused = false;

	/**
	 * InquiryResult objects that have sent a request and wait for the reply carrying the same id.
	 */
	public Vector pendingRequests = new Vector();

	/**
	 * Set by onConnected and cleared by onClosed; sendBytes and sendSettings check it before
	 * writing.
	 */
	public boolean connected = false;


	/**
	 * 未连接时调用sendBytes所发送的数据记录在这里，连接建立后发送并重置为null
	 */
	public byte[] pendingData = null;


	public MidletMain() {
		Settings.midlet = this;
	}

	/**
	 * An index outside devices, such as -1, yields null rather than an exception; DeviceSelector
	 * shows an alert in that case.
	 */
	public RemoteDevice getDevice(int index) {
		if (index < 0 || index >= devices.size())
			return null;
		return (RemoteDevice)devices.elementAt(index);
	}

	public int getState() {
		return state;
	}

	public void setState(int value) {
		state = value;
	}

	public void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
	}

	public void pauseApp() {
		paused = true;
	}

	public void startApp()
			throws MIDletStateChangeException {
		AppController.display = Display.getDisplay(this);

		// On the first start the launcher runs and the splash shows; after a pause only the flag
		// is cleared and the current screen stays.
		if (!paused) {
			MainLauncher launcher = new MainLauncher();
			launcher.start(this);

			showSplash();
		}
		else {
			paused = false;
		}
	}

	public BrowserScreen home;

	private void showSplash() {
		if (home == null) {
			home = new BrowserScreen(this, "BlueBond");
			home.loadUrl("resource://preface.html");
		}

		// splash screen delay
		try {
			// Runs on the thread calling startApp, so the launch waits two seconds before home is
			// shown.
			Thread.sleep(2000);
		}catch (Exception e) {
		}catch (Error e) {
		}

		home.show();
	}

	public void showMainScreen() {
		if (home == null) {
			home = new BrowserScreen(this, "BlueBond");
			home.loadUrl("resource://preface.html");
		}

		home.show();
	}



	public void showException(Exception e) {
		AlertUtil.showAlert(this, e.getMessage());
	}

	public void showError(Error e) {
		AlertUtil.showAlert(this, e.getMessage());
	}

	/**
	 * 当主菜单中的Connect被选择后调用该函数
	 */
	public void showDeviceList() {
		InquiryTask task = new InquiryTask(this);
		task.start();
	}

	public void disconnect() {
		connection.close();
	}

	public void startInquiry() {
		DeviceDiscoveryScreen task = new DeviceDiscoveryScreen(this);
		task.startDiscovery();
	}

	public void showSettings() {
		AlertUtil.showAlert(this, "Not implemented");
	}

	public void showHelp() {
		AlertUtil.showAlert(this, Strings.getString("HelpText"));
	}

	/**
	 * 连接关闭时调用
	 */
	public void onClosed() {
		connected = false;
		home.onResume();

		AlertUtil.showAlert(this, Strings.getString("Disconnected"));
	}

	public void onData(byte[] data, int length) {
		Message message = new Message(data);
		LogScreen.log("Received: "+message.id);
		// Subtype 2 frames are only queued. Subtype 3 frames are queued, and whatever
		// PacketQueue.take returns is processed in their place.
		if (message.subtype == 2) {
			PacketQueue.enqueue(message);
			return;
		}
		else if (message.subtype == 3) {
			PacketQueue.enqueue(message);
			message = PacketQueue.take();
		}

		// A frame that matches a pending request goes only to that request and is not dispatched
		// by type.
		InquiryResult result = findPendingRequest(message);
		if (result != null) {
			LogScreen.log("Matched: "+message.id);
			result.handle(message);
			return;
		}

		switch (message.type) {
			case 0:
				onTypeZero(message);
				break;
			case 1:
				onTypeOne(message);
				break;
			case 2:
				dispatchControl(message);
				break;
			default:
				showPacketMessage(message);
		}
	}

	private void dispatchControl(Message message) {
		switch (message.subtype) {
			case 0:
				// Answers the peer's handshake with our own.
				sendHandshake();
				break;
			case 3:
				// close
				disconnect();
				break;
			case 6:
				showPacketMessage(message);
				break;
			case 9:
				handlePropertyRequest(message);
				break;
		}
	}

	private void onTypeOne(Message message) {
	}

	private void onTypeZero(Message message) {

	}

	public void onConnected() {
		connected = true;
		home.onPause();

		// The handshake goes first, then the settings, then any packet kept while offline;
		// pendingData is then cleared so it is sent only once.
		sendHandshake();
		sendSettings();

		if (pendingData != null) {
			sendBytes(pendingData);
		}
		pendingData = null;

		showMainScreen();
	}

	public void sendSettings() {
		// The guard keeps settings from going through sendBytes while offline, which would start a
		// device inquiry and replace pendingData.
		if (!connected)
			return;

		Message message = MessageFactory.fromBytes(Settings.data);
		try {
			sendPacket(message);
		}catch (Exception e) {
		}catch (Error e) {
		}
	}

	private void sendHandshake() {
		// Handshake frame: type 2, subtype 0, id 0 and a payload length of 0, so it is only the
		// 6-byte header.
		byte[] packet = new byte[6];
		packet[0] = 2;
		packet[1] = 0;
		packet[2] = 0;
		packet[3] = 0;
		packet[4] = 0;
		packet[5] = 0;
		connection.send(packet);
	}

	private void showPacketMessage(Message message) {
		String content = AlertUtil.formatMessage(message.text);

		if (content != null) {
			AlertUtil.showAlert(this, content);
		}
	}

	public void sendPacket(Message message) {
		sendBytes(message.toBytes());
	}

	public void sendBytes(byte[] packet) {
		// Offline, only the latest packet is kept; an earlier unsent one is overwritten, and each
		// call starts a new InquiryTask.
		if (!connected) {
			showDeviceList();
			pendingData = packet;
			return;
		}

		connection.send(packet);
	}

	public void sendRequest(InquiryResult result) {
		// The id is taken and the request registered before sending, so a reply read on the reader
		// thread can be matched; findPendingRequest returns the id.
		result.request.id = IdPool.acquireId();
		pendingRequests.addElement(result);
		sendBytes(result.request.toBytes());
	}

	public InquiryResult findPendingRequest(Message message) {
		// Scans linearly. The first entry with the frame's id is removed, its id goes back to
		// IdPool, and the frame is stored as its response.
		for (int i = 0; i < pendingRequests.size(); i++) {
			InquiryResult result = (InquiryResult)pendingRequests.elementAt(i);

			if (result.request.id == message.id) {
				LogScreen.log("Matched: "+message.id);
				IdPool.release(message.id);
				pendingRequests.removeElementAt(i);
				result.response = message;
				return result;
			}
		}

		return null;
	}

	public void handlePropertyRequest(Message request) {
		String key = null;
		String value = null;
		byte[] bits = request.payload;
		int keyLength = 0;
		// With a null payload keyLength stays 0, so the next test stops before bits.length is
		// read. The key must fit after the 6-byte header, otherwise it stays null.
		if (bits != null && bits.length >= 6) {
			keyLength = AlertUtil.readShort(bits, 4);
		}
		if (keyLength > 0 && keyLength <= bits.length - 6) {
			byte[] keyBits = new byte[keyLength];
			AlertUtil.copyBytes(bits, 6, keyBits, 0, keyLength);
			key = AlertUtil.bytesToString(keyBits);
		}
		value = resolveProperty(key);

		// the length field holds the encoded byte count of the value
		byte[] valueBits = value.getBytes();
		int length = valueBits.length;
		// Reply layout is type 2, subtype 9, the request id, the value length, then the value. For
		// the value "ab" that is an 8-byte frame with length 2; a missing key gives a 6-byte frame
		// with length 0.
		byte[] data = new byte[6 + length];
		data[0] = 2;
		data[1] = 9;
		AlertUtil.writeShort(data, 2, request.id);
		AlertUtil.writeShort(data, 4, length);
		AlertUtil.copyBytes(valueBits, 0, data, 6, valueBits.length);
		sendBytes(data);
	}

	/**
	 * The two bluebond keys come from LocalDevice and any other key from System.getProperty. A
	 * null key, a failure or a missing property yields "".
	 */
	public String resolveProperty(String key) {
		String value = "";
		if (key != null) {
			if (key.equals("bluebond.name")) {
				try {
					value = LocalDevice.getLocalDevice().getFriendlyName();
				}catch (Exception e){
				}catch (Error e){
				}
			}
			else if (key.equals("bluebond.address")) {
				try {
					value = LocalDevice.getLocalDevice().getBluetoothAddress();
				}catch (Exception e){
				}catch (Error e){
				}
			}
			else {
				try {
					value = AlertUtil.defaultIfNull(System.getProperty(key), "");
				}catch (Exception e) {
				}catch (Error e){
				}
			}
		}

		return value;
	}

	public void showLog() {
		LogScreen.show(this);
	}

	public void showScreen(Displayable item) {
		AppController.setCurrent(Display.getDisplay(this), item);
	}
}
