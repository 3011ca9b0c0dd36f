/*
 * Keeps one shared object that forwards Wearable data-item and message events to script callbacks.
 * The register methods store the callbacks and attach this object to the Data or Message API once
 * the client is connected. onConnected attaches late, onStop detaches and onStart reconnects. Each
 * event is packed into a Bundle and posted as message what=1, with the callback as msg.obj, to
 * KonyMain's handler. Once both callbacks are cleared, the object leaves the lifecycle,
 * disconnects and drops the shared instance.
 */
package app.core;

import android.os.Bundle;
import android.os.Message;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.wearable.KonyWearableListenerService;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WearableListener extends WearableConnection implements DataApi.DataListener, MessageApi.MessageListener
{
	/**
	 * Set back to null when both callbacks are cleared, so the next getInstance call builds a new
	 * object with a new connection.
	 */
	private static WearableListener instance = null;

	private Function dataCallback;
	/**
	 * True while this object is added to the Data API. It stops addListener from running twice and
	 * tells the unregister path whether removal is needed.
	 */
	private boolean dataListening = false;
	private Function dataProgressCallback;

	private Function messageCallback;
	private boolean messageListening = false;
	private Function messageErrorCallback;

	WearableListener()
	{
		super(null);
		KonyMain.addActivityLifeCycleListener(this);
		// Connects at once only when appStatus is 1; otherwise the connection waits for onStart.
		if (KonyMain.appStatus == 1)
			super.client.connect();
	}

	/**
	 * Not synchronized, so callers on different threads could each create an instance.
	 */
	public static WearableListener getInstance()
	{
		if (instance == null)
		{
			instance = new WearableListener();
		}
		return instance;
	}

	@Override
	public void onStart()
	{
		if (super.client != null)
			super.client.connect();
	}

	@Override
	public void onStop()
	{
		// Callbacks are kept and only the flags are reset, so onConnected adds the listeners again
		// after onStart reconnects.
		if (super.client != null)
		{
			if (dataCallback != null)
			{
				Wearable.DataApi.removeListener(super.client, this);
				dataListening = false;
			}
			if (messageCallback != null)
			{
				Wearable.MessageApi.removeListener(super.client, this);
				messageListening = false;
			}
			super.client.disconnect();
		}
	}

	/**
	 * Replaces any earlier callbacks. If the client is not connected yet, onConnected attaches the
	 * listener later because dataCallback is now set.
	 */
	public synchronized void registerDataListener(Function callback, Function progressCallback)
	{
		dataCallback = callback;
		dataProgressCallback = progressCallback;
		if (KonyMain.appStatus == 1)
		{
			if (super.client != null && super.client.isConnected() && !dataListening)
			{
				Wearable.DataApi.addListener(super.client, this);
				dataListening = true;
			}
		}
	}

	/**
	 * Callbacks are always cleared; the listener is removed only when attached on a connected client.
	 */
	public synchronized void unregisterDataListener()
	{
		if (super.client != null && super.client.isConnected() && dataListening)
		{
			Wearable.DataApi.removeListener(super.client, this);
			dataListening = false;
		}
		dataCallback = null;
		dataProgressCallback = null;

		// dataCallback was just nulled, so in effect this tests only whether a message callback is
		// still registered.
		if (dataCallback == null && messageCallback == null)
		{
			KonyMain.removeActivityLifeCycleListener(this);
			super.disconnect();
			instance = null;
		}
	}

	public synchronized void registerMessageListener(Function callback, Function errorCallback)
	{
		messageCallback = callback;
		messageErrorCallback = errorCallback;
		if (KonyMain.appStatus == 1)
		{
			if (super.client != null && super.client.isConnected() && !messageListening)
			{
				Wearable.MessageApi.addListener(super.client, this);
				messageListening = true;
			}
		}

	}

	public synchronized void unregisterMessageListener()
	{
		if (super.client != null && super.client.isConnected() && messageListening)
		{
			Wearable.MessageApi.removeListener(super.client, this);
			messageListening = false;
		}
		messageCallback = null;
		messageErrorCallback = null;
		if (messageCallback == null && dataCallback == null)
		{
			KonyMain.removeActivityLifeCycleListener(this);
			super.disconnect();
			instance = null;
		}
	}

	@Override
	public synchronized void onConnected(Bundle bundle)
	{
		// Attaches only for callbacks registered before the connection finished, or again after an
		// onStop.
		if (dataCallback != null && !dataListening)
		{
			Wearable.DataApi.addListener(super.client, this);
			dataListening = true;
		}
		if (messageCallback != null && !messageListening)
		{
			Wearable.MessageApi.addListener(super.client, this);
			messageListening = true;
		}
	}

	@Override
	public void onConnectionSuspended(int i)
	{

	}

	/**
	 * Posts the state to both the data progress callback and the message error callback, each as
	 * its own message with the state under key0.
	 */
	@Override
	public void sendConnectionState(final int state)
	{
		if (dataProgressCallback != null)
		{
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = dataProgressCallback;
			Bundle _bundle = new Bundle(3);
			_bundle.putSerializable("key0", state);
			_bundle.putSerializable("hideProgress", Boolean.valueOf(true));
			_bundle.putSerializable("keepVKBOpen", Boolean.valueOf(true));
			msg.setData(_bundle);
			KonyMain.getHandler().sendMessage(msg);
		}

		if (messageErrorCallback != null)
		{
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = messageErrorCallback;
			Bundle _bundle = new Bundle(3);
			_bundle.putSerializable("key0", state);
			_bundle.putSerializable("hideProgress", Boolean.valueOf(true));
			_bundle.putSerializable("keepVKBOpen", Boolean.valueOf(true));
			msg.setData(_bundle);
			KonyMain.getHandler().sendMessage(msg);
		}

	}

	@Override
	public void onDataChanged(DataEventBuffer buffer)
	{
		KonyApplication.getLogger().log(0, "KonyWearableForeground.", "onDataChanged called ");
		if (dataCallback != null)
		{
			// The buffer entries are frozen so they stay usable after buffer.close() releases the
			// buffer.
			final List<DataEvent> events = FreezableUtils.freezeIterable(buffer);

			buffer.close();
			for (final DataEvent event : events)
			{
				// Only TYPE_CHANGED events are forwarded.
				if (event.getType() == DataEvent.TYPE_CHANGED)
				{
					// Each changed item gets its own thread, because reading an asset waits on
					// blockingConnect and readAssetBytes.
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							DataItem item = event.getDataItem();
							DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
							Bundle bundle = dataMap.toBundle();
							Iterator<String> keys;
							final LuaTable table;
							String key;
							GoogleApiClient client = null;
							KonyJSObject jsobject = null;
							boolean isValid;

							// An item with no keys is still reported, with a null table under
							// key1.
							if (bundle.keySet().size() > 0)
							{
								keys = bundle.keySet().iterator();
								Object obj;
								table = new LuaTable(0, bundle.keySet().size());
								isValid = false;


								while (keys.hasNext())
								{
									key = keys.next();
									obj = bundle.get(key);
									// Strings, Doubles and Booleans are stored as they are, and
									// byte arrays are wrapped as RawBytes. Assets are read through
									// a client. Any other value type is not added to the table.
									if (obj instanceof String)
									{
										table.setTable(key, (String)obj);
									}

									else if (obj instanceof Double)
									{
										table.setTable(key, (Double)obj);
									}
									else if (obj instanceof Boolean)
									{
										table.setTable(key, (Boolean)obj);
									}
									else if (obj instanceof byte[])
									{
										jsobject = KonyJSVM
											  .createJSObject("kony.types.RawBytes",
												  new Object[] { obj });
										table.setTable(key, jsobject);
									}
									else if (obj instanceof Asset)
									{
										// connect lazily, only once per data item
										if (client == null)
										{
											client = new GoogleApiClient.Builder(KonyApplication
														.getAppContext())
												  .addApi(Wearable.API)
												  .build();
											isValid = client.blockingConnect(500, TimeUnit
												  .MILLISECONDS)
												  .isSuccess();
										}
										// isValid is set only by the first asset's connect
										// attempt. If that attempt fails within 500 ms, every
										// asset key in this item is left out.
										if (isValid)
										{
											obj = KonyWearableListenerService
												  .readAssetBytes((Asset)obj, client);
											jsobject = null;
											// If readAssetBytes returns null, the key is stored
											// with a null value.
											if (obj != null)
											{
												jsobject = KonyJSVM
													  .createJSObject("kony.types.RawBytes",
														  new Object[] { obj });
											}
											table.setTable(key, jsobject);
										}
									}
								}
								// A client exists only if the item held at least one asset.
								if (client != null)
								{
									client.disconnect();
								}

							}
							else
							{
								table = null;
							}
							// key0 is the item URI path, key1 is the converted table and key2 is
							// the URI host.
							Bundle _bundle = new Bundle(5);
							_bundle.putSerializable("key0", item.getUri().getPath());
							_bundle.putSerializable("key1", table);
							_bundle.putSerializable("key2", item.getUri().getHost());
							Message msg = Message.obtain();
							msg.what = 1;
							// dataCallback is read when the thread reaches this point. If it was
							// unregistered in the meantime, msg.obj is null.
							msg.obj = dataCallback;
							_bundle.putSerializable("hideProgress", Boolean.valueOf(true));
							_bundle.putSerializable("keepVKBOpen", Boolean.valueOf(true));
							msg.setData(_bundle);
							KonyMain.getHandler().sendMessage(msg);
						}
					}).start();
				}
				else
				{
					if (event.getType() == DataEvent.TYPE_DELETED)
					{

					}
				}
			}
		}

	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent)
	{
		KonyApplication.getLogger().log(0, "KonyWearableForeground.", "onMessageReceived is called ");
		if (messageCallback != null)
		{
			Bundle _bundle = new Bundle(5);
			_bundle.putSerializable("key0", messageEvent.getPath());
			byte[] message = messageEvent.getData();
			// A null or empty payload is sent as a null key1.
			boolean hasData = message != null && message.length > 0;
			if (hasData)
			{
				try
				{
					// Decodes the bytes with the platform default charset. On
					// UnsupportedOperationException the raw bytes are sent wrapped as RawBytes
					// instead.
					_bundle.putSerializable("key1", new String(message));
				}
				catch (UnsupportedOperationException e)
				{
					_bundle.putSerializable("key1", KonyJSVM
						  .createJSObject("kony.types.RawBytes", new Object[] { message }));
				}
			}
			else
			{
				_bundle.putSerializable("key1", null);
			}
			// key2 is the id of the node that sent the message.
			_bundle.putSerializable("key2", messageEvent.getSourceNodeId());
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = messageCallback;
			_bundle.putSerializable("hideProgress", Boolean.valueOf(true));
			_bundle.putSerializable("keepVKBOpen", Boolean.valueOf(true));
			msg.setData(_bundle);
			KonyMain.getHandler().sendMessage(msg);
		}
	}
}
