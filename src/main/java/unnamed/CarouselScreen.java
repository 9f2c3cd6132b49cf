package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

/**
 * This screen draws the command list as a carousel of logos.
 */
public class CarouselScreen extends BaseScreen {
	/**
	 * The command displayed when no item commands are specified.
	 */
	public static final Command selectCommand = List.SELECT_COMMAND;
	/**
	 * The command displayed when no item commands are specified.
	 */
	public Command defaultCommand;
	/**
	 * The optional screen title.
	 */
	public String title;
	/**
	 * True when the title will always be shown.
	 */
	public boolean showTitle = true;
	/**
	 * The items to display throught the carousel.
	 */
	public Vector items = new Vector();
	/**
	 * The carousel pager instance for drawing.
	 */
	public Pager carousel = new Pager(items);
	
	/**
	 * Returns an instance of the receiving class
	 */
	public CarouselScreen(String _title) {
		// The field initialisers have run by now, and carousel was built over items; this only
		// works because items is declared before carousel.
		super();
		
		defaultCommand = selectCommand;
		
		carousel.mode |= 4;
		carousel.decelerationRate = 192;
		
		// Set the screen title.
		setTitle(_title);
	}
	
	/**
	 * Draws the receiving screen
	 */
	public void paint(Graphics graphics) {
		super.paint(graphics);
		
		int screenWidth = Navigator.canvas.getWidth();
		int screenHeight = Navigator.canvas.getHeight();
		
		// Draw the splash image..
		graphics.drawImage(AppContext.splashImage, screenWidth/2, topY, Graphics.TOP|Graphics.HCENTER);
		shiftTop(AppContext.splashImage.getHeight());
		
		// Draw the title bar.
		int barHeight = font.cellHeight-2;
		// A null title never draws. An empty title draws only when showTitle is set.
		if((null != title) && (showTitle || 0 < title.length())) {
			// When the lookup finds no entry, the raw title is shown.
			String string = AppContext.getString(title);
			if(null == string) string = title;
			
			int length = font.fitLength(string, screenWidth-4);
			// The cut leaves room for "...". If 10 characters fit, 7 are kept plus the ellipsis.
			// If 3 or fewer fit, only "..." is shown.
			if(length < string.length())
				string = (length <= 3 ? "" : string.substring(0, length-3))+"...";
			
			graphics.setColor(0x808080);
			graphics.drawLine(0, topY, screenWidth-1, topY);
			graphics.drawLine(0, topY+barHeight-2, screenWidth-1, topY+barHeight-2);
			graphics.setColor(0xC0C0C0);
			graphics.fillRect(0, topY+1, screenWidth, barHeight-3);
			
			font.drawString(graphics, string, screenWidth/2, topY+barHeight/2, Graphics.HCENTER|Graphics.VCENTER);
			
			shiftTop(barHeight+2);
		}
		
		// Draw the scrolling carousel.
		if(0 < carousel.items.size()) {
			int logoWidth = AppContext.menuOpen.getWidth();
			int logoHeight = AppContext.menuOpen.getHeight();
			int logoStep = logoWidth+4;
			
			int itemCount = carousel.getSize();
			int pageSize = carousel.pageSize;
			int offset = carousel.offset;
			int index = carousel.index+offset;
			// Pager velocity is in 1/256 of a logo step. With 36-pixel logos (step 40), a velocity
			// of 128 shifts the row by 20 pixels.
			int velocity = logoStep*carousel.velocity/256;
			
			// Draw the item command.
			Command cmd = (Command)carousel.items.elementAt(index);
			// The current item's command is drawn at the bottom, and bottomY is raised above it so
			// the banner sits over it.
			if(null != cmd) bottomY = Math.min(bottomY, screenHeight-2-drawCommand(graphics, 2, true, cmd));
			
			// The banner holds pageSize logos. The previous and next arrows are drawn just outside
			// it.
			int bannerWidth = logoStep*pageSize+2;
			int bannerHeight = logoHeight+4;
			int bannerLeft = (screenWidth-bannerWidth)/2;
			int bannerTop = bottomY-bannerHeight;
			
			graphics.setColor(0x808080);
			graphics.fillRoundRect(bannerLeft, bannerTop, bannerWidth, bannerHeight, 8, 8);
			graphics.setColor(0xC0C0C0);
			graphics.fillRoundRect(bannerLeft+1, bannerTop+1, bannerWidth-2, bannerHeight-2, 8, 8);
			
			int prevLeft = bannerLeft-logoWidth;
			int nextLeft = bannerLeft+bannerWidth;
			int controlTop = bannerTop+2;
			graphics.drawImage(AppContext.menuPrev, prevLeft, controlTop, Graphics.TOP|Graphics.LEFT);
			graphics.drawImage(AppContext.menuNext, nextLeft, controlTop, Graphics.TOP|Graphics.LEFT);
			
			int selectWidth = logoWidth+4;
			int selectHeight = logoHeight+2;
			int selectLeft = (screenWidth-selectWidth)/2;
			int selectTop = bannerTop+1;
			graphics.setColor(0xC0C0C0);
			graphics.fillRoundRect(selectLeft, selectTop, selectWidth, selectHeight, 8, 8);
			graphics.setColor(0xE0E0E0);
			graphics.fillRoundRect(selectLeft+1, selectTop+1, selectWidth-2, selectHeight-2, 8, 8);
			
			// Logos sliding past either banner edge are cut off by this clip.
			graphics.setClip(bannerLeft+1, bannerTop+1, bannerWidth-2, bannerHeight-2);
			
			int left = bannerLeft+2-1;
			// Starting half a page before the current item puts it in the middle slot.
			int count = Math.max(0, pageSize); index -= pageSize/2;
			if(carousel.isScrolling()) {
				// While scrolling, one extra logo is drawn on each side so the shifted row leaves
				// no gap at the edges.
				left -= logoStep;
				index -= 1; count += 2;
			}
			// Indices wrap at both ends, making the carousel circular. A start more than
			// itemCount before the first item wraps as often as it takes.
			while(0 > index) index += itemCount;
			while(0 < count--) {
				if(itemCount <= index) index -= itemCount;
				// Every item must be an ImageCommand. An item without an icon leaves its slot
				// empty.
				ImageCommand itemCmd = (ImageCommand)carousel.items.elementAt(index);
				if(null != itemCmd.icon) {
					graphics.drawImage(itemCmd.icon, left+2+velocity, bannerTop+2, Graphics.TOP|Graphics.LEFT);
				}
				left += logoStep; index += 1;
			}
			
			// Keep the carousel scrolling until it stops.
			if(carousel.isScrolling()) {
				// Each frame advances the scroll and schedules another paint until the pager
				// stops.
				carousel.updateScroll();
				requestRepaint();
			}
			
			// Anything painted after the carousel gets full-screen clipping again.
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			shiftBottom(bannerHeight+4);
		}
	}
	
	/**
	 * Translates and sends key events.
	 */
	public boolean handleKey(int keyCode) {
		// Keys with this bit are consumed without any action.
		if(0 != (keyCode&0x2000000)) return true;
		
		if(0 != (keyCode&0x80)) {
			InputState.setKeyState(224);
			
			// When there is no current item, the default command is sent instead.
			if(null != this.listener) {
				ImageCommand selected = (ImageCommand)carousel.getCurrent();
				if(null != this.listener)
					this.listener.commandAction(null==selected ? this.defaultCommand : selected, this); }
			
			return true;
		}
		if(0 != (keyCode&0x20)) {
			// Presses during a scroll animation are consumed but ignored, so steps never overlap.
			if(!carousel.isScrolling()) {
				carousel.previous();
				requestRepaint();
			}
			return true;
		}
		if(0 != (keyCode&0x40)) {
			if(!carousel.isScrolling()) {
				carousel.next();
				requestRepaint();
			}
			return true;
		}
		
		return super.handleKey(keyCode);
	}
	
	/**
	 * Allows control over whether the title is always shown
	 * regardless of its content. Otherwise, the screen only
	 * shows the title when it is longer than zero characters.
	 */
	public final void setShowTitle(boolean _showTitle) {
		showTitle=_showTitle;
		// Only an empty title changes visibility with this flag, so other titles need no repaint.
		if((null != title) && 0 >= title.length())
			requestRepaint();
	}
	
	/**
	 * Sets the specified pager instance as the carousel.
	 * Items need not be separately monitored since this
	 * function draws the given pager using the current
	 * item list.
	 */
	public final void setCarousel(final Pager pager) {
		// The new pager takes over the current item list, so items added earlier remain.
		pager.setItems(carousel.items);
		carousel = pager;
		requestRepaint();
	}
	
	/**
	 * Adds an image command to the receving screen.
	 */
	public final void addItem(ImageCommand image) {
		carousel.addItem(image);
		requestRepaint();
	}
	
	/**
	 * Clears the receiver of all item commands.
	 */
	public final void clearItems() {
		carousel.clear();
		requestRepaint();
	}
	
	/**
	 * Sets the command called when no specific item
	 * is specified.
	 */
	public void setDefaultCommand(Command cmd) {
		// A null is ignored, and the previous default command is kept.
		if(null == cmd) return;
		defaultCommand = cmd;
	}
	
	/**
	 * Allows the title to be set using a localized string lookup.
	 */
	public final void setTitle(String _title) {
		title=_title;
		requestRepaint();
	}
}
