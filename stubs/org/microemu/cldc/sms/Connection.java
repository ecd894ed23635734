// Stand-in for the phone's SMS (a device the emulator lacks): MicroEmulator's connector opens this
// class for "sms://" URLs, in place of the no-op one in microemu-jsr-120. send() writes the number
// and the text to the console; nothing is received.
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection
{
	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException
	{
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}

	public Message newMessage(String type)
	{
		return newMessage(type, address);
	}

	public Message newMessage(String type, String to)
	{
		Text message = new Text();
		message.setAddress(to);
		return message;
	}

	public int numberOfSegments(Message message)
	{
		return 1;
	}

	public Message receive() throws IOException
	{
		throw new IOException("the SMS stand-in receives nothing");
	}

	public void send(Message message) throws IOException
	{
		String text = message instanceof TextMessage ? ((TextMessage) message).getPayloadText() : "";
		System.out.println("[sms] to " + message.getAddress() + ": " + text);
	}

	public void setMessageListener(MessageListener listener)
	{
	}

	public void close()
	{
	}

	private static final class Text implements TextMessage
	{
		private String address;
		private String text;

		public String getAddress()
		{
			return address;
		}

		public Date getTimestamp()
		{
			return null;
		}

		public void setAddress(String address)
		{
			this.address = address;
		}

		public String getPayloadText()
		{
			return text;
		}

		public void setPayloadText(String text)
		{
			this.text = text;
		}
	}
}
