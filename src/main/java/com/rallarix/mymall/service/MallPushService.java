/*
 * Keeps a WebSocket push connection alive and turns incoming messages into notifications.
 * onStartCommand creates the socket once, connects it when needed, handles the ping and shut-down
 * actions built by the static intent factories, and, unless shutting down, sets a half-hourly
 * repeating ping alarm back into this service. Socket callbacks reconnect by starting the service
 * with the connect action unless a shut-down set the stopping flag. onMessage parses each message
 * as JSON, and for types 1 to 8 other than 3 it starts an acknowledgement task and posts a
 * notification that opens HomePage with the push fields as extras. One static wake lock is shared
 * and acquired on each start command and each message.
 */
package com.rallarix.mymall.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.rallarix.mymall.R;
import com.rallarix.mymall.activity.HomePage;
import com.rallarix.mymall.common.UserSession;
import com.rallarix.mymall.session.AppUtils;
import com.websocket.client.PushSocket;
import com.websocket.client.PushSocketListener;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * websocket 推送类
 * */

public class MallPushService extends Service implements PushSocketListener {
    /**
     * Created lazily by getWakeLock and shared by every instance. volatile plus the synchronized
     * getter keep it to a single lock.
     */
    private static volatile PowerManager.WakeLock wakeLock = null;

	private final IBinder binder = new PushBinder(this);

	public static Intent connectIntent(Context context) {
		final Intent intent = new Intent(context, MallPushService.class);
		// These action strings must stay identical to the literals compared in onStartCommand,
		// since actions are matched by exact string.
		intent.setAction("com.rallarix.mymall.service..ACTION_CONNECT");
		return intent;
	}

	public static Intent pingIntent(Context context) {
		final Intent intent = new Intent(context, MallPushService.class);
		intent.setAction("com.rallarix.mymall.service..ACTION_PING");
		return intent;
	}

	public static Intent shutDownIntent(Context context) {
		final Intent intent = new Intent(context, MallPushService.class);
		intent.setAction("com.rallarix.mymall.service..ACTION_SHUT_DOWN");
		return intent;
	}

	

	/**
	 * Created by the first onStartCommand and reused after that, so it is null before any start
	 * command.
	 */
	PushSocket socket;

	private synchronized static PowerManager.WakeLock getWakeLock(
			Context context) {
		if (wakeLock == null) {
			// lazy loading: first call, create wakeLock via PowerManager.

			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"com.rallarix.mymall.service.MallPushService");
			// Reference counted, so each acquire keeps the lock held until a matching release.
			wakeLock.setReferenceCounted(true);
		}
		return (wakeLock);
	}

	private boolean stopping = false;

	@Override
	public final void onConnect() {
		// Handshake sent on each connect, carrying the device uuid and the session's user token as
		// single-quoted JSON-like text.
		this.socket.send("{uuid:'"
				+ AppUtils.getUuid(this.getApplicationContext())
				+ "',userToken:'"+UserSession.getInstance().getUserToken()+"'}");
	}

	@Override
	public final synchronized void onDisconnect(int code, String reason) {
		String.format("Disconnected! Code: %d Reason: %s", code,
				reason);
		// Unless a shut-down request set stopping, a dropped connection is retried by starting the
		// service with the connect action; otherwise the service stops itself.
		if (!stopping) {
			this.startService(connectIntent(this));
		} else {
			this.stopSelf();
		}
	}

	@Override
	public final synchronized void onError(Exception error) {
		// Errors always trigger a reconnect, whatever the stopping flag holds.
		this.startService(connectIntent(this));
	}

	@Override
	public final synchronized void onHeartbeat() {

	}

	@Override
	public final synchronized void onMessage(String message) {
		final Context context = this.getApplicationContext();

		getWakeLock(context).acquire();
	
		String MESSAGE = "get MSG:" + message;
		try {
			// type, messageShort, messageBody and ID are required, because get throws
			// JSONException when one is missing and the message is then dropped. messageId and
			// assistID are optional and default to empty.
			JSONObject jSON = new JSONObject(message);

			Object type = jSON.get("type");
			Object messageShort = jSON.get("messageShort");
			Object messageBody = jSON.get("messageBody");
			Object messageId = "";
			if (jSON.has("messageId")) {
				messageId = jSON.get("messageId").toString();
			}
			Object id = jSON.get("ID");
			Object assistId = "";

			if (jSON.has("assistID")) {
				assistId = jSON.get("assistID");
				// A JSON null or the text "null" for assistID is passed on as empty.
				if (assistId != null && !assistId.toString().equals("null")) {
					assistId.toString();
				} else {
					assistId = "";
				}
			}
			if (type != null && messageShort != null && messageBody != null) {

				Intent m_intent = null;
				boolean canSend = false;
				// For example, type 5 gives a notification, while 3, 0 or 9 give none. A
				// non-numeric type throws NumberFormatException, which the JSONException handler
				// does not catch.
				int types = Integer.parseInt(type.toString());
				if (types > 0 && types < 9 && types != 3) {
					canSend = true;
					m_intent = new Intent(this, HomePage.class);
					m_intent.putExtra("push", "1");
					m_intent.putExtra("pushType", type.toString());
					m_intent.putExtra("pushId", id.toString());
					m_intent.putExtra("pushAssId", assistId.toString());
					m_intent.putExtra("pushMsgId", messageId.toString());
					// Acknowledges the message id on a separate thread so parsing and the
					// notification are not held up.
					new Thread(new MessageAckTask(this, messageId.toString()))
							.start();
				}

				if (canSend) {
					
					Notification.Builder builder = new Notification.Builder(
							this);
					// Request code 0 with FLAG_UPDATE_CURRENT, together with notification id 0,
					// means each new message replaces the previous notification and its tap
					// extras.
					builder.setContentIntent(PendingIntent.getActivity(this, 0,
							m_intent, PendingIntent.FLAG_UPDATE_CURRENT));
					builder.setSmallIcon(R.drawable.logoicon);
					builder.setSound(RingtoneManager
							.getActualDefaultRingtoneUri(this,
									RingtoneManager.TYPE_NOTIFICATION));
					builder.setOnlyAlertOnce(false);
					builder.setAutoCancel(true);
					builder.setContentTitle(messageShort.toString());
					builder.setContentText(messageBody.toString());
					Notification.BigTextStyle style = new Notification.BigTextStyle(
							builder);

					NotificationManager mNotificationManager = (NotificationManager) this
							.getSystemService(Context.NOTIFICATION_SERVICE);
					mNotificationManager.notify(0, style.build());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		final Handler handler = new Handler();
		final String message = "Creating Service " + this.toString();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		final String message = "Destroying Service " + this.toString();
		
		// Closes an open socket when the service is destroyed.
		if (this.socket != null && this.socket.isConnected()) {
		
			this.socket.disconnect();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PowerManager.WakeLock wakeLock = getWakeLock(this.getApplicationContext());
		wakeLock.acquire();
		final String action;
		if (intent != null) {
			action = intent.toUri(0);
		} else {
			action = null;
		}

		// Any start clears stopping; only the shut-down branch below sets it again, so later
		// disconnects reconnect.
		this.stopping = false;
		if (this.socket == null) {
			this.socket = new PushSocket(
					URI.create("ws://push.shop.example/news/messageAndroid"), this, null,
					wakeLock);
		}
		if (!this.socket.isConnected()) {
		
			this.socket.connect();
		}
		if (intent != null) {
			// A ping is sent only over an open socket, which keeps the connection active between
			// messages.
			if ("com.rallarix.mymall.service..ACTION_PING".equals(intent.getAction())) {

				if (this.socket.isConnected()) {
					this.socket.send("{\"action\":\"ping\"}");
				}
			
			} else if ("com.rallarix.mymall.service..ACTION_SHUT_DOWN"
					.equals(intent.getAction())) {
				// stopping makes onDisconnect call stopSelf instead of reconnecting.
				this.stopping = true;
				if (this.socket.isConnected()) {
					this.socket.disconnect();
				}
			}
		}

		// A null intent comes from a sticky restart by the system and also schedules pings.
		// FLAG_NO_CREATE returns null when no ping PendingIntent exists, so the repeating alarm is
		// set only once: it fires first now and then about every half hour. NetworkReceiver
		// cancels it, which allows a fresh one to be scheduled.
		if (intent == null
				|| !intent.getAction().equals(
						"com.rallarix.mymall.service..ACTION_SHUT_DOWN")) {
			AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
			PendingIntent pingIntent = PendingIntent.getService(this, 0,
					pingIntent(this), PendingIntent.FLAG_NO_CREATE);
			if (pingIntent == null) {
				pingIntent = PendingIntent.getService(this, 0,
						pingIntent(this), PendingIntent.FLAG_UPDATE_CURRENT);
				manager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis(),
						AlarmManager.INTERVAL_HALF_HOUR, pingIntent);
			}
		}
		return START_STICKY;
	}

}
