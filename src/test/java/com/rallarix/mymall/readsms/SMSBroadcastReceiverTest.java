/*
 * Builds SMS-DELIVER PDUs by hand, wraps them in an SMS_RECEIVED intent and hands it straight to
 * SMSBroadcastReceiver.onReceive. It checks that the verification code in a message body reaches
 * the static code callback, and that a body without one leaves the callback uncalled.
 */
package com.rallarix.mymall.readsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.provider.Telephony;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SMSBroadcastReceiverTest {

	private String received;

	/** A GSM SMS-DELIVER PDU from 13800138000 with a UCS-2 body. */
	public static byte[] pdu(String body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Everything before the user-data length is fixed, so PDUs from this helper differ only in
		// their body.
		byte[] head = { 0x00, 0x04, 0x0B, (byte) 0x91, 0x31, 0x08, 0x10, (byte) 0x83, 0x00, (byte) 0xF0,
				0x00, 0x08, 0x52, 0x10, 0x10, 0x21, 0x00, 0x00, 0x00 };
		// UTF_16BE writes no byte order mark and two bytes per character here, so the 20-character
		// code message gives 40 bytes.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		out.write(head, 0, head.length);
		// write(int) keeps only the low eight bits, so this length byte is right only for bodies
		// of up to 127 UTF-16 units.
		out.write(text.length);
		out.write(text, 0, text.length);
		return out.toByteArray();
	}

	private void deliver(String body) {
		Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		intent.putExtra("pdus", new Object[] { pdu(body) });
		intent.putExtra("format", "3gpp");
		intent.putExtra("android.telephony.extra.SUBSCRIPTION_INDEX", 1);
		new SMSBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
	}

	@Test
	public void passesTheCodeOfAnSmsToTheCallback() {
		SMSBroadcastReceiver.setSmsCodeCallback(code -> received = code);
		deliver("【商城】验证码482913，5分钟内有效");
		assertEquals("482913", received);

		// Cleared so that a null afterwards shows the second, digit-free message called nothing.
		received = null;
		deliver("欢迎注册，祝您购物愉快");
		assertNull(received);
	}
}
