/*
 * Stand-in for the phone's messaging API (JSR 120), which no registry serves: only what the app
 * calls. MicroEmulator opens "sms://" connections through org.microemu.cldc.sms.Connection.
 */
package javax.wireless.messaging;

public interface Message {
}
