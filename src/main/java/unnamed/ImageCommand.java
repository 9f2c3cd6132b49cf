package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * This type implements an image command which can be
 * used to show item commands using a logo or other
 * item icon.
 */
public final class ImageCommand extends Command {
	/**
	 * The icon displayed when this icon item is chosen.
	 */
	public Image icon;
	
	/**
	 * The receiving command's type and priority
	 * or synonymous hints.
	 */
	private int commandType, priority;
	
	/**
	 * The receiver's label.
	 */
	public String label;
	
	/**
	 * Creates an item ImageCommand object with an empty label.
	 */
	public ImageCommand() { this(ImageCommand.ITEM); }
	
	/**
	 * Creates an ImageCommand object using the given type, an empty label and priority 1.
	 */
	public ImageCommand(int type) { this("", type, 1); }
	
	/**
	 * Creates an ImageCommand object using the given label, type, and priority values.
	 */
	public ImageCommand(String _label, int _type, int priority) { this(_label, _type, priority, null); }
	
	/**
	 * Creates an ImageCommand object using the given label, type, and priority values.
	 */
	public ImageCommand(String label, int type, int priority, Image _icon) {
		// Label, type and priority are also kept in this class. The getters below return these
		// copies, so reassigning the public label changes what getLabel() returns.
		super(label, type, priority);
		this.label=label; this.commandType=type; this.priority=priority;
		// A null icon is allowed; the carousel then draws nothing in this item's slot.
		icon=_icon;
	}
	
	/**
	 * Method defined to return the receiver's label.
	 */
	public final String getLabel() { return label; }
	
	/**
	 * Method defined to return the receiver's command type.
	 */
	public final int getCommandType() { return commandType; };
	
	/**
	 * Method defined to return the receiver's command priority.
	 */
	public final int getPriority() { return priority; };
}
