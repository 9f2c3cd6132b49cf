/*
 * Starts the application as a MIDlet and routes top-level commands. startApp runs AppContext.start
 * and then shows the welcome screen. commandAction treats exitCommand with no screen as shutdown.
 * Connect and access errors from HttpUtil.errorScreen show a message whose action, exitAction,
 * calls commandAction again with exitCommand and null, so both errors end in the same shutdown.
 */
package com.evdanor.zipclip;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AppContext;
import unnamed.BaseScreen;
import unnamed.CommandHandler;
import unnamed.HttpUtil;
import unnamed.MessageScreen;
import unnamed.Navigator;
import unnamed.WelcomeScreen;

public class Main extends MIDlet implements CommandHandler
{
	
    private Runnable exitAction;

	public Main()
	{
        this.exitAction = new Runnable()
        {
            public final void run()
            {
                commandAction(AppContext.exitCommand, null);
            }
        };
	}

	public void startApp()
	{
		// startApp is called again when the MIDlet resumes after pauseApp; midlet and display are
		// set by the first start, so this check keeps startup from running twice.
		if (null != AppContext.midlet && null != AppContext.display)
		{
			return;
		}
		if(!AppContext.start(this, Display.getDisplay(this)))
		{
			notifyDestroyed();
			return;
		}
		new WelcomeScreen();
	}
	
	public void pauseApp()
	{
		return;
	}
	
	public void destroyApp(boolean unconditional)
	{
		return;
	}

	public void commandAction(Command command, BaseScreen screen)
	{
		if (null == screen)
		{
			if (AppContext.exitCommand == command)
			{
				MessageScreen.createMessage(AppContext.getString("prgShutdown"));
				AppContext.shutdown();
				notifyDestroyed();
				return;
			}
		}
		else if (HttpUtil.errorScreen == screen)
		{
			if (HttpUtil.connectErrorCommand == command)
			{
				MessageScreen.createWithAction(AppContext.getString("errHttpConnect"), Navigator.getCurrent(), this.exitAction);
				return;
			}
			if (HttpUtil.accessErrorCommand == command)
			{
				MessageScreen.createWithAction(AppContext.getString("errHttpAccess"), Navigator.getCurrent(), this.exitAction);
			}
		}
	}
}
