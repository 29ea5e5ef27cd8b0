/*
 * Stand-in bridge, not part of the app: MicroEmulator opens a Connector URL through a class
 * org.microemu.cldc.<scheme>.Connection and ships none for btspp. This one hands btspp URLs to
 * BlueCove's connector, so the MIDlet reaches the (emulated) Bluetooth radio.
 */
package org.microemu.cldc.btspp;

import java.io.IOException;

import org.microemu.microedition.io.ConnectionImplementation;

import com.intel.bluetooth.MicroeditionConnector;

public class Connection implements ConnectionImplementation {

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
			throws IOException {
		return MicroeditionConnector.open(name, mode, timeouts);
	}
}
