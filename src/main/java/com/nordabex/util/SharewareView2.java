package com.nordabex.util;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Registration window that shows a RegApp's key, a trial or expired message, and Register,
 * Continue Trial and Exit buttons. The two-argument constructor wires the buttons to
 * actionPerformed and shows the frame. Register passes the typed password to RegApp.try_pass; on
 * success it hands the RegApp to the listener and closes. Continue Trial also hands it over and
 * closes, and it is disabled once the trial is over. Exit ends the process, and so does the close
 * button, after the listener has been told.
 */
public class SharewareView2 extends javax.swing.JFrame implements ActionListener{
	
	/**
	 * The registration state shown and changed by this window; null when the no-argument
	 * constructor is used.
	 */
	private RegApp _registration;
	/**
	 * Told about the registration when Continue Trial, a correct password or the close button
	 * leaves the window.
	 */
	private RegistrationListener _listener;

	/** default constructor **/
	public SharewareView2() {
		// Builds only the bare form: no button is wired, no key or message is shown and the frame
		// is not made visible.
		initComponents();
	}//end SharewareView2
	
	//pass in the RegApp and RegistrationListener
	public SharewareView2(RegistrationListener listener, RegApp registration) {
		_registration = registration;
		_listener = listener;
		
		initComponents();
		// initComponents must run first, because it creates the fields set and wired here.
		_key.setText(_registration.getMaster_key());
		_register.addActionListener(this);
		_continue_trial.addActionListener(this);
		_exit.addActionListener(this);
		
		String message;
		// In trial means load found days left or started a new trial; otherwise Continue Trial is
		// disabled, so only Register, Exit or closing leaves the window.
		if(_registration.isIn_trial())
			message = "<html>Thank you for using this Shareware version of<br> Acme TextTools. You have " +
			_registration.getDays_left() + " left for using TextTools. <br>Please register TextTools at our" +
					" website <a href=\"http://www.vendor.example\">www.vendor.example</a>.</html>";
		else{
			message = "<html>Thank you for using this Shareware version of <br> Acme TextTools." +
					" Your trial version has expired.<br> Please register TextTools at our website" +
					" <a href=\"http://www.vendor.example\">www.vendor.example</a>.</html>";
			_continue_trial.setEnabled(false);
		}
		jEditorPane1.setText(message);
		setVisible(true);
		// Listeners run before EXIT_ON_CLOSE ends the process, so the listener still gets the
		// final registration state.
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {
				_listener.registration_closed(_registration);
			}
		});
	}//end SharewareView2

	/** action listeners **/
	public void actionPerformed(ActionEvent e) {
		// Events are told apart by their source; any source other than Continue Trial and Exit
		// counts as Register.
		if(e.getSource()==_continue_trial){
			_listener.registration_closed(_registration);
			dispose();
		}else if(e.getSource()==_exit){
			System.exit(0);
		}else{//register
			// A wrong password leaves the window open for another try and saves nothing.
			_registration.try_pass(_password.getText());
			if(_registration.isUnlock()){
				JOptionPane.showMessageDialog(null, "Password Correct! " +
					"Thank you for purchasing this product.", "Registration Completed",
					JOptionPane.INFORMATION_MESSAGE);
				_listener.registration_closed(_registration);
				dispose();
			}else{
				JOptionPane.showMessageDialog(null, "Password Incorrect. " +
					"Please try again.", "Registration Failed", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/** Builds the form's components and layout. */
	private void initComponents() {
		jPanel1 = new JPanel();
		jScrollPane1 = new JScrollPane();
		jEditorPane1 = new JEditorPane();
		jLabel1 = new JLabel();
		_key = new JTextField();
		jLabel2 = new JLabel();
		_password = new JTextField();
		_register = new JButton();
		_continue_trial = new JButton();
		_exit = new JButton();

		// Closing the frame ends the whole program, whichever constructor built it.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jPanel1.setBorder(BorderFactory.createTitledBorder("Attention"));
		jScrollPane1.setBorder(null);
		jEditorPane1.setEditable(false);
		// The HTML content type makes the message's line breaks and link render.
		jEditorPane1.setContentType("text/html");
		jScrollPane1.setViewportView(jEditorPane1);

		// Message panel: the scroll pane fills it, with a preferred size of 246 by 154 and room to
		// grow.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel1Layout.createSequentialGroup()
						.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
						.addContainerGap())
		);
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
		);

		jLabel1.setText("Key:");

		jLabel2.setText("Password:");

		_register.setText("Register");

		_continue_trial.setText("Continue Trial");

		_exit.setText("Exit");

		// Main layout: the message panel on top, then the Key and Password rows with right-aligned
		// labels and fields 218 wide, then the three buttons in one row, with Exit 88 wide.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(GroupLayout.TRAILING, layout.createSequentialGroup()
										.add(layout.createParallelGroup(GroupLayout.TRAILING)
												.add(jLabel2)
												.add(jLabel1))
												.addPreferredGap(LayoutStyle.RELATED)
												.add(layout.createParallelGroup(GroupLayout.LEADING)
														.add(_password, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
														.add(_key, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)))
														.add(layout.createSequentialGroup()
																.add(_register)
																.addPreferredGap(LayoutStyle.RELATED)
																.add(_continue_trial)
																.addPreferredGap(LayoutStyle.RELATED)
																.add(_exit, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)))
																.addContainerGap())
		);
		layout.setVerticalGroup( layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(jLabel1)
								.add(_key, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.BASELINE)
										.add(jLabel2)
										.add(_password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(layout.createParallelGroup(GroupLayout.BASELINE)
												.add(_register)
												.add(_continue_trial)
												.add(_exit))
												.addContainerGap(46, Short.MAX_VALUE))
		);

		// Sizes the frame to the layout's preferred sizes.
		pack();
	}//end of initComponents()
	
	/** GUI objects **/
	private JTextField _key;
	private JTextField _password;
	private JButton _continue_trial;
	private JButton _exit;
	private JButton _register;
	private JEditorPane jEditorPane1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	
	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// Shows the bare form on the Swing event thread, with no RegApp or listener, so its
		// buttons do nothing.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new SharewareView2().setVisible(true);
			}
		});
	}

}//end SharewareView2
