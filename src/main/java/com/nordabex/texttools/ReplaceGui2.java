/*
 * Provides the Search and Replace panel: the user builds a table of find and replace rules, picks
 * files or folders through a chooser whose result is expanded into a filtered list of paths, then
 * runs every rule over those files with one reused ReplaceCodeAction. The text area links the two
 * steps, since Browse writes one absolute path per line into it and Replace Text! reads those
 * lines back as the file list. The panel is the action's error listener, collects failed file
 * names during a run, and afterwards leaves only those names in the area.
 */
package com.nordabex.texttools;

import com.nordabex.util.MaskFileFilter;
import com.nordabex.util.MatchTableModel;
import com.nordabex.util.NordabexReplacement;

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

public class ReplaceGui2 extends JPanel implements ActionListener, ErrorListener
{

    /**
     * Holds the rules shown by the replacements table; Add, Change and Remove edit it, and each
     * run passes its array to the action.
     */
    private MatchTableModel _data= new MatchTableModel();
    /**
     * Names reported through on_file_error during the current run; cleared before each run and
     * read after it.
     */
    private List _files_not_processed=new LinkedList();
    /**
     * Filter in force for both browsing and replacing; it starts as a plain MaskFileFilter,
     * matching the preselected All files choice, and build_filter replaces it from the radio
     * buttons.
     */
    private FileFilter _filter = new MaskFileFilter();
    /**
     * One action object serves every run; its filter, rules and files are set again before each
     * do_replacements call.
     */
    private ReplaceCodeAction _replace_action=new ReplaceCodeAction();
    /**
     * Kept as a field so the chooser keeps its last folder between Browse clicks.
     */
    private JFileChooser _file_chooser = new JFileChooser();
    private javax.swing.JButton _add_censored;
    private javax.swing.JRadioButton _all_files;
    private javax.swing.JButton _change_censored;
    private javax.swing.JButton _do_replacements;
    private javax.swing.JTextField _file_extensions;
    private javax.swing.JTextField _file_mask;
    private javax.swing.JTextArea _files_to_chg_view;
    private javax.swing.JTextField _in_word;
    private javax.swing.JCheckBox _is_regex;
    private javax.swing.JCheckBox _match_case;
    private javax.swing.JTextField _out_word;
    private javax.swing.JButton _remove_censored;
    private javax.swing.JTable _replacements_table;
    private javax.swing.JButton _select_files;
    private javax.swing.JRadioButton _use_extensions;
    private javax.swing.JRadioButton _use_mask;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;


    /** Creates new form ReplaceGui2 */
    public ReplaceGui2()
    {
        initComponents();
        // Registered before any run so file errors reach on_file_error.
        _replace_action.setErr_listener(this);
        // Listeners are added after initComponents because the buttons do not exist before it;
        // every button and radio button routes to actionPerformed.
        _select_files.addActionListener(this);
        _add_censored.addActionListener(this);
        _remove_censored.addActionListener(this);
        _change_censored.addActionListener(this);
        _all_files.addActionListener(this);
        _use_mask.addActionListener(this);
        _use_extensions.addActionListener(this);
        _do_replacements.addActionListener(this);
	this.setVisible(true);
    }

    public void actionPerformed(ActionEvent event)
    {
        // Browse replaces the file list with the chooser result; a cancelled chooser gives null,
        // which prints as an empty string and so clears the list.
        if(event.getSource()==_select_files)
        {
            // get_files also rebuilds _filter, and print_files_to_chg reads that same filter.
            File[] files=this.get_files();
            this._files_to_chg_view.setText(print_files_to_chg(files));
        }
        else if(event.getSource()==_do_replacements)
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Cleared first so the report below covers only this run.
            this._files_not_processed.clear();
            make_replacements();
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // With no failures the list is emptied; otherwise it is refilled with just the failed
            // names, one per line, so a second click works on only those.
            if(this._files_not_processed.size()==0)
            {
                JOptionPane.showMessageDialog(this,"Replace completed.. No errors occurred.", "Operation completed", JOptionPane.INFORMATION_MESSAGE);
                this._files_to_chg_view.setText("");
            }
            else
            {
                ListIterator iter = _files_not_processed.listIterator();
                String files_with_error="";
                while(iter.hasNext())
                {
                    // Each name ends with a newline, so a.txt and b.txt give a.txt, newline,
                    // b.txt, newline.
                    files_with_error+=(String)iter.next()+"\n";
                }
                JOptionPane.showMessageDialog(this,"Replace completed.The following files could not be processed: \n"+files_with_error, "Operation completed", JOptionPane.INFORMATION_MESSAGE);
                this._files_to_chg_view.setText(files_with_error);
            }
        }
        else if(event.getSource()==_add_censored)
        {
            this._data.add(this.build_user_match());
        }
        else if(event.getSource()==_remove_censored)
        {
            // Uses the selected row; JTable reports -1 when no row is selected, and that value
            // goes to the model as is.
            this._data.remove(this._replacements_table.getSelectedRow());
        }
        else if(event.getSource()==_change_censored)
        {
            // Overwrites the selected row with a rule built from the current fields, so Change
            // edits in place while Add appends.
            this._data.set(this._replacements_table.getSelectedRow(),this.build_user_match());
        }
        else if(event.getSource()==_use_mask||event.getSource()==_use_extensions
          ||event.getSource()==this._all_files)
        {
            // Only the text field matching the chosen radio button is enabled; choosing All files
            // disables both.
            this._file_mask.setEnabled(_use_mask.isSelected());
            this._file_extensions.setEnabled(_use_extensions.isSelected());
        }
    }

    /**
     * Builds a rule from the input fields in the order find text, regex flag, case flag,
     * replacement text, the same order the command-line replace uses with both flags off.
     */
    protected NordabexReplacement build_user_match()
    {
        return new NordabexReplacement(this._in_word.getText(), this._is_regex.isSelected(),
                               this._match_case.isSelected(),this._out_word.getText());
    }

    private void make_replacements()
    {
        // The filter is rebuilt from the radio buttons here too, since they may have changed after
        // the last Browse.
        this.build_filter();
        this._replace_action.setFilter(_filter);
        this._replace_action.setReplacements(this._data.get_data_as_array());
        // One file name per line; split drops trailing empty strings, so text ending in a newline
        // adds no blank name, but an empty area still gives one empty name.
        String[] files=this._files_to_chg_view.getText().split("\n");
        this._replace_action.setFiles(files);
        this._replace_action.do_replacements();
    }

    /**
     * Picks the filter from the selected radio button; if none is selected, the previous filter
     * stays. For example the extensions text txt, java splits at commas into txt and a space-led
     * java, with the space kept.
     */
    protected void build_filter()
    {
        if(this._use_mask.isSelected())
        {
            // A mask of .*\.txt gives the description Custom File Mask (.*\.txt); the same text is
            // passed as the mask.
            this._filter=new MaskFileFilter("Custom File Mask ("+this._file_mask.getText()+")"
                ,this._file_mask.getText());
        }
        else if(this._use_extensions.isSelected())
        {
            this._filter=new CustomFileFilter("User Extensions ("
                +this._file_extensions.getText()+")",
                this._file_extensions.getText().split(","));
        }
        else if(this._all_files.isSelected())
        {
            // All files uses MaskFileFilter's no-argument form, the same kind of filter the field
            // starts with.
            this._filter=new MaskFileFilter();
        }
    }

    /**
     * Shows the chooser and returns every selected file and folder, or null when the dialog is not
     * approved; the filter is rebuilt first so the chooser uses the same filter that
     * print_files_to_chg applies.
     */
    protected File[] get_files()
    {
        File[]  files=null;
        this.build_filter();
        _file_chooser.setFileFilter(_filter);
        _file_chooser.setMultiSelectionEnabled(true);
        _file_chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        _file_chooser.setDialogTitle("Select folder or files to do search and replace");
        _file_chooser.setApproveButtonText("Select");
        int retval;
        // Passing null as the button text keeps the Select text set just above.
        retval=_file_chooser.showDialog(this,null);
        if(retval==JFileChooser.APPROVE_OPTION)
        {
            files= this._file_chooser.getSelectedFiles();
        }
        return files;
    }

    /**
     * Turns a selection into newline-separated absolute paths: folders are walked recursively and
     * never filtered themselves, while plain files are kept only if the current filter accepts
     * them. For example a folder holding a.txt and sub/b.java, with a filter that accepts only
     * a.txt, yields one line for a.txt. A null array, as from a cancelled chooser or a folder
     * listFiles cannot read, yields an empty string.
     */
    protected String print_files_to_chg(File[] files)
    {
        String file_list="";
        if(files!=null)
        {
            for(int file_idx=0;file_idx<files.length;file_idx++)
            {
                if(files[file_idx].isDirectory())
                {
                    file_list+=print_files_to_chg(files[file_idx].listFiles());
                }
                else
                {
                    if(this._filter.accept(files[file_idx]))
                    {
                        file_list+=files[file_idx].getAbsolutePath()+"\n";
                    }
                }
            }
        }
        return file_list;
    }

    /**
     * Error listener callback: shows the error, records the file name for the end-of-run report,
     * and switches to the normal cursor while the dialog is open, then back to waiting, because
     * actionPerformed resets it only after make_replacements returns.
     */
    public void on_file_error(String filename, String description)
    {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        JOptionPane.showMessageDialog(this,"The texts could not be replaced in the file "+filename
            +". The following error occurred: "+description+"."
            ,"Error", JOptionPane.ERROR_MESSAGE);
        this._files_not_processed.add(filename);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
    }



    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        _in_word = new javax.swing.JTextField();
        _is_regex = new javax.swing.JCheckBox();
        _match_case = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        _out_word = new javax.swing.JTextField();
        _add_censored = new javax.swing.JButton();
        _change_censored = new javax.swing.JButton();
        _remove_censored = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        _replacements_table = new javax.swing.JTable();
        jLabel3 = new javax.swing.JLabel();
        _all_files = new javax.swing.JRadioButton();
        _use_mask = new javax.swing.JRadioButton();
        _file_mask = new javax.swing.JTextField();
        _use_extensions = new javax.swing.JRadioButton();
        _file_extensions = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        _select_files = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        _files_to_chg_view = new javax.swing.JTextArea();
        _do_replacements = new javax.swing.JButton();
        jLabel1.setText("Find:");
        _is_regex.setText("is regular expression?");
        _is_regex.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        _is_regex.setMargin(new java.awt.Insets(0, 0, 0, 0));
        _match_case.setText("is case sensitive?");
        _match_case.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        _match_case.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jLabel2.setText("Replace:");
        _add_censored.setText("Add");
        _change_censored.setText("Change");
        _remove_censored.setText("Remove");
        // The table displays _data directly, so the Add, Change and Remove edits go through this
        // model.
        _replacements_table.setModel(_data);
        jScrollPane1.setViewportView(_replacements_table);

        jLabel3.setText("File filter:");
        // The three filter radio buttons share this group, so selecting one clears the others; All
        // files starts selected, matching the initial _filter.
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
        jLabel5.setText("Files:");
        _select_files.setText("Browse");
        _files_to_chg_view.setColumns(20);
        _files_to_chg_view.setRows(5);
        jScrollPane2.setViewportView(_files_to_chg_view);
        _do_replacements.setText("Replace Text!");
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(214, Short.MAX_VALUE)
                .add(_do_replacements, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 144, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel5)
                    .add(jLabel3)
                    .add(jLabel2)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, _file_extensions, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(_use_extensions)
                        .add(layout.createSequentialGroup()
                            .add(_use_mask)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(_file_mask, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE))
                        .add(jScrollPane1, 0, 0, Short.MAX_VALUE)
                        .add(layout.createSequentialGroup()
                            .add(_add_censored)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(_change_censored)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(_remove_censored))
                        .add(_out_word)
                        .add(layout.createSequentialGroup()
                            .add(_is_regex)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(_match_case))
                        .add(_in_word)
                        .add(_all_files))
                    .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(137, 137, 137)
                        .add(_select_files))
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The rules table gets a fixed height of 126 and the file list 100, while the flexible gap
        // before Browse takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(_in_word, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(_is_regex)
                    .add(_match_case))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(_out_word, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(_add_censored)
                    .add(_change_censored)
                    .add(_remove_censored))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 126, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(_all_files))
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
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(_select_files)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(_do_replacements)
                .addContainerGap())
        );
    }

}
