package com.nordabex.texttools;

import java.awt.EventQueue;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;

/**
* Window where an HTML page is displayed.
*/
public class HelpGUI extends JFrame
{
    private JEditorPane jEditorPane1;
    private JScrollPane jScrollPane1;

    /** Creates new form HelpGUI */
    public HelpGUI(String file_to_display) {
        initComponents();
        
        // The name goes through Class.getResource, so a name without a leading slash is looked up
        // next to this class in com/nordabex/texttools.
        URL help_url = HelpGUI.class.getResource(file_to_display);        
    
        // If the page is missing or unreadable, the error goes to stderr only and the window still
        // opens, empty.
        if( help_url != null) {
            try {
                jEditorPane1.setPage(help_url);
            } catch(IOException e) {
                System.err.println("Couldn't read help file");
            }
        }
        else {
            System.err.println("Couldn't find help file");
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jEditorPane1 = new JEditorPane();

        // Disposing instead of exiting lets the help window close without ending the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jEditorPane1.setEditable(false);
        jEditorPane1.setContentType("text/html");
        jScrollPane1.setViewportView(jEditorPane1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup().addContainerGap().add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE).addContainerGap())
        );

        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup().addContainerGap().add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE).addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    /**
    * @param file the help page to display
    */
    public static void main(final String file) {
        // This takes a single String, so it is not a JVM entry point; it builds and shows the
        // window on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new HelpGUI(file).setVisible(true);
            }
        });
    }

}
