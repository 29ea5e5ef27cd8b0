package unnamed;

import javax.bluetooth.UUID;

public class Constants {
	/**
	 * The serial port service of the PC end of the link.
	 */
	public static final UUID SERVICE_UUID = new UUID("4E6B0C3A9F2D4B1E8A7C5D3F2B1A0E9C", false);
}
