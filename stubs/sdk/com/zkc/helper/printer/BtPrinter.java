// Stand-in for the ZKC printer SDK's Bluetooth printer: a PrinterClass over Android's
// Bluetooth serial port profile (RFCOMM, SPP UUID). Data written is queued and sent by
// a writer thread; what the printer sends back is read by a reader thread.
package com.zkc.helper.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

class BtPrinter implements PrinterClass {
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private static final int STATE_NONE = 0;
	private static final int STATE_CONNECTING = 2;
	private static final int STATE_CONNECTED = 3;
	private static final int STATE_FAILED = 5;
	private static final int STATE_SCANNING = 7;
	private static final int STATE_SCAN_DONE = 8;

	/** stateHandler: what=1 arg1=state change, what=2 obj=bytes read; deviceHandler: what=1 obj=Device */
	private static final int MESSAGE_STATE_CHANGE = 1;
	private static final int MESSAGE_READ = 2;
	private static final int MESSAGE_DEVICE = 1;
	private static final int CHANGE_LOST = 4;
	private static final int CHANGE_FAILED = 5;
	private static final int CHANGE_CONNECTED = 6;

	private final Context context;
	private final Handler stateHandler;
	private final Handler deviceHandler;
	private final BluetoothAdapter adapter;
	private final List<Device> deviceList = new ArrayList<Device>();
	private volatile int state = STATE_NONE;
	private boolean receiverRegistered;
	private Connection connection;
	/** The RFCOMM socket of the last connect (kept after a disconnect). */
	volatile BluetoothSocket socket;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device != null) {
					found(device, intent.getStringExtra(BluetoothDevice.EXTRA_NAME));
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
				if (state == STATE_SCANNING) {
					state = STATE_SCAN_DONE;
				}
			}
		}
	};

	BtPrinter(Context context, Handler stateHandler, Handler deviceHandler) {
		this.context = context.getApplicationContext();
		this.stateHandler = stateHandler;
		this.deviceHandler = deviceHandler;
		this.adapter = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public void setState(int state) {
		this.state = state;
	}

	@Override
	public boolean IsOpen() {
		return adapter != null && adapter.isEnabled();
	}

	@Override
	public void open(Context context) {
		if (adapter != null && !adapter.isEnabled()) {
			adapter.enable();
		}
	}

	@Override
	public void scan() {
		if (adapter == null) {
			state = STATE_SCAN_DONE;
			return;
		}
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			context.registerReceiver(receiver, filter);
			receiverRegistered = true;
		}
		state = STATE_SCANNING;
		deviceList.clear();
		Set<BluetoothDevice> bonded = adapter.getBondedDevices();
		if (bonded != null) {
			for (BluetoothDevice device : bonded) {
				found(device, null);
			}
		}
		if (!adapter.isDiscovering() && !adapter.startDiscovery()) {
			state = STATE_SCAN_DONE;
		}
	}

	private void found(BluetoothDevice bt, String name) {
		String address = bt.getAddress();
		for (Device known : deviceList) {
			if (known.deviceAddress.equals(address)) {
				return;
			}
		}
		Device device = new Device(name != null ? name : bt.getName(), address);
		deviceList.add(device);
		if (deviceHandler != null) {
			deviceHandler.obtainMessage(MESSAGE_DEVICE, device).sendToTarget();
		}
	}

	@Override
	public List<Device> getDeviceList() {
		return deviceList;
	}

	@Override
	public synchronized void connect(String address) {
		disconnect();
		state = STATE_CONNECTING;
		BluetoothSocket s = null;
		if (adapter != null) {
			adapter.cancelDiscovery();
			try {
				s = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
			} catch (IOException e) {
				s = null;
			} catch (IllegalArgumentException e) {
				s = null;
			}
		}
		if (s == null) {
			state = STATE_FAILED;
			sendStateChange(CHANGE_FAILED);
			return;
		}
		socket = s;
		connection = new Connection(s);
		connection.start();
	}

	@Override
	public synchronized void disconnect() {
		if (connection != null) {
			connection.end(0);
			connection = null;
			if (state == STATE_CONNECTING || state == STATE_CONNECTED) {
				state = STATE_NONE;
			}
		}
	}

	@Override
	public void close(Context context) {
		disconnect();
		if (receiverRegistered) {
			receiverRegistered = false;
			try {
				this.context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// not registered
			}
		}
		if (adapter != null) {
			adapter.cancelDiscovery();
		}
	}

	@Override
	public boolean write(byte[] data) {
		Connection c;
		synchronized (this) {
			c = connection;
		}
		if (c == null || !c.ready || data == null) {
			return false;
		}
		// a copy: the callers change and resend the same command arrays
		return c.queue.offer(data.clone());
	}

	@Override
	public boolean printText(String text) {
		try {
			return write(text.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			return false;
		}
	}

	/** Prints the bitmap as an ESC/POS raster image (GS v 0), one bit a pixel, dark pixels set. */
	@Override
	public boolean printImage(Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int rowBytes = (w + 7) / 8;
		byte[] data = new byte[8 + rowBytes * h];
		data[0] = 0x1D;
		data[1] = 0x76;
		data[2] = 0x30;
		data[3] = 0x00;
		data[4] = (byte) (rowBytes % 256);
		data[5] = (byte) (rowBytes / 256);
		data[6] = (byte) (h % 256);
		data[7] = (byte) (h / 256);
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int p = pixels[y * w + x];
				int luma = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
				if (Color.alpha(p) >= 128 && luma < 128) {
					data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		return write(data);
	}

	private void sendStateChange(int change) {
		if (stateHandler != null) {
			stateHandler.obtainMessage(MESSAGE_STATE_CHANGE, change, -1).sendToTarget();
		}
	}

	/** One RFCOMM link: connects, then reads until it ends; a writer thread sends the queue. */
	private class Connection extends Thread {
		private final BluetoothSocket s;
		final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
		volatile boolean ready;
		private boolean ended;
		private Thread writer;

		Connection(BluetoothSocket s) {
			super("BtPrinter-read");
			setDaemon(true);
			this.s = s;
		}

		@Override
		public void run() {
			try {
				s.connect();
			} catch (IOException e) {
				end(CHANGE_FAILED);
				return;
			}
			synchronized (this) {
				if (ended) {
					return;
				}
				writer = new Thread("BtPrinter-write") {
					@Override
					public void run() {
						try {
							OutputStream out = s.getOutputStream();
							while (true) {
								out.write(queue.take());
								out.flush();
							}
						} catch (InterruptedException e) {
							// ended
						} catch (IOException e) {
							end(CHANGE_LOST);
						}
					}
				};
				writer.setDaemon(true);
				writer.start();
				ready = true;
				state = STATE_CONNECTED;
				sendStateChange(CHANGE_CONNECTED);
			}
			byte[] buffer = new byte[256];
			try {
				InputStream in = s.getInputStream();
				while (true) {
					int n = in.read(buffer);
					if (n < 0) {
						throw new IOException("end of stream");
					}
					if (n > 0 && stateHandler != null) {
						stateHandler.obtainMessage(MESSAGE_READ, n, -1, Arrays.copyOf(buffer, n)).sendToTarget();
					}
				}
			} catch (IOException e) {
				end(CHANGE_LOST);
			}
		}

		/** Ends the link once; change 0 is a disconnect asked for, else it is reported. */
		synchronized void end(int change) {
			if (ended) {
				return;
			}
			ended = true;
			ready = false;
			if (writer != null) {
				writer.interrupt();
			}
			interrupt();
			try {
				s.close();
			} catch (IOException e) {
				// closing anyway
			}
			if (change != 0) {
				state = STATE_FAILED;
				sendStateChange(change);
			}
		}
	}
}
