/*
 * Swing panel that gathers the text to insert, where to insert it and which files to change, then
 * runs an InsertCodeAction over them and reports the outcome. Browse opens a chooser and expands
 * its selection into an editable list with one path per line, filtered by the chosen file type.
 * Insert Text copies the checkbox states, a rebuilt filter, the listed paths, the text and the
 * search string into the action, then executes it on the calling thread. The panel is also the
 * action's error listener: each failure shows a dialog and records the file name. Afterwards the
 * failed names replace the list, so they can be run again.
 */
package com.nordabex.texttools;

import com.nordabex.util.DefaultsLoader;
import com.nordabex.util.MaskFileFilter;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.layout.GroupLayout;

public class InsertCodeGui2 extends JPanel implements ActionListener, ErrorListener
{
  /**
   * One action object is reused for every run; actionPerformed overwrites all its settings before
   * each execute.
   */
  private InsertCodeAction _insert_code_action;
  /**
   * Names of files reported through on_file_error during the current run, stored as Strings;
   * cleared at the start of each insertion.
   */
  private List _files_not_processed;
  /**
   * Filter shared by the chooser, the list expansion and the action; build_filter replaces it from
   * the radio-button choice.
   */
  private FileFilter _filter;

    /**
     * Creates new form InsertCodeGui2
     */
    public InsertCodeGui2()
    {
        initComponents();
        // Only fills the text and search fields, so it does not depend on the action created
        // below.
        load_defaults(DefaultsLoader.get_instance());
        
        _files_not_processed = new LinkedList();
        
        _insert_code_action = new InsertCodeAction();
        // Passes this panel as the action's ErrorListener, which is how on_file_error comes to
        // fill _files_not_processed during execute.
        _insert_code_action.setErr_listener(this);
        
        // Set the filter to match all file types.
        _filter = new MaskFileFilter();

        //set the insert_code_action file filter for the actions
        _insert_code_action.setFilter(_filter);

        // All three file-type radio buttons share the branch that enables or disables the mask and
        // extension fields.
        _select_files.addActionListener(this);
        _all_files.addActionListener(this);
        _use_mask.addActionListener(this);
        _use_extensions.addActionListener(this);
        _do_insertion.addActionListener(this);

        setVisible(true);
    }

    private void load_defaults(DefaultsLoader defaults)
    {
        
        _code_to_insert.setText(defaults.getDefault_code());

        _string_after.setText(defaults.getDefault_mark());
    }
    
   public void actionPerformed(ActionEvent event) {
        if(event.getSource() == _select_files)
        {
            // A cancelled chooser gives null, which print_files_to_chg turns into "", so
            // cancelling clears the list instead of keeping it.
            File[] files = get_files();
            
            // Replaces rather than appends: a second Browse discards the earlier selection.
            _files_to_chg_view.setText(print_files_to_chg(files));
        }
        else if (event.getSource() == _do_insertion)
        {
          this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          //Initialize the variables used in the parsing
          _files_not_processed.clear();          
          // The checkbox asks for case sensitivity, while the action stores the opposite flag.
          _insert_code_action.setIgnore_case(!_case_sensitive.isSelected());
          _insert_code_action.setAfter_is_reg_exp(_is_regex.isSelected());
          _insert_code_action.setInsert_after(_after.isSelected());
          
          
          // Rebuilt here so the file-type choice at click time applies, even if it changed after
          // browsing; the action filters again what the list holds.
          build_filter();
          _insert_code_action.setFilter(_filter);
          // The list is user-editable, and its text at this moment is what gets processed;
          // String.split drops trailing empty strings, so "a\nb\n" gives just "a" and "b". A
          // listed directory is walked again by the action.
          _insert_code_action.setFiles_to_chg(_files_to_chg_view.getText().split("\n")); 

          _insert_code_action.setCode_to_insert(_code_to_insert.getText());
          
          _insert_code_action.setString_after(_string_after.getText());

          //Execute the parsing of the lines
          _insert_code_action.execute();
          // execute has returned by now, because it ran synchronously inside this event handler.
          this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          if (_files_not_processed.size() == 0) 
          {
            // The count starts from zero because execute resets it before walking the files.
            JOptionPane.showMessageDialog(this, "Insertion completed. Number of insertions: " + _insert_code_action.getInsertions_count() + ". No errors occurred.",
                                          "Operation completed", JOptionPane.INFORMATION_MESSAGE);
            // Success empties the list so the same files are not changed twice by accident.
            _files_to_chg_view.setText("");
          }
          else
          {
            // Joins the failed names with a newline after each, the same one-path-per-line form
            // the list uses.
            ListIterator iter = _files_not_processed.listIterator();
            String files_with_error = "";
            while (iter.hasNext())
            {
              files_with_error += ((String)iter.next()) + "\n";
            }
            JOptionPane.showMessageDialog(this, "Insertion completed. Number of insertions: " + _insert_code_action.getInsertions_count() + ". The following files could not be processed: \n"
            + files_with_error, "Operation completed", JOptionPane.INFORMATION_MESSAGE);
            // Putting only the failed files back means pressing Insert Text again retries just
            // those.
            _files_to_chg_view.setText(files_with_error);
          }
        }
        else if (event.getSource() == _use_mask || event.getSource() == _use_extensions || event.getSource() == _all_files)
        {
            // Only the text field that belongs to the selected radio button stays editable.
            _file_mask.setEnabled(_use_mask.isSelected());
            _file_extensions.setEnabled(_use_extensions.isSelected());
        }
    }

    protected void build_filter()
    {
        // Checked in this order; the three buttons share one ButtonGroup and one of them starts
        // selected, so one branch always runs. The extension list is split on commas as typed:
        // "java,txt" gives "java" and "txt", while "java, txt" keeps the leading space on " txt".
        if(_use_mask.isSelected())
            _filter = new MaskFileFilter("Custom File Mask (" + _file_mask.getText() + ")", _file_mask.getText());
        else if(_use_extensions.isSelected())
            _filter = new CustomFileFilter("User Extensions (" + _file_extensions.getText() + ")",_file_extensions.getText().split(","));
        else if (_all_files.isSelected())
            _filter = new MaskFileFilter();
    }
    
    /**
     * Rebuilds the filter first, so the chooser shows the file types currently selected; both
     * files and folders can be picked, several at once.
     */
    protected File[] get_files()
    {
        int retval;
        JFileChooser file_chooser = new JFileChooser();
        build_filter();
        file_chooser.setFileFilter(_filter);
        file_chooser.setMultiSelectionEnabled(true);
        file_chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        file_chooser.setDialogTitle("Select folder or files to insert the code on");
        file_chooser.setApproveButtonText("Select");
        retval =  file_chooser.showDialog(this, null);
        File[] files;
        // Any result other than approval, such as cancel or closing the dialog, yields null.
        if (retval == JFileChooser.APPROVE_OPTION)
            files = file_chooser.getSelectedFiles();
        else
            files = null;
        return files;
        
    }

    /**
     * Turns a selection into the list text: folders are opened recursively and only files passing
     * _filter are kept, each as an absolute path followed by a newline.
     */
    protected String print_files_to_chg(File[] files)
    {
        String file_list = "";
        
        // Null covers both a cancelled chooser and a folder whose listFiles returned null; either
        // adds nothing.
        if (files != null)
        {
            for (int file_idx = 0; file_idx < files.length; file_idx++)
            {
                // Folders are not tested against the filter, so a mask that rejects folder names
                // still reaches the files inside.
                if (files[file_idx].isDirectory())
                {
                    file_list += print_files_to_chg(files[file_idx].listFiles());
                }
                else
                {
                    if (_filter.accept(files[file_idx]))
                        file_list += files[file_idx].getAbsolutePath() + "\n";
                }
            }
        }
        return file_list;
    }
  /**
   * Show an error dialog to the user indicating that the code could not be inserted, along with the corresponding error description.
   * After the dialog is closed by the user, the parsing will continue.
   */
  public void on_file_error(String filename, String description)
  {
    // Switches to the normal cursor while the modal dialog waits for the user, then back to the
    // wait cursor, because parsing goes on when this returns.
    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    JOptionPane.showMessageDialog(this, "The code could not be inserted into the file " + filename +  
                                         ". The following error occurred: " + description + ".",
            "Error", JOptionPane.ERROR_MESSAGE);
    // Recorded after the dialog closes; actionPerformed reads this list once execute returns.
    _files_not_processed.add(filename);
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        _code_to_insert = new javax.swing.JTextArea();
        _string_after = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        _after = new javax.swing.JCheckBox();
        _is_regex = new javax.swing.JCheckBox();
        _case_sensitive = new javax.swing.JCheckBox();
        _all_files = new javax.swing.JRadioButton();
        _use_mask = new javax.swing.JRadioButton();
        _file_mask = new javax.swing.JTextField();
        _use_extensions = new javax.swing.JRadioButton();
        _file_extensions = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        _files_to_chg_view = new javax.swing.JTextArea();
        _select_files = new javax.swing.JButton();
        _do_insertion = new javax.swing.JButton();

        jLabel1.setText("Text to insert:");

        jLabel2.setText("Insert text where ");

        _code_to_insert.setColumns(20);
        _code_to_insert.setRows(5);
        jScrollPane1.setViewportView(_code_to_insert);

        jLabel3.setText(" is found");

        _after.setText("insert after text?");
        _after.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        _after.setMargin(new java.awt.Insets(0, 0, 0, 0));

        _is_regex.setText("is regular expression?");
        _is_regex.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        _is_regex.setMargin(new java.awt.Insets(0, 0, 0, 0));

        _case_sensitive.setText("is case sensitive?");
        _case_sensitive.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        _case_sensitive.setMargin(new java.awt.Insets(0, 0, 0, 0));

        // Radio buttons in one group allow only one selection, and _all_files starts selected to
        // match the default filter set in the constructor.
        buttonGroup1.add(_all_files);
        _all_files.setSelected(true);
        _all_files.setText("All files");
        _all_files.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        _all_files.setMargin(new java.awt.Insets(0, 0, 0, 0));

        buttonGroup1.add(_use_mask);
        _use_mask.setText("Use regex mask:");
        _use_mask.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        _use_mask.setMargin(new java.awt.Insets(0, 0, 0, 0));

        buttonGroup1.add(_use_extensions);
        _use_extensions.setText("Use comma separated extensions list:");
        _use_extensions.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        _use_extensions.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jLabel4.setText("Type of files:");

        jLabel5.setText("Files:");

        _files_to_chg_view.setColumns(20);
        _files_to_chg_view.setRows(5);
        jScrollPane2.setViewportView(_files_to_chg_view);

        _select_files.setText("Browse");

        _do_insertion.setText("Insert Text!");

        // Generated GroupLayout puts the labels in one column and the inputs in a second column,
        // 13 pixels to the right.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(_do_insertion, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 144, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel5))
                        .add(13, 13, 13)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(_after)
                            .add(_is_regex)
                            .add(_case_sensitive)
                            .add(_all_files)
                            .add(_use_extensions)
                            .add(layout.createSequentialGroup()
                                .add(_use_mask)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(_file_mask, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, _select_files)
                            .add(layout.createSequentialGroup()
                                .add(17, 17, 17)
                                .add(_file_extensions, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 270, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, _string_after, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                            .add(jLabel3))))
                .addContainerGap())
        );
        // Vertical order follows the form from top to bottom: the text to insert, the search
        // field, the three checkboxes, the file-type options, the file list and then the two
        // buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(_string_after, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(_after)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(_is_regex)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(_case_sensitive)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(_all_files)
                    .add(jLabel4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(_use_mask)
                    .add(_file_mask, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(_use_extensions)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(_file_extensions, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(17, 17, 17)
                .add(_select_files)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(_do_insertion)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JRadioButton _all_files;
    /**
     * When selected, text goes after each match; otherwise it goes before it.
     */
    private javax.swing.JCheckBox _after;
    private javax.swing.JCheckBox _case_sensitive;
    /**
     * Text to insert, preloaded from the defaults and used as typed, including any line breaks.
     */
    private javax.swing.JTextArea _code_to_insert;
    private javax.swing.JButton _do_insertion;
    private javax.swing.JTextField _file_extensions;
    private javax.swing.JTextField _file_mask;
    /**
     * Editable path list shared by Browse, Insert Text and the error report.
     */
    private javax.swing.JTextArea _files_to_chg_view;
    /**
     * Holds the text to search for.
     */
    private javax.swing.JTextField _string_after;
    /**
     * When unchecked, the search text is escaped by the action and matched literally.
     */
    private javax.swing.JCheckBox _is_regex;
    private javax.swing.JButton _select_files;
    private javax.swing.JRadioButton _use_extensions;
    private javax.swing.JRadioButton _use_mask;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    // End of variables declaration//GEN-END:variables
    
}
