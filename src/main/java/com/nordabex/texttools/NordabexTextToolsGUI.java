/*
 * Builds the program's main window: the frame inherited from NordabexTextTools gets two tabs, one
 * wrapping an InsertCodeGui2 and one a ReplaceGui2, each inside a scroll pane, plus a File menu
 * with Quit and a Help menu with two pages. All widgets are created and laid out once, from the
 * constructor. The frame is packed here but only made visible later, by start_texttools when it
 * runs without arguments. The menu handlers either end the JVM or pass a help page path to
 * HelpGUI.main.
 */
package com.nordabex.texttools;

import javax.swing.JScrollPane;

public class NordabexTextToolsGUI extends NordabexTextTools {
    
    /** Creates new form NordabexTextToolsGUI */
    public NordabexTextToolsGUI() {
        // Sets the window title through the NordabexTextTools constructor before any widget
        // exists.
        super();
	initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        tabs = new javax.swing.JTabbedPane();
        InsertCodeGui2 insert_gui = new InsertCodeGui2();
        ReplaceGui2 replace_gui = new ReplaceGui2();
        // Tab order follows the addTab calls, so index 0 is Insert Text and index 1 is Search and
        // Replace; the scroll panes keep each panel reachable when the window is smaller than its
        // layout.
        tabs.addTab("Insert Text", new JScrollPane(insert_gui));
        tabs.addTab("Search and Replace", new JScrollPane(replace_gui));
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        _how_use_mnu = new javax.swing.JMenuItem();
        _about_mnu = new javax.swing.JMenuItem();
        // Closing the window ends the whole JVM, not just this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        jMenu1.setText("File");
        jMenuItem1.setText("Quit");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);
        jMenuBar1.add(jMenu1);
        jMenu2.setText("Help");
        _how_use_mnu.setText("How to use");
        _how_use_mnu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _how_use_mnuActionPerformed(evt);
            }
        });
        // Each Help item has both an action listener and a mouse-click listener, and both open the
        // same page.
        _how_use_mnu.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                _how_use_mnuMouseClicked(evt);
            }
        });
        
        jMenu2.add(_how_use_mnu);
        _about_mnu.setText("About");
        _about_mnu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _about_mnuActionPerformed(evt);
            }
        });
        _about_mnu.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                _about_mnuMouseClicked(evt);
            }
        });
        
        jMenu2.add(_about_mnu);
        jMenuBar1.add(jMenu2);
        setJMenuBar(jMenuBar1);
        // The tabs fill the content pane with default container gaps on every side; 539 by 332 is
        // their preferred size, and Short.MAX_VALUE lets them grow with the window.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(tabs, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 539, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(tabs, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Sizes the frame to the layout's preferred size; the frame is not shown here.
        pack();
    }
    
    private void _about_mnuActionPerformed(java.awt.event.ActionEvent evt)
    {
	HelpGUI.main("help/about.html");
    }
    
    private void _about_mnuMouseClicked(java.awt.event.MouseEvent evt)
    {
	HelpGUI.main("help/about.html");
    }
    
    
    
    private void _how_use_mnuMouseClicked(java.awt.event.MouseEvent evt)
    {
	HelpGUI.main("help/NordabexTextToolsHelp.html");
    }
    
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt)
    {
	// Quit ends the JVM at once with status 0.
	System.exit(0);
    }
    
    private void _how_use_mnuActionPerformed(java.awt.event.ActionEvent evt)
    {
	HelpGUI.main("help/NordabexTextToolsHelp.html");
    }
    
    
    
    // Variables declaration
    private javax.swing.JMenuItem _about_mnu;
    private javax.swing.JMenuItem _how_use_mnu;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JTabbedPane tabs;
    // End of variables declaration
    
}
