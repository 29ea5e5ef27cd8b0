/*
 * Owns one stream connection and its streams. It starts a ConnectionReader for incoming frames,
 * writes outgoing packets, and reports connect and close events to its listener.
 */
package unnamed;

import bb.MidletMain;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

public class ConnectionManager {
 
	public StreamConnection connection;
	public InputStream input;
	public OutputStream output;
	public MidletMain midlet;
	public ConnectionListener listener;

	public ConnectionReader reader;

	public ConnectionManager(MidletMain controller,
			ConnectionListener listener) {
		this.midlet = controller;
		this.listener = listener;
	} 

	public void open(StreamConnection connection) 
			throws Exception {
		this.connection = connection;

		input = connection.openInputStream();
		output = connection.openOutputStream();

		// The reader starts before onConnected, so replies to the handshake that the listener
		// sends there are already being read.
		reader = new ConnectionReader(this, input);
		reader.start();

		listener.onConnected();
	}

	public void send(byte[] packet) {
		try {
			output.write(packet);
			output.flush(); 
		}catch (Exception e) {
			// Any write failure closes the whole connection and notifies the listener.
			close();
		}catch (Error e) {
			close();
		}
	}

	/**
	 * May also be reached from the reader thread through shutdown; it stops the reader, closes the
	 * output and connection, and then calls onClosed.
	 */
	public void close() {
		reader.terminate();
		AlertUtil.closeQuietly(output);
		AlertUtil.closeQuietly(connection);

		listener.onClosed();
	}
}
