package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender 
{

	
    public static boolean sendSms(String phoneNumber, final String smsText) {
        MessageConnection messageConnection = null;
        try {
            if (!phoneNumber.startsWith("+")) {
                phoneNumber = "+" + phoneNumber;
            }
            messageConnection = (MessageConnection)Connector.open("sms://" + phoneNumber);
            final TextMessage textMessage = (TextMessage)messageConnection.newMessage("text");
            textMessage.setPayloadText(smsText);
            messageConnection.send(textMessage);
            messageConnection.close();
            return true;
        }
        catch (Exception ex) {
            try {
                if (null != messageConnection) messageConnection.close();
            }
            catch (Exception closeEx) {}
            return false;
        }
    }
}
