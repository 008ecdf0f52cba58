package com.nordabex.texttools;

import com.nordabex.util.MaskFileFilter;
import com.nordabex.util.NordabexReplacement;
import com.nordabex.util.RegApp;
import com.nordabex.util.RegistrationListener;
import com.nordabex.util.SharewareView2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

/**
 * Application entry point. Startup goes through a registration check before the main window opens.
 */
public class NordabexTextTools extends JFrame implements RegistrationListener {
	private static final long serialVersionUID = -1566552537362772131L;
	/**
	 * Kept static so registration_closed, called later, can still start with the original command
	 * line.
	 */
	private static String[] _arguments;

	/** Creates a new instance of NordabexTextTools */
	public NordabexTextTools() {
		super("Example's Text Tools and Solutions (c)");
	}

	public static void main(String[] args) {
		RegApp registration = new RegApp();
		NordabexTextToolsGUI app = new NordabexTextToolsGUI();
		_arguments = args;
		// Not unlocked: the registration view is shown instead. Otherwise the tools start at once.
		if (!registration.isUnlock()) {
			new SharewareView2(app, registration);
		} else {
			app.start_texttools(_arguments);
		}
	}

	public void registration_closed(RegApp registration) {
		// Exits only when neither unlocked nor in trial. A trial still starts the tools.
		if (!registration.isUnlock() && !registration.isIn_trial()) {
			System.exit(0);
		} else {
			this.start_texttools(_arguments);
		}
	}

	/**
	 * Starts text tools
	 * @param arguments array of string objects with command line arguments
	 */
	public void start_texttools(String[] arguments) {
		// No arguments opens the window, and closing it ends the JVM.
		if (arguments.length == 0) {
			setIconImage(new ImageIcon("icon.gif").getImage());
			setVisible(true);
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
		} else if (arguments.length > 0 && arguments[0].equalsIgnoreCase("replace")) {
			// If command line arguments are given, first comes instruction(s)
			// (i.e. "replace")
			// then filter, the text to find, the new text and the files and folders
			if (arguments.length < 4) {
				System.err.println("usage: replace EXTENSIONS FIND NEW FILE_OR_FOLDER...");
				dispose();
				return;
			}
			ReplaceCodeAction replace_action = new ReplaceCodeAction();
			FileFilter filter;
			// An empty second argument means all files. Otherwise a comma list such as "txt,java"
			// becomes the extension filter.
			if (arguments[1].length() == 0) {
				filter = new MaskFileFilter();
			} else {
				filter = new CustomFileFilter("user files", arguments[1].split(","));
			}
			replace_action.setFilter(filter);
			// One plain-text rule that ignores case, as the Search and Replace tab adds by default.
			replace_action.setReplacements(new NordabexReplacement[] {
					new NordabexReplacement(arguments[2], false, false, arguments[3]) });
			replace_action.setFiles(Arrays.copyOfRange(arguments, 4, arguments.length));
			replace_action.do_replacements();
			// The frame was packed but never shown: disposing it lets the program end.
			dispose();
		}
	}
}
