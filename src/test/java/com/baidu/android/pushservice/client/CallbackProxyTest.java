/*
 * Checks that CallbackProxy maps each of its send methods onto the matching PushServiceCallback
 * method. It also checks that a proxy with no remote, or with one that throws RemoteException,
 * lets nothing escape. Remote plays the remote side: it records each call as a string, or throws
 * on every call.
 */
package com.baidu.android.pushservice.client;

import static org.junit.Assert.assertEquals;

import android.os.RemoteException;

import com.baidu.android.pushservice.remote.PushServiceCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackProxyTest {

	/** Records each call as "kind code message", or fails each with a RemoteException. */
	static final class Remote implements PushServiceCallback {
		/**
		 * Filled in call order. It stays empty when failing is set.
		 */
		final List<String> calls = new ArrayList<String>();
		/**
		 * When true, every callback throws before anything is recorded.
		 */
		final boolean failing;

		Remote(boolean failing) {
			this.failing = failing;
		}

		/**
		 * All three callbacks go through this method, so the failing switch applies to each of
		 * them.
		 */
		private void call(String kind, int code, String message) throws RemoteException {
			if (failing) {
				throw new RemoteException("gone");
			}
			calls.add(kind + " " + code + " " + message);
		}

		@Override
		public void onResult(int code, String message) throws RemoteException {
			call("result", code, message);
		}

		@Override
		public void onCancel(int code, String message) throws RemoteException {
			call("cancel", code, message);
		}

		@Override
		public void onError(int code, String message) throws RemoteException {
			call("error", code, message);
		}
	}

	@Test
	public void eachOutcomeReachesTheRemotesMatchingCall() {
		Remote remote = new Remote(false);
		CallbackProxy proxy = new CallbackProxy(remote);
		proxy.sendSilently(0, "a");
		proxy.sendResult(1, "b");
		proxy.sendNotice(2, "c");
		proxy.sendCancel(3, "d");
		proxy.sendError(4, "e");
		// sendSilently, sendResult and sendNotice all arrive as onResult. Only cancel and error
		// reach their own callbacks.
		assertEquals("[result 0 a, result 1 b, result 2 c, cancel 3 d, error 4 e]", remote.calls.toString());
	}

	@Test
	public void withoutARemoteOrWithAFailingOneNothingIsThrown() {
		// The no-argument constructor has no remote, and each send must return quietly.
		CallbackProxy none = new CallbackProxy();
		none.sendSilently(0, "a");
		none.sendResult(1, "b");
		none.sendCancel(3, "d");
		none.sendError(4, "e");

		Remote failing = new Remote(true);
		CallbackProxy proxy = new CallbackProxy(failing);
		proxy.sendSilently(0, "a");
		proxy.sendResult(1, "b");
		proxy.sendNotice(2, "c");
		proxy.sendCancel(3, "d");
		proxy.sendError(4, "e");
		// Nothing is recorded because each call threw first. Reaching this line shows the proxy
		// caught every RemoteException.
		assertEquals(0, failing.calls.size());
	}
}
