/*
 * Connects script code to the Wearable Data Layer of Google Play services: it sends messages and
 * data items, lists connected nodes, watches capabilities and opens a store listing on a remote
 * device. Each send or watch is a WearableConnection subclass that is created, asked to connect,
 * and does its work in its onConnected override. Send results arrive in GMS result callbacks, are
 * reported as integer codes through sendConnectionState, and end with disconnect(), which also
 * removes the sender from the singleton's tracking collection. Node queries use a short-lived
 * blocking GoogleApiClient, and results for script Functions are posted as Messages to KonyMain's
 * handler with the value under key0.
 */
package app.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.ResultReceiver;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.wearable.intent.RemoteIntent;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class WearableBridge {
    /**
     * Created lazily by getInstance and then reused, so the tracking collections below live on
     * this single object.
     */
    private static WearableBridge INSTANCE = null;
    private static int MAX_PAYLOAD_SIZE = 100 * 1024; //max message size is 100 kb
    public static String TAG = "KonyWearable";
    /**
     * Senders still waiting for their result; created on the first send and shrunk by each
     * sender's disconnect() override.
     */
    private Vector<DataItemSender> dataItems;
    private Vector<MessageItem> messages;
    /**
     * One watcher per capability name; a new listener for the same name replaces the old one and
     * disconnects it.
     */
    private Hashtable<String, CapabilityWatcher> requests;

    public static WearableBridge getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WearableBridge();
        }
        return INSTANCE;
    }

    /**
     * Sends a data item with the given path and data map to the wearable network.
     */
    public void sendDataItem2(String path, LuaTable dataMap, Function sendDataItemCallback, LuaTable options) {
        // Work starts only when the connection calls onConnected, so this method returns before
        // anything is sent; the sender stays in dataItems until its result arrives and
        // disconnect() removes it.
        WearableConnection n = new DataItemSender(path, dataMap, sendDataItemCallback, options);
        n.connect();
        if (dataItems == null) {
            dataItems = new Vector<DataItemSender>();
        }
        dataItems.add((DataItemSender) n);

    }

    /**
     * Sends a message to the node given in the options, or to all connected nodes.
     */
    public void sendMessage2(String path, Object message, Function callback, LuaTable options) {
        // Same lifecycle as sendDataItem2: the send runs from onConnected, and the item stays in
        // messages until its result callback disconnects it.
        WearableConnection n = new MessageItem(path, message, callback, options);
        n.connect();
        if (messages == null) {
            messages = new Vector<MessageItem>();
        }
        messages.add((MessageItem) n);

    }


    /**
     * Turns RawBytes into a byte array by content type: 1005 already holds a byte array, 1004
     * holds a Bitmap that is re-encoded as PNG, and any other type is read fully from
     * openStream(). Returns null for null input, for a null stream, or after an IOException, which
     * is only logged; callers treat null as no payload.
     */
    private byte[] parseBytes2(RawBytes rawBytes) {
        KonyApplication.getLogger().log(0, "KonyWearable", "KonyDataItem:parseBytes() is called ");

        byte[] data = null;
        if (rawBytes == null) {
            return null;
        }
        int contentType = rawBytes.getContentType();

        if (contentType == 1005) {
            data = (byte[]) rawBytes.getData();

        } else if (contentType == 1004) {
            Bitmap image = (Bitmap) rawBytes.getData();
            ByteArrayOutputStream stream  = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 does not change the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            data = stream.toByteArray();
            CommonUtil.closeQuietly(stream);

        } else {
            BufferedInputStream bis = null;
            ByteArrayOutputStream bos = null;
            InputStream is = null;
            try {
                is = rawBytes.openStream();
                if (is == null){
                    return null;
                }
                bis = new BufferedInputStream(is);
                bos = new ByteArrayOutputStream();
                // Copies at most 5120 bytes per read until read returns -1; for example, a
                // 12000-byte stream takes at least three reads, such as 5120, 5120 and 1760.
                byte[] b = new byte[5*1024];
                int read = 0;
                while ((read = is.read(b, 0, b.length)) != -1) {
                    bos.write(b, 0, read);
                }
                bos.flush();
                data = bos.toByteArray();
            } catch (IOException ex) {
                KonyApplication.getLogger().log(0, "KonyWearable", "" + ex.getMessage());
            } finally {
                // Closing all three in finally also covers the path where a read throws.
                CommonUtil.closeQuietly((Closeable) bis);
                CommonUtil.closeQuietly((Closeable) is);
                CommonUtil.closeQuietly(bos);
            }
        }
        return data;

    }

    /**
     * Blocking query of the nodes connected now. It connects a temporary GoogleApiClient, waits up
     * to 500 ms for the connection and then, with no limit, for the node list, so the calling
     * thread is held throughout. The result is always a one-element array: a LuaTable of node
     * tables, or an empty Vector when the connection fails or no node is connected.
     */
    public Object[] getConnectedNodes() {
        KonyApplication.getLogger().log(0, "KonyWearable", "getConnectedNodes is called ");

        GoogleApiClient tempapiClient = new GoogleApiClient.Builder(KonyApplication.getAppContext())
                .addApi(Wearable.API)
                .build();

        ConnectionResult conResult = tempapiClient.blockingConnect(500L, TimeUnit.MILLISECONDS);
        if (!conResult.isSuccess())
            return new Object[]{new Vector()};

        NodeApi.GetConnectedNodesResult result =
                Wearable.NodeApi.getConnectedNodes(tempapiClient).await();
        List nodes = result.getNodes();
        // The client is released as soon as the node list is in hand, before the tables are built.
        tempapiClient.disconnect();

        LuaTable arr = null;
        if (nodes.size() > 0) {
            arr = new LuaTable(nodes.size(), 0);
            Iterator i = nodes.iterator();
            while (i.hasNext()) {
                Node node = (Node) i.next();
                // Each node becomes a table with displayName, nodeId and isNearby, the same shape
                // that getCapabilityAsync and CapabilityWatcher build.
                LuaTable luaTableNode = new LuaTable(0, 3);
                luaTableNode.setTable("displayName", node.getDisplayName());
                luaTableNode.setTable("nodeId", node.getId());
                luaTableNode.setTable("isNearby",   node.isNearby());

                arr.add(luaTableNode);
            }


        }
        if (arr != null) {
            return new Object[]{(LuaTable) arr};
        } else
            return new Object[]{new Vector()};

    }

    /**
     * Starts a CapabilityWatcher whose commandHandler receives each capability change, while
     * callback is passed to the WearableConnection base. The watcher registers itself once
     * connected, and keeping it in requests lets removeCapabilityListener find it and disconnect
     * it later.
     */
    public void addCapabilityListener(String capability, Function commandHandler, Function callback) {
        WearableConnection n = new CapabilityWatcher(capability, commandHandler, callback);
        n.connect();
        if (requests == null) {
            requests = new Hashtable<String, CapabilityWatcher>();
        }
        // put returns the watcher already held under this name, and that watcher is disconnected
        // so only the newest stays active; for example, adding "x" twice leaves one watcher for
        // "x".
        CapabilityWatcher previous = requests.put(capability, (CapabilityWatcher) n);
        if (previous != null) {
            previous.disconnect();
        }
    }

    /**
     * Unknown names, and calls made before any listener was added, are ignored.
     */
    public void removeCapabilityListener(String capabilityName) {
        if (requests != null) {
            WearableConnection n = requests.remove(capabilityName);
            if (n != null) {
                n.disconnect();
            }
        }
    }

    /**
     * Non-blocking form of a capability lookup. The blocking connect and await run on a new
     * thread, and the node list for the named capability is posted to callback through KonyMain's
     * handler under key0. The value is an empty Vector after a failed connection, a failed status
     * or when no node matches.
     */
    public void getCapabilityAsync(final String capability, final Function callback) {

        KonyApplication.getLogger().log(0, "KonyWearable", "getCapabilityAsync is called ");
        // starting thread to connect API
        Thread capabilityThread = new Thread(new Runnable() {
            @Override
            public void run() {

                GoogleApiClient tempapiClient = new GoogleApiClient.Builder(KonyApplication.getAppContext())
                        .addApi(Wearable.API)
                        .build();

                ConnectionResult conResult = tempapiClient.blockingConnect(500L, TimeUnit.MILLISECONDS);
                Object resArr = null;

                if (!conResult.isSuccess()) {
                    resArr = new Vector();
                } else {

                    // FILTER_ALL asks for every node that advertises the capability, not only the
                    // reachable ones.
                    CapabilityApi.GetCapabilityResult capabilityResult =
                            Wearable.CapabilityApi.getCapability(
                                    tempapiClient, capability,
                                    CapabilityApi.FILTER_ALL).await();


                    Status status = capabilityResult.getStatus();
                    if (!status.isSuccess()) {
                        KonyApplication.getLogger().log(2, "KonyWearable", " CapabilityAPI on result  Failed. ");
                        resArr = new Vector();
                    } else {
                        CapabilityInfo capabilityInfo = capabilityResult.getCapability();
                        Set<Node> connectedNodes = capabilityInfo.getNodes();


                        LuaTable arr = null;
                        if (connectedNodes.size() > 0) {
                            arr = new LuaTable(connectedNodes.size(), 0);
                            Iterator i = connectedNodes.iterator();
                            while (i.hasNext()) {
                                Node node = (Node) i.next();
                                LuaTable luaTableNode = new LuaTable(0, 3);
                                luaTableNode.setTable("displayName", node.getDisplayName());
                                luaTableNode.setTable("nodeId", node.getId());
                                luaTableNode.setTable("isNearby",   node.isNearby());

                                arr.add(luaTableNode);
                            }
                            resArr = (LuaTable) arr;

                        } else
                            resArr = new Vector();
                    }

                }
                // Runs on every path before the callback is posted, including after a failed
                // connection.
                tempapiClient.disconnect();
                if (callback != null) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = callback;
                    Bundle data = new Bundle(3);
                    // resArr is typed Object, so it is cast to a Serializable type before going
                    // into the bundle; both branches store it under key0.
                    if (resArr instanceof LuaTable) {
                        data.putSerializable("key0", (LuaTable) resArr);
                    } else {
                        data.putSerializable("key0", (Vector) resArr);
                    }
                    data.putSerializable("hideProgress", true);
                    data.putSerializable("keepVKBOpen", true);
                    msg.setData(data);
                    KonyMain.getHandler().sendMessage(msg);
                }
            }
        });
        capabilityThread.start();
    } // End Of getCapabilityAsync()


    /**
     * Asks node nodeId to open the store listing for appId through RemoteIntent, then reports a
     * status code to callback: 0 when the remote start succeeds, 14 when it fails, 15 for any
     * other result code. The method returns at once, and the status arrives later through the
     * ResultReceiver.
     */
    public void openAppInPlayStoreOnRemoteDevice(final String appId, final String nodeId, final Function callback) {
        KonyApplication.getLogger().log(0, "KonyWearable", "openAppInPlayStoreOnRemoteDevice is called");

        Uri uri = Uri.parse("market://details?id=" + appId);


        Intent intent = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(uri);


        // The handler is bound to the calling thread's Looper, so onReceiveResult runs on that
        // thread and the caller needs a Looper.
        ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.myLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                KonyApplication.getLogger().log(0, "KonyWearable", "openAppListingInPlayStoreOnRemoteDevice: onReceiveResult() is called ");
                int status = 0;
                if (resultCode == RemoteIntent.RESULT_OK) {


                    status = 0;

                } else if (resultCode == RemoteIntent.RESULT_FAILED) {

                    status = 14;

                } else
                    status = 15;


                if (callback != null) {
                    notifyCallback(callback, status);
                }
            }
        };

        RemoteIntent.startRemoteActivity(KonyApplication.getAppContext(), intent, resultReceiver, nodeId);
    }

    /**
     * Posts callback with status p under key0, as a what=1 Message, to KonyMain's handler instead
     * of calling the Function on the current thread; a null callback posts nothing.
     */
    private void notifyCallback(Function callback, int p) {
        if (callback != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = callback;
            Bundle data = new Bundle(3);
            data.putSerializable("key0", p);
            data.putSerializable("hideProgress", true);
            data.putSerializable("keepVKBOpen", true);
            msg.setData(data);
            KonyMain.getHandler().sendMessage(msg);
        }
    }

    /**
     * Sends one message to a chosen node, or to every connected node, once its connection is up;
     * each send result is reported through sendConnectionState and followed by disconnect().
     */
    private class MessageItem extends WearableConnection {

        private String path;
        private Object message;
        private LuaTable options;
        /**
         * Filled from options.nodeId at send time; when it stays null, the message goes to all
         * connected nodes.
         */
        private String targetNodeId;

        MessageItem(String path, Object message, Function callback, LuaTable options) {

            super(callback);
            this.path = path;
            this.message = message;
            this.options = options;
        }

        /**
         * Builds the payload, then either sends it to the target node or first queries the
         * connected nodes. RawBytes go through parseBytes2 and Strings through getBytes(); a null
         * message or any other type sends a null payload.
         */
        public void sendMessageItem2() {

            
            KonyApplication.getLogger().log(0, TAG, "KonyMessageItem:sendMessageItem() called");

            byte[] data = null;
            if (message != null) {
                if (message instanceof RawBytes) {
                    data = parseBytes2((RawBytes) message);

                    // The limit is MAX_PAYLOAD_SIZE, 102400 bytes: a 150 KB (153600-byte) RawBytes
                    // reports status 11 and disconnects without contacting any node.
                    if (data != null && data.length > MAX_PAYLOAD_SIZE) {
                        sendConnectionState(11);
                        disconnect();
                        return;
                    }
                } else if (message instanceof String) {
                    // getBytes() uses the platform default charset.
                    data = ((String) message).getBytes();
                }
            }

            if (options != null) {
                // nodeId is converted by CommonUtil.convertToType with type 2; only a non-null
                // result is kept, and it is cast to String.
                Object oval = CommonUtil.convertToType(options.getTable("nodeId"), 2);
                if (oval != null) {
                    targetNodeId = (String) oval;
                }
            }
            if (targetNodeId != null) {
                PendingResult pendingResult = Wearable.MessageApi.sendMessage(client,
                        targetNodeId,
                        path,
                        data);

                pendingResult.setResultCallback(messageResultCallback());

            } else {
                // data is assigned in several branches, so the anonymous callback needs this final
                // copy of it.
                final byte[] payloadBytes = data;
                PendingResult<NodeApi.GetConnectedNodesResult> nodes = Wearable.NodeApi.getConnectedNodes(client);

                nodes.setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {

                    @Override
                    public void onResult(NodeApi.GetConnectedNodesResult result) {

                        // Each connected node gets its own send and its own result callback, so
                        // with three nodes the script callback can receive three statuses and
                        // disconnect() runs once per result.
                        Iterator i = result.getNodes().iterator();
                        while (i.hasNext()) {
                            Node node = (Node) i.next();
                            String nodeId = node.getId();
                            PendingResult pendingResult = Wearable.MessageApi.sendMessage(client,
                                    nodeId,
                                    path,
                                    payloadBytes);
                            pendingResult.setResultCallback(messageResultCallback());
                        }
                        if (result.getNodes().isEmpty()) {
                            // 9 is the code for TARGET_NODE_NOT_CONNECTED (4000).
                            sendConnectionState(9);
                            disconnect();
                        }

                    }
                });
            }
        }

        /**
         * Shared by both send paths: success reports 0, while a failure is logged and its GMS
         * status code is mapped by toKonyErrorCode; in both cases the item disconnects afterwards.
         */
        private ResultCallback<MessageApi.SendMessageResult> messageResultCallback() {
            return new ResultCallback<MessageApi.SendMessageResult>() {

                @Override
                public void onResult(final MessageApi.SendMessageResult sendMessageResult) {

                    if (sendMessageResult.getStatus().isSuccess()) {
                        

                        sendConnectionState(0);

                    } else {
                        KonyApplication.getLogger().log(2, TAG, "ERROR: failed to sendMessage, status code: " + sendMessageResult.getStatus().getStatusCode());
                        sendConnectionState(WearableConnection.toKonyErrorCode(sendMessageResult.getStatus().getStatusCode()));

                    }
                    disconnect();
                }

            };
        }


        /**
         * Sending waits for the connection because every API call in sendMessageItem2 uses client.
         */
        @Override
        public void onConnected(Bundle bundle) {

            sendMessageItem2();
        }

        /**
         * Besides the base disconnect, removes this item from the outer messages vector, which
         * would otherwise keep holding it.
         */
        @Override
        public void disconnect() {

            super.disconnect();
            messages.remove(this);
        }
    }

    /**
     * Writes one data item at path from the entries of a script table once its connection is up,
     * and reports the put result as a status code before disconnecting.
     */
    private class DataItemSender extends WearableConnection {

        private LuaTable data;
        private String path;
        private LuaTable options;

        DataItemSender(String path, LuaTable dataMap, Function callback, LuaTable options) {

            super(callback);
            this.path = path;
            this.data = dataMap;
            this.options = options;

        }


        /**
         * Fills a DataMap at path from the table, marks the request urgent when options.isUrgent
         * converts to true, then puts the item and handles the result asynchronously.
         */
        public void putDataItem() {
            KonyApplication.getLogger().log(0, "KonyWearable", "KonyDataItem: sendDataItem() is called ");
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(path);

            DataMap dataMapData = putDataMapRequest.getDataMap();

            // Each value is mapped by type. Double goes to putDouble, and the Double check comes
            // first. A non-null result from CommonUtil.toBoolean goes to putBoolean. String goes to
            // putString. RawBytes becomes an Asset or a byte array. Any other value is skipped.
            // Keys are cast to String.
            if (data != null) {
                LuaTable ldata = (LuaTable) data;

                Hashtable map = ldata.map;

                Iterator it = map.keySet().iterator();
                while (it.hasNext()) {

                    String key = (String) it.next();
                    Object value = map.get(key);
                    if (value instanceof Double) {
                        dataMapData.putDouble(key, (double) ((Double) value));

                    } else {
                        Object bval = CommonUtil.toBoolean(value);
                        if (bval != null) {
                            dataMapData.putBoolean(key, (boolean) ((Boolean) bval));

                        } else if (value instanceof String) {
                            dataMapData.putString(key, (String) value);

                        } else if (value instanceof RawBytes) {
                            Object asset = toAsset((RawBytes) value);
                            if (asset instanceof Asset) {
                                dataMapData.putAsset(key, (Asset) asset);
                            } else if (asset instanceof byte[]) {
                                dataMapData.putByteArray(key, (byte[]) asset);
                            }

                        }
                    }
                }
            }

            // Built only after every entry has been added, and setUrgent is applied to this
            // request rather than to the map request.
            PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
            
            if (options != null) {
                // isUrgent counts only when CommonUtil.toBoolean returns a non-null true; a
                // missing or unconvertible value leaves the item non-urgent.
                Object urgent = CommonUtil.toBoolean(options.getTable("isUrgent"));
                if (urgent != null && (boolean) (Boolean) urgent) {
                    putDataRequest.setUrgent();
                }
            }

            PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(client, putDataRequest);

            pendingResult.setResultCallback(new ResultCallback<DataApi.DataItemResult>() {


                @Override
                public void onResult(DataApi.DataItemResult result) {
                    // Same reporting as for messages: 0 on success, otherwise the logged GMS code
                    // mapped by toKonyErrorCode, then disconnect().
                    if (result.getStatus().isSuccess()) {

                        sendConnectionState(0);

                    } else {
                        KonyApplication.getLogger().log(2, "KonyWearable", "KonyDataItem : failed to putDataItem, status code: " + result.getStatus().getStatusCode());
                        sendConnectionState(WearableConnection.toKonyErrorCode(result.getStatus().getStatusCode()));

                    }
                    disconnect();

                }
            });
        }

        /**
         * Chooses how a RawBytes value is sent. Types 1002 and 1000 open the File at the resource
         * path and wrap its descriptor in an Asset, 1003 parses the resource path as a Uri, and
         * any other type is read into bytes. Byte arrays over 102400 bytes become an Asset and
         * smaller ones are returned as they are; for example, 50 KB stays a byte array while 200
         * KB becomes an Asset. A null return makes putDataItem skip the key.
         */
        Object toAsset(RawBytes bytes) {

            Object asset = null;
            int contentType = bytes.getContentType();
            if (contentType == 1002 || contentType == 1000) {
                File file = (File) bytes.getResourcePath();
                ParcelFileDescriptor fd = null;
                try {
                    fd = ParcelFileDescriptor.open(file,
                            ParcelFileDescriptor.MODE_READ_ONLY);
                    asset = Asset.createFromFd(fd);
                } catch (FileNotFoundException e) {
                    KonyApplication.getLogger().log(0, "KonyWearable", e.getMessage());
                    // A missing file returns null, so nothing is stored under this key.
                    return null;
                }
            } else if (contentType == 1003) {
                Uri mUri = Uri.parse((String) bytes.getResourcePath());
                asset = Asset.createFromUri(mUri);
            } else {
                asset = parseBytes2(bytes);
                if (asset != null && ((byte[]) asset).length > MAX_PAYLOAD_SIZE) {
                    asset = Asset.createFromBytes((byte[]) asset);
                }
            }

            return asset;
        }

        @Override
        public void onConnected(Bundle bundle) {

            putDataItem();
        }

        @Override
        public void disconnect() {

            super.disconnect();
            dataItems.remove(this);
        }
    }

    /**
     * Listens for capability changes once connected. commandHandler, kept as callback2, receives
     * each change, while the constructor's callback goes to WearableConnection.
     */
    private class CapabilityWatcher extends WearableConnection implements CapabilityApi.CapabilityListener {

        private String capability;
        private Function callback2;

        CapabilityWatcher(String capability, Function callback2, Function callback) {
            super(callback);
            this.capability = capability;
            this.callback2 = callback2;
        }

        /**
         * Converts the current node set into node tables, or into an empty Vector when no node has
         * the capability, and passes them on with the capability name carried by the change.
         */
        public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
            Set<Node> connectedNodes1 = capabilityInfo.getNodes();

            Object nodes = null;
            if (connectedNodes1.size() > 0) {
                LuaTable arr = new LuaTable(connectedNodes1.size(), 0);
                nodes = arr;
                Iterator i = connectedNodes1.iterator();
                while (i.hasNext()) {
                    Node node = (Node) i.next();
                    LuaTable luaTableNode = new LuaTable(0, 3);
                    luaTableNode.setTable("displayName", node.getDisplayName());
                    luaTableNode.setTable("nodeId",   node.getId());
                    luaTableNode.setTable("isNearby",    node.isNearby());

                    arr.add(luaTableNode);
                }

            } else {
                nodes = new Vector();
            }


            notifyListener(capabilityInfo.getName(), nodes);
        }

        /**
         * Registration needs a connected client, so it happens here rather than in the
         * constructor.
         */
        @Override
        public void onConnected(Bundle bundle) {

            Wearable.CapabilityApi.addCapabilityListener(
                    super.client,
                    this, capability);
        }

        /**
         * Does nothing on suspension, and the listener is not registered again here.
         */
        @Override
        public void onConnectionSuspended(int i) {

        }

        /**
         * Posts callback2 with the capability name under key0 and the nodes under key1; the nodes
         * are a LuaTable or a Vector, both Serializable, which is why the cast is needed.
         */
        private void notifyListener(String capability, Object result) {
            if (callback2 != null) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = callback2;
                Bundle data = new Bundle(4);
                data.putSerializable("key0", capability);
                data.putSerializable("key1", (Serializable) result);
                data.putSerializable("hideProgress", true);
                data.putSerializable("keepVKBOpen", true);

                msg.setData(data);
                KonyMain.getHandler().sendMessage(msg);
            }
        }


    }

    /**
     * Single-method listener that receives an integer status.
     */
    public interface ResultListener {
        void onResult2(int status);
    }

}
