/*
 * Stand-in for the phone's SMS sending: MicroEmulator opens "sms://NUMBER" through this class.
 * send() prints one line to standard output, the number and the text (line breaks as \r and \n).
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
    private String number;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        Connection connection = new Connection();
        connection.number = name.substring("sms://".length());
        return connection;
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            private String text;

            public void setPayloadText(String text) {
                this.text = text;
            }

            public String getPayloadText() {
                return text;
            }
        };
    }

    public void send(Message message) throws IOException {
        if (!number.matches("\\+?[0-9]+")) throw new IOException("Not a phone number: " + number);
        String text = ((TextMessage) message).getPayloadText();
        System.out.println("SMS to " + number + ": " + text.replace("\r", "\\r").replace("\n", "\\n"));
    }

    public void close() {
    }
}
