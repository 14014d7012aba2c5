/*
 * Shows a dialog with two editable combo boxes in which a user types, drops or browses for a first
 * and a second file path. A caller stores the current paths and history lists through the setters
 * and then calls showFileCombo, which clears the result flags, fills the combos, centers the
 * dialog over its parent and makes it visible. Afterwards the caller reads the stored paths, the
 * de-duplicated history lists and the compare flag. The browse paths pick a Swing JFileChooser, an
 * AWT FileDialog or a FirstFileThread/SecondFileThread by platform-name prefix, and the chooser
 * writes the picked path into the matching combo rather than into the path fields. Static
 * package-level methods at the end let the dialog's helper classes call the private choosers and
 * read or write the path fields and the compare flag.
 */
package com.dalsalio.guiffybd;

import de.schlichtherle.io.File;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import net.tomahawk.ExtensionsFilter;
import net.tomahawk.XFileDialog;

/**
 * Dialog for choosing a first and a second file by path.
 */
public class FileComboDialog extends JDialog {
   /**
    * Result flags that showFileCombo sets to false at the start of every show; compareHit can be
    * set from outside through setCompareHitOf and is read back with getCompareHit.
    */
   private boolean compareHit, accepted, cancelled;

   /**
    * Chosen paths, where null means none. showFileCombo selects them in the combos, and
    * get1stFileList and get2ndFileList put them at the head of the list they return.
    */
   private String firstFilePath = null;
   private String secondFilePath = null;

   /**
    * Editable combos whose editor text is the path the user typed, dropped or picked. The choose
    * methods write their result here with setSelectedItem and leave the path fields alone.
    */
   private JComboBox firstCombo, secondCombo;
   /**
    * Kept as a field because showFileCombo attaches context help to it on every show rather than
    * when the layout is built.
    */
   private JButton helpButton;

   private JDialog dialog;
   /**
    * Parent frame: the Swing choosers open over it, and the AWT and X dialogs fall back to it when
    * the app has neither a primary nor a secondary window.
    */
   private Frame owner;
   private boolean compact;
   /**
    * Application object that supplies the platform name, locale, file type tables, status label,
    * help broker and the file dialog size shared by all choosers.
    */
   private DalsalioBD app;

   /**
    * Caller-supplied history lists used to fill the combos; null entries are skipped both when
    * filling and when building the returned lists.
    */
   private Vector firstFileList = null;
   private Vector secondFileList = null;
   /**
    * Rebuilt as a new Vector on every get1stFileList or get2ndFileList call, so a later call
    * replaces the Vector a caller already holds instead of updating it.
    */
   private Vector firstResults = null;
   private Vector secondResults = null;

   // Components only for Swing version
   private JFileChooser firstChooser;
   /**
    * Both Swing choosers stay null until first use and are then reused, so a later browse starts
    * from the chooser's earlier state.
    */
   private JFileChooser secondChooser;

   // Components only for java.awt version
   private FileDialog firstAwtDialog, secondAwtDialog;

   // Components only for XFileDialog
   private XFileDialog firstXDialog, secondXDialog;

   /**
    * Filled once by the static initializer with 35 entries. The code refers to these fixed indices
    * for titles, resource keys, action commands and platform prefixes, so changing the order would
    * mix those uses up.
    */
   private static final String[] lookupStrings;

   // The entries are stored XOR-encoded with a five-character key
   static {
      // Character i of each entry is XOR-ed with one of five key bytes chosen by i mod 5, so the
      // key repeats every five characters; characters 0, 5 and 10, for example, use the first key
      // byte.
      String[] results = new String[35];
      for (int index = 0; index < results.length; index++) {
         char[] work = "".toCharArray();
         for (int i = 0; i < work.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
               key = 0x37;
               break;
            case 1:
               key = 0x58;
               break;
            case 2:
               key = 0x72;
               break;
            case 3:
               key = 0x0E;
               break;
            default:
               key = 0x2D;
            }
            work[i] ^= key;
         }
         // intern returns the canonical instance, so equal entries share one String object.
         results[index] = String.valueOf(work).intern();
      }
      lookupStrings = results;
   }


   /**
    * The whole layout is built here, but the dialog stays hidden until showFileCombo is called;
    * the modal flag decides whether that call blocks.
    */
   public FileComboDialog(Frame owner,
                          boolean modal,
                          boolean compact,
                          DalsalioBD app) {
      super(owner, ReBu.grbGet(lookupStrings[9]), modal);
      this.dialog = this;
      this.owner = owner;
      this.compact = compact;
      this.app = app;
      this.compact = false;

      // Every chooser variant starts null and is created by its own choose method when first
      // needed.
      firstChooser = null;
      secondChooser = null;

      firstAwtDialog = null;
      secondAwtDialog = null;

      firstXDialog = null;
      secondXDialog = null;

      buildLayout();
   }

   /**
    * Returns a fixed 583 by 360 size (475 + 108 wide), whatever the font or the combo contents;
    * showFileCombo applies it with setSize before centering.
    */
   @Override
   public Dimension getPreferredSize () {
      // Return a reasonable preferred size
      Dimension dimension = null;
      int maxWidth, maxHeight;

      this.getFontMetrics (getFont());
      maxWidth=475;
      maxHeight= 360;
      maxWidth = maxWidth + 108;

      dimension =  new Dimension (maxWidth, maxHeight);
      return (dimension);
   } // end of getPreferredSize ()

   /**
    * Builds a five-column GridBag. Rows 1 and 4 hold two labels and an extra button; rows 2 and 5
    * hold a combo spanning columns 0 to 3 with a browse button in column 4; rows 0, 3, 6 and 16
    * hold spacer labels; row 14 holds the OK, Cancel and Help panel. One GridBagConstraints object
    * is reused, so a field a block does not set carries over from the block before it, and
    * reordering blocks changes their weights, fill and insets.
    */
   private void buildLayout() {
      GridBagLayout gridbag;
      GridBagConstraints c;
      JLabel label;
      JButton button;
      Component combo;
      boolean vad = true;

      gridbag = new GridBagLayout();
      getContentPane().setLayout(gridbag);

      c = new GridBagConstraints();
      c.gridx = 0; c.gridy = 0;
      c.gridwidth = 2; c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weighty = 0.1;                          // request extra vertical space
      c.insets = new Insets(0, 0, 0, 0);
      // Spacer label built from entry 28; the same entry is used again for the spacers on rows 3,
      // 6 and 16, which share the extra vertical space.
      label = new JLabel(lookupStrings[28]);
      gridbag.setConstraints(label, c);
      getContentPane().add(label);

      c.gridx = 0; c.gridy = 1;
      c.gridwidth = 1; c.gridheight = 1;
      // This weighty of 0.14 stays in c and is inherited by the next label, the button and the
      // combo on rows 1 and 2 until row 3 sets 0.1.
      c.weighty = 0.14;                         // request extra vertical space
      c.anchor = GridBagConstraints.NORTHWEST;
      // The left inset of 20 indents the row labels under the group spacer.
      c.insets = new Insets(0, 20, 0, 0);
      label = new JLabel(ReBu.grbGet(lookupStrings[33]));
      gridbag.setConstraints(label, c);
      getContentPane().add(label);

      c.gridx = 1; c.gridy = 1;
      c.gridwidth = 1; c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 14, 0, 0);
      label = new JLabel(ReBu.grbGet(lookupStrings[22]));
      gridbag.setConstraints(label, c);
      getContentPane().add(label);

      // weightx 0 and fill NONE keep the button at its preferred size, and the bottom inset of 4
      // leaves a gap above the combo row.
      c.gridx = 2; c.gridy = 1;
      c.gridwidth = 1; c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 0.0;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(0, 14, 4, 0);
      button = new JButton(ReBu.grbGet(lookupStrings[32]));
      // One listener instance serves the extra, browse, OK and Cancel buttons, which it can tell
      // apart only by the action command strings taken from the lookup table.
      FileComboActionListener actListener = new FileComboActionListener(this);
      button.addActionListener(actListener);
      button.setActionCommand(lookupStrings[16]);
      gridbag.setConstraints(button, c);
      getContentPane().add(button);

      // gridwidth 4 spans columns 0 through 3 so the browse button in column 4 sits to the right;
      // weightx 1 with horizontal fill gives the combo the extra width.
      c.gridx = 0; c.gridy = 2;
      c.gridwidth = 4; c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      firstCombo = new JComboBox();
      firstCombo.setEditable(true);
      firstCombo.setMaximumRowCount(10);
      // Drop support goes on the editor component, the text field inside the combo, so drops are
      // received by the text the user edits.
      combo = firstCombo.getEditor().getEditorComponent();
      // Activate drag&drop unless the platform settings match
      if (!((app.platformName.startsWith(lookupStrings[6]) &&
              !app.platformName.startsWith(lookupStrings[24])) ||
              app.sc.startsWith(lookupStrings[19])) || !vad) {
         // The DropTarget constructor attaches itself to the component, so the object does not
         // need to be kept in a variable.
         new DropTarget(combo, DnDConstants.ACTION_COPY_OR_MOVE,
                        new FileFolderNameDropTargetListener(firstCombo));
      }
      // Keeps the default preferred height but fixes the width at 312, so a long path in the list
      // does not widen the dialog's preferred layout.
      Dimension size = firstCombo.getPreferredSize();
      size.width = 312;
      firstCombo.setPreferredSize(size);
      gridbag.setConstraints(firstCombo, c);
      getContentPane().add(firstCombo);

      // The right inset of 20 leaves a margin between the browse button and the dialog edge.
      c.gridx = 4; c.gridy = 2;
      c.gridwidth = 1; c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 0.0;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(0, 14, 0, 20);
      button = new JButton(ReBu.grbGet(lookupStrings[34]));
      button.addActionListener(actListener);
      button.setActionCommand(lookupStrings[26]);
      gridbag.setConstraints(button, c);
      getContentPane().add(button);

      // Row 3 inherits weightx 0 and fill NONE from the browse button block above it.
      c.gridx = 0; c.gridy = 3;
      c.gridwidth = 2; c.gridheight = 1;
      c.weighty = 0.1;                          // request extra vertical space
      c.anchor = GridBagConstraints.NORTHWEST;
      // The top inset of 8 separates the second group from the first.
      c.insets = new Insets(8, 0, 0, 0);
      label = new JLabel(lookupStrings[28]);
      gridbag.setConstraints(label, c);
      getContentPane().add(label);

      // The second group repeats rows 1 and 2 with its own label, button and action command
      // entries.
      c.gridx = 0; c.gridy = 4;
      c.gridwidth = 1; c.gridheight = 1;
      c.weighty = 0.14;                    // request extra vertical space
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 20, 0, 0);
      label = new JLabel(ReBu.grbGet(lookupStrings[31]));
      gridbag.setConstraints(label, c);
      getContentPane().add(label);

      c.gridx = 1; c.gridy = 4;
      c.gridwidth = 1; c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(0, 14, 0, 0);
      label = new JLabel(ReBu.grbGet(lookupStrings[18]));
      gridbag.setConstraints(label, c);
      getContentPane().add(label);

      c.gridx = 2; c.gridy = 4;
      c.gridwidth = 1; c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 0.0;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(0, 14, 4, 0);
      button = new JButton(ReBu.grbGet(lookupStrings[23]));
      button.addActionListener(actListener);
      button.setActionCommand(lookupStrings[20]);
      gridbag.setConstraints(button, c);
      getContentPane().add(button);

      c.gridx = 0; c.gridy = 5;
      c.gridwidth = 4; c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      secondCombo = new JComboBox();
      secondCombo.setEditable(true);
      secondCombo.setMaximumRowCount(10);
      // Same conditional drop support as for the first combo, here bound to secondCombo.
      combo = secondCombo.getEditor().getEditorComponent();
      // Activate drag&drop unless the platform settings match
      if (!((app.platformName.startsWith(lookupStrings[6]) &&
            !app.platformName.startsWith(lookupStrings[24])) ||
            app.sc.startsWith(lookupStrings[19])) || !vad) {
         new DropTarget(combo, DnDConstants.ACTION_COPY_OR_MOVE,
                        new FileFolderNameDropTargetListener(secondCombo));
      }
      size = secondCombo.getPreferredSize();
      size.width = 312;
      secondCombo.setPreferredSize(size);
      gridbag.setConstraints(secondCombo, c);
      getContentPane().add(secondCombo);

      c.gridx = 4; c.gridy = 5;
      c.gridwidth = 1; c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weightx = 0.0;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(0, 14, 0, 20);
      // Uses the same label entry 34 as the first browse button; only the action command tells the
      // two apart.
      button = new JButton(ReBu.grbGet(lookupStrings[34]));
      button.addActionListener(actListener);
      button.setActionCommand(lookupStrings[17]);
      gridbag.setConstraints(button, c);
      getContentPane().add(button);

      c.gridx = 0; c.gridy = 6;
      c.gridwidth = 2; c.gridheight = 1;
      c.weighty = 0.1;                          // request extra vertical space
      c.anchor = GridBagConstraints.NORTHWEST;
      c.insets = new Insets(8, 0, 0, 0);
      label = new JLabel(lookupStrings[28]);
      gridbag.setConstraints(label, c);
      getContentPane().add(label);

      // Rows 7 to 13 and row 15 hold nothing, and GridBagLayout gives empty rows no height, so
      // gridy 14 and 16 simply place the panel and the last spacer below row 6. The panel inherits
      // the top inset of 8 set on row 6.
      c.gridx = 0; c.gridy = 14;
      c.gridwidth = 5; c.gridheight = 1;
      c.anchor = GridBagConstraints.SOUTH;
      // Replaces the gridwidth of 5 set two lines up, so the panel spans from column 0 to the end
      // of its row.
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.weighty = 0.14;                    // request extra vertical space
      // The JPanel's default FlowLayout centers the three buttons side by side, and anchor SOUTH
      // keeps the panel at the bottom of its cell.
      JPanel cbPanel = new JPanel();
      JButton okButton = new JButton(ReBu.grbGet(lookupStrings[25]));
      okButton.addActionListener(actListener);
      okButton.setActionCommand(lookupStrings[21]);
      cbPanel.add(okButton);
      JButton cancelButton = new JButton(ReBu.grbGet(lookupStrings[29]));
      cancelButton.addActionListener(actListener);
      cancelButton.setActionCommand(lookupStrings[30]);
      cbPanel.add(cancelButton);
      // No action listener is added to Help here; showFileCombo connects it to the help broker.
      helpButton = new JButton(ReBu.grbGet(lookupStrings[27]));
      cbPanel.add(helpButton);
      gridbag.setConstraints(cbPanel, c);
      getContentPane().add(cbPanel);

      // Bottom spacer with a 0.1 share of the extra height, so the button panel does not sit flush
      // against the window edge.
      c.gridx = 0; c.gridy = 16;
      c.gridwidth = 1; c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.weighty = 0.1;                          // request extra vertical space
      label = new JLabel(lookupStrings[28]);
      gridbag.setConstraints(label, c);
      getContentPane().add(label);

      // OK becomes the default button, so Enter in a combo triggers it. Escape is bound on the
      // root pane so it works whichever child has focus, and WindowCloseListener handles closing
      // through the window frame.
      JRootPane rootPane = getRootPane();
      rootPane.setDefaultButton(okButton);
      bindEscapeKey(rootPane);
      WindowCloseListener wl = new WindowCloseListener(this);
      this.addWindowListener(wl);
   } // buildLayout

   /** Runs this dialog */
   public void showFileCombo() {
      Rectangle parentBounds;
      Rectangle bounds;

      // Clearing the flags on every show keeps results from an earlier show from leaking into this
      // one.
      this.compareHit = false;
      this.accepted = false;
      this.cancelled = false;
      // A combo is refilled only when its history list is non-empty. With a null or empty list the
      // items from the previous show stay in place. Null entries are skipped.
      if (this.firstFileList != null && this.firstFileList.size() > 0 ) {
         firstCombo.removeAllItems(); // delete old list
         for (int i = 0; i < this.firstFileList.size(); i++) {
            if (this.firstFileList.elementAt(i) == null)
               continue;
            firstCombo.addItem(this.firstFileList.elementAt(i));
         }
      }
      if (this.secondFileList != null && this.secondFileList.size() > 0) {
         secondCombo.removeAllItems(); // delete old list
         for (int i = 0; i < this.secondFileList.size(); i++) {
            if (this.secondFileList.elementAt(i) == null)
               continue;
            secondCombo.addItem(this.secondFileList.elementAt(i));
         }
      }

      // On an editable combo, setSelectedItem puts the stored path into the editor even when it is
      // not among the items; it is added as an item only when the list is empty, so the drop-down
      // is not blank.
      if (this.firstFilePath != null) {
         if (firstCombo.getItemCount() == 0) // make sure combo list isn't empty
             firstCombo.addItem(this.firstFilePath);
         firstCombo.setSelectedItem(this.firstFilePath);
      }
      if (this.secondFilePath != null) {
         if (secondCombo.getItemCount() == 0) // make sure combo list isn't empy
             secondCombo.addItem(this.secondFilePath);
         secondCombo.setSelectedItem(this.secondFilePath);
      }

      // Help is attached on every show, using help id entry 8.
      app.helpBroker.enableHelpOnButton(helpButton,
                                lookupStrings[8],
                                null);
      // The size must be set first so getBounds returns the final size. Worked example: a parent
      // at (100,100) sized 800x600 and a 583x360 dialog give x = 100 + (800-583)/2 = 208 and y =
      // 100 + (600-360)/2 = 220.
      setSize(getPreferredSize());
      parentBounds = this.getParent().getBounds();
      bounds = this.getBounds();
      this.setLocation(parentBounds.x + (parentBounds.width - bounds.width) / 2,
                       parentBounds.y + (parentBounds.height - bounds.height) / 2);
      // For a dialog constructed as modal, setVisible(true) returns only after the dialog is
      // hidden, so the caller can read the getters right after this call.
      super.setVisible(true);
   } // showFileCombo

   /** Returns chosen 1st file path name */
   public String get1stFilePath() {
      // Returns the stored field, not the combo text: the value last set by set1stFilePath or
      // setFirstPathOf.
      return (this.firstFilePath);
   }

   /** Returns chosen 2nd file path name */
   public String get2ndFilePath() {
      return (this.secondFilePath);
   }

   /** Returns 1st file list */
   public Vector get1stFileList() {
      /** Take all entries from this.firstFileList and enter in
       * this.firstResults, which starts with currently selected file path.
       * Make sure that no duplicates are created in this.firstResults */
      this.firstResults = new Vector(20);
      // The selected path goes in first and may be null. Worked example: path b with list [a, b,
      // null, a] gives [b, a]: a is new, b matches index 0, null is skipped, and the second a
      // matches index 1.
      this.firstResults.addElement(this.firstFilePath);

      if (this.firstFileList != null) {
         for (int i = 0; i < this.firstFileList.size(); i++) {
            int j;
            for (j = 0; j < this.firstResults.size(); j++) {
               // For a null element the inner loop runs to the end without a break, so j equals
               // the size; the null check below is what keeps that element out.
               if (this.firstFileList.elementAt(i) == null)
                  continue;
               // equals is called on the list element, so a null path at index 0 is compared
               // without error and just never matches.
               if (this.firstFileList.elementAt(i).equals(this.firstResults.elementAt(j)))
                  break;
            }
            if (j == this.firstResults.size()) { // no duplicate found
               if (this.firstFileList.elementAt(i) == null)
                  continue;
               this.firstResults.addElement(this.firstFileList.elementAt(i));
            }
         }
      }
      return (this.firstResults);
   }

   /** Returns 2nd file list */
   public Vector get2ndFileList() {
      /** Take all entries from this.secondFileList and enter in
       * this.secondResults, which starts with currently selected file path.
       * Make sure that no duplicates are created in this.secondResults */
      this.secondResults = new Vector(20);
      // Same merge as get1stFileList, starting from the second path and the second history list.
      this.secondResults.addElement(this.secondFilePath);

      if (this.secondFileList != null) {
         for (int i = 0; i < this.secondFileList.size(); i++) {
            int j;
            for (j = 0; j < this.secondResults.size(); j++) {
               if (this.secondFileList.elementAt(i) == null)
                  continue;
               if (this.secondFileList.elementAt(i).equals(this.secondResults.elementAt(j)))
                  break;
            }
            if (j == this.secondResults.size()) { // no duplicate found
               if (this.secondFileList.elementAt(i) == null)
                  continue;
               this.secondResults.addElement(this.secondFileList.elementAt(i));
            }
         }
      }
      return (this.secondResults);
   }

   /** Returns the compare flag */
   public boolean getCompareHit() {
      // Cleared by showFileCombo on every show and set through setCompareHitOf.
      return (this.compareHit);
   }

   /** Enters currently selected 1st file, based on entry from dialog */
   public void set1stFilePath(String filePathName) {
      // Stores the path only; the combo shows it at the next showFileCombo.
      this.firstFilePath = filePathName;
   }

   /** Enters currently selected 2nd file path, based on entry from dialog */
   public void set2ndFilePath(String filePathName) {
      this.secondFilePath = filePathName;
   }

   /** Takes main 1st file list as a parameter. This is used to fill in the
    * combo list. Note that the user can enter a file that is not in the
    * combo list by editing. The user can enter a file that is not in the
    * primary list and return it back in a list along with the original
    * primary list. */
   public void set1stFileList(Vector list) {
      // The Vector is kept by reference, and both showFileCombo and get1stFileList read it later,
      // so changes the caller makes in between show up in the combo and in the returned list.
      this.firstFileList = list;
   }
   /** Takes main 2nd file list as a parameter. This is used to fill in the
    * combo list. Note that the user can enter a file that is not in the
    * combo list by editing. The user can enter a file that is not in the
    * primary list and return it back in a list along with the original
    * primary list. */
   public void set2ndFileList(Vector list) {
      // Kept by reference like the first list; read by showFileCombo and get2ndFileList.
      this.secondFileList = list;
   }

   /** Enables escape key in parent component to exit dialog box */
   private void bindEscapeKey(JComponent parent) {
      // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire while focus is anywhere inside the
      // given pane; EscapeKeyAction receives this dialog.
      parent.registerKeyboardAction(new EscapeKeyAction(this),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
   } // bindEscapeKey

   /**
    * Opens a chooser for the first file and, if a file is picked, writes its path into firstCombo.
    * The platform prefix tests run in order and the first match wins. The thread branch returns at
    * once, while the AWT and Swing branches return only after the user closes the chooser.
    */
   private void chooseFirstFile() {
      String curFilePath = null, curDir = null, newPath = null;
      int ret;
      String[] patterns = new String[50];
      String pattern, description;
      int pos = 0, pos2, cnt = 0;
      File file = null;
      ExtFileFilter filter = null;
      boolean vad = true;

      // There are three different choosers available for the 1st file:
      // 1) a separate thread running the XFileDialog
      // 2) FileDialog - Java AWT class
      // 3) JFileChooser - Java Swing class, the default
      if (app.platformName.startsWith(lookupStrings[4])) {
         FirstFileThread firstFileThread = new FirstFileThread(this);
         firstFileThread.start(); // start thread
      }
      else if (app.platformName.startsWith(lookupStrings[7])) {
         chooseFirstFileAwt();
      }
      else if (app.platformName.startsWith(lookupStrings[6])) {
        chooseFirstFileAwt();
      }
      else { // default is JFileChooser
        // Created on first use and reused afterwards. setLocale is followed by updateUI so the
        // chooser's UI is rebuilt for the new locale.
        if (this.firstChooser == null)
            this.firstChooser = new JFileChooser();
        if (app.guiLocale != null) {
           this.firstChooser.setLocale(app.guiLocale);
           this.firstChooser.updateUI();
        }

        // only allow one at a time to be selected
        this.firstChooser.setMultiSelectionEnabled(false);
        this.firstChooser.setDialogTitle(ReBu.grbGet(lookupStrings[13]));

        // set default directory
        curFilePath = (String)firstCombo.getSelectedItem();
        // The start directory is the parent of the current combo text. A missing file produces
        // only a status message, and its parent is still used if it exists; for example,
        // /data/old.txt gone but /data present opens in /data.
        if (curFilePath != null && curFilePath.length() > 0) {
           file = null;
           file = new File(curFilePath);
           if (!file.exists()) {
               app.statusLabel.setText(MessageFormat.format(ReBu.grbGet(lookupStrings[10]),
                                                  new Object[] {curFilePath}));
               // paintImmediately repaints the label synchronously, so the message shows before
               // the modal chooser takes over the event thread.
               app.statusLabel.paintImmediately(0, 0, app.statusLabel.getWidth(), app.statusLabel.getHeight());
           }
           curDir = file.getParent();
           if (curDir != null) {
              file = null;
              file = new File(curDir);
              if (file.exists())
                 this.firstChooser.setCurrentDirectory(file);
           }
        }
        // app.fileDialogSize is written after every chooser run, whatever the kind, so the first
        // and second choosers reopen at the last size; a null size or zero width is ignored.
        if (app.fileDialogSize != null && app.fileDialogSize.width > 0) {
           this.firstChooser.setPreferredSize(app.fileDialogSize);
        }
        // get rid of previous set filters
        this.firstChooser.resetChoosableFileFilters();
        // add new filter patterns, all but the first and the current one
        for (int j = 1; j < app.fileTypeNames.size(); j++) {
           // The loop starts at 1, so index 0 is never built here; the current type is skipped
           // because it is built and made the active filter after the loop.
           if (j == app.fileTypeIndex && vad)
              continue;
           description = (String)app.fileTypeNames.elementAt(j);
           pattern = (String)app.fileTypeExtensions.elementAt(j);
           patterns = new String[50];
           pos = 0;
           cnt = 0;
           // Splits the extension string at dots. Each piece runs from a dot up to, but not
           // including, the character just before the next dot, and the last piece runs to the
           // end. With dots at positions 1 and 5 the pieces are characters 1 to 3 and 5 to the
           // end. A string with no dot leaves patterns[0] null, which the loop below skips; at
           // most 50 pieces fit.
           while (pos >= 0) {
              pos2 = pattern.indexOf('.', pos);
              pos = pattern.indexOf('.', pos2 + 1);
              if (pos2 >= 0) {
                 if (pos > 0) {
                    patterns[cnt] = pattern.substring(pos2, pos - 1);
                    if (!vad)
                       patterns[cnt] = pattern.substring(pos2);
                 }
                 else // just one pattern
                    patterns[cnt] = pattern.substring(pos2);
              }
              cnt++;
              if (!vad)
                 break;
           }
           filter = new ExtFileFilter(app);
           for (int k = 0; k < cnt; k++) {
              if (patterns[k] == null)
                 continue;
              // substring(1) drops the leading dot, so the piece .txt becomes the extension txt.
              filter.addExtension(patterns[k].substring(1, patterns[k].length()));
           }
           if (pattern != null) {
              filter.setDescription(description +
                                    lookupStrings[5] + pattern + "");
              this.firstChooser.addChoosableFileFilter(filter);
           }
           if (!vad)
              break;
        } // while not end of list

        // set current filter
        if (app.fileTypeIndex == 0) {
            // Type index 0 selects the chooser's built-in accept-all filter instead of a built
            // one.
            this.firstChooser.setFileFilter(this.firstChooser.getAcceptAllFileFilter());
        }
        else {
           // Rebuilds the current type's filter with the same splitting but without the dot guard,
           // so this type's extension string needs at least one dot.
           pos = app.fileTypeIndex;
           description = (String)app.fileTypeNames.elementAt(pos);
           pattern = (String)app.fileTypeExtensions.elementAt(pos);
           patterns = new String[50];
           pos = 0;
           cnt = 0;
           while (pos >= 0) {
              pos2 = pattern.indexOf('.', pos);
              pos = pattern.indexOf('.', pos2 + 1);
              if (pos > 0) {
                 patterns[cnt] = pattern.substring(pos2, pos - 1);
                 if (!vad)
                    patterns[cnt] = pattern.substring(pos2);
              }
              else // just one pattern
                 patterns[cnt] = pattern.substring(pos2);
              cnt++;
              if (!vad)
                 break;
           }
           filter = new ExtFileFilter(app);
           for (int k = 0; k < cnt; k++) {
              filter.addExtension(patterns[k].substring(1, patterns[k].length()));
           }
           filter.setDescription(description +
                                 lookupStrings[5] + pattern + "");
           this.firstChooser.setFileFilter(filter);
        }
        // Preselects only the name: /tmp/a.txt becomes a.txt, and the folder comes from the
        // current directory set above.
        curFilePath = (String)firstCombo.getSelectedItem();
        if (curFilePath != null) {
           curDir = (new File(curFilePath)).getPath();
           if (curDir != null) {
              file = null;
              file = new File(curDir);
              newPath = file.getName();
              file = null;
           }
           else
              newPath = curFilePath;
           file = new File(newPath);
           this.firstChooser.setSelectedFile(file);
        }
        // Blocks until the chooser closes; the chooser's size is saved for the next one even if
        // the user cancels.
        ret = this.firstChooser.showOpenDialog(this.owner);
        app.fileDialogSize = this.firstChooser.getSize();
        // On cancel or error the combo is left as it was and a status message is shown.
        if (ret !=  JFileChooser.APPROVE_OPTION) {
           file = null;
           app.statusLabel.setText(ReBu.grbGet(lookupStrings[11]));
           return;
         }
        if ( this.firstChooser.getSelectedFile() == null) {
           file = null;
           app.statusLabel.setText(ReBu.grbGet(lookupStrings[12]));
           return;
        }
        else {
           file = null;
           // Only the combo text is updated; firstFilePath is not touched here.
           this.firstCombo.setSelectedItem(this.firstChooser.getSelectedFile().getPath());
        } // if approval chosen
      }
   } // chooseFirstFile

   /**
    * Runs a native AWT FileDialog for the first file. A new dialog is created on every call and
    * disposed after use.
    */
   private void chooseFirstFileAwt() {
      int pos = 0, pos2, cnt = 0;
      String[] patterns = new String[50];
      String pattern, description;
      File file = null;
      String curDir, curFilePath, newPath;
      Rectangle dialogBounds = null;
      Point loc = null;
      boolean vad = true;

      // The same window fallback supplies the bounds used further down to place the dialog 40
      // pixels right of and 80 below that window's corner; with neither window present the dialog
      // keeps its default position.
      if (app.primaryWindow != null)
         dialogBounds = app.primaryWindow.getBounds();
      else if (app.secondaryWindow != null)
         dialogBounds = app.secondaryWindow.getBounds();
      if (app.primaryWindow != null)
         this.firstAwtDialog = new FileDialog(app.primaryWindow);
      else if (app.secondaryWindow != null)
         this.firstAwtDialog = new FileDialog(app.secondaryWindow);
      else
         this.firstAwtDialog = new FileDialog(this.owner);
      if (app.guiLocale != null)
         this.firstAwtDialog.setLocale(app.guiLocale);

      // get rid of previous set filters: none
      this.firstAwtDialog.setFilenameFilter(null);

      // LOAD mode makes this an open dialog; app.fileStatus is cleared before the run.
      this.firstAwtDialog.setMode(FileDialog.LOAD);
      app.fileStatus = null;

      this.firstAwtDialog.setTitle(ReBu.grbGet(lookupStrings[13]));

      // set default directory
      curFilePath = (String)firstCombo.getSelectedItem();
      // Same start-directory rule as the Swing branch, passed here as a string.
      if (curFilePath != null && curFilePath.length() > 0) {
         file = null;
         file = new File(curFilePath);
         if (!file.exists()) {
            app.statusLabel.setText(MessageFormat.format(ReBu.grbGet(lookupStrings[10]),
                                               new Object[] {curFilePath}));
            app.statusLabel.paintImmediately(0, 0, app.statusLabel.getWidth(), app.statusLabel.getHeight());
         }
         curDir = file.getParent();
         if (curDir != null) {
            file = null;
            file = new File(curDir);
            if (file.exists())
               this.firstAwtDialog.setDirectory(curDir);
         }
      }
      // Only the current type gets a filter here, and type 0 leaves the dialog unfiltered. The
      // pieces keep their leading dot and are passed to SuffixFilenameFilter together with their
      // count.
      if (app.fileTypeIndex != 0) {
         pos = app.fileTypeIndex;
         description = (String)app.fileTypeNames.elementAt(pos);
         pattern = (String)app.fileTypeExtensions.elementAt(pos);
         patterns = new String[50];
         pos = 0;
         cnt = 0;
         while (pos >= 0) {
            pos2 = pattern.indexOf('.', pos);
            pos = pattern.indexOf('.', pos2 + 1);
            if (pos > 0) {
               patterns[cnt] = pattern.substring(pos2, pos - 1);
               if (!vad)
                  patterns[cnt] = pattern.substring(pos2);
            }
            else // just one pattern
               patterns[cnt] = pattern.substring(pos2);
            cnt++;
            if (!vad)
               break;
         }
         SuffixFilenameFilter filter = new SuffixFilenameFilter(this,
                                                                cnt,
                                                                patterns);
         this.firstAwtDialog.setFilenameFilter(filter);
      }
      curFilePath = (String)firstCombo.getSelectedItem();
      if (curFilePath != null) {
         curDir = (new File(curFilePath)).getPath();
         if (curDir != null) {
            file = null;
            file = new File(curDir);
            newPath = file.getName();
            file = null;
         }
         else
            newPath = curFilePath;
         this.firstAwtDialog.setFile(newPath);
      }

      /* Move dialog to location of parent */
      if (dialogBounds != null) {
         loc = new Point();
         loc.setLocation(dialogBounds.x + 40, dialogBounds.y + 80);
         this.firstAwtDialog.setLocation(loc);
      }

      // toFront and always-on-top keep the dialog above the application windows. FileDialog is
      // modal by default, so show blocks until the user closes it.
      this.firstAwtDialog.toFront();
      this.firstAwtDialog.setAlwaysOnTop(true);
      this.firstAwtDialog.show();
      app.fileDialogSize = this.firstAwtDialog.getSize();
      // null is returned if Cancel is hit
      curDir = this.firstAwtDialog.getDirectory();
      // The dialog is disposed only after its result has been read into local variables.
      newPath = this.firstAwtDialog.getFile();
      this.firstAwtDialog.dispose();
      // The result is the directory and the name joined with no separator added, which relies on
      // getDirectory ending in one: /tmp/ and a.txt give /tmp/a.txt. Empty parts give their own
      // status message.
      if (curDir == null || newPath == null) { // user hit cancel
         app.statusLabel.setText(ReBu.grbGet(lookupStrings[11]));
      }
      else if (curDir.length() == 0 || newPath.length() == 0) {
         app.statusLabel.setText(ReBu.grbGet(lookupStrings[12]));
      }
      else {
         this.firstCombo.setSelectedItem(curDir + newPath);
      }
   } // chooseFirstFileAwt

   /**
    * Runs an XFileDialog for the first file and puts every file type into it as a filter. Other
    * classes reach it through runFirstFileX.
    */
   private void chooseFirstFileX() {
      int pos = 0, pos2, cnt = 0;
      String[] patterns = new String[50];
      String pattern, description;
      File file = null;
      String curDir, curFilePath, newPath;
      Rectangle dialogBounds = null;
      ArrayList<String> filterv = null;
      boolean vad = true;

      if (app.primaryWindow != null)
         dialogBounds = app.primaryWindow.getBounds();
      else if (app.secondaryWindow != null)
         dialogBounds = app.secondaryWindow.getBounds();
      // The trace level is reset before the dialog for this run is created.
      XFileDialog.setTraceLevel(0);
      if (app.primaryWindow != null)
         this.firstXDialog = new XFileDialog(app.primaryWindow);
      else if (app.secondaryWindow != null)
         this.firstXDialog = new XFileDialog(app.secondaryWindow);
      else
         this.firstXDialog = new XFileDialog(this.owner);

      app.fileStatus = null;

      this.firstXDialog.setTitle(ReBu.grbGet(lookupStrings[13]));

      // set default directory
      curFilePath = (String)firstCombo.getSelectedItem();
      if (curFilePath != null && curFilePath.length() > 0) {
         file = null;
         file = new File(curFilePath);
         if (!file.exists()) {
            app.statusLabel.setText(MessageFormat.format(ReBu.grbGet(lookupStrings[10]),
                                               new Object[] {curFilePath}));
            app.statusLabel.paintImmediately(0, 0, app.statusLabel.getWidth(), app.statusLabel.getHeight());
         }
         curDir = file.getParent();
         if (curDir != null) {
            file = null;
            file = new File(curDir);
            if (file.exists())
               this.firstXDialog.setDirectory(curDir);
         }
      }
      // The current filter is added first
      file = null;
      // Unlike the Swing and AWT variants, the pieces here start after the dot, so .txt becomes
      // txt, and every piece is collected into filterv for ExtensionsFilter.
      if (app.fileTypeIndex != 0) {
         pos = app.fileTypeIndex;
         description = (String)app.fileTypeNames.elementAt(pos);
         pattern = (String)app.fileTypeExtensions.elementAt(pos);
         patterns = new String[50];
         pos = 0;
         cnt = 0;
         filterv = new ArrayList<String>();
         while (pos >= 0) {
            pos2 = pattern.indexOf('.', pos);
            pos = pattern.indexOf('.', pos2 + 1);
            if (pos > 0) {
               patterns[cnt] = pattern.substring(pos2 + 1, pos - 1);
               if (!vad)
                  patterns[cnt] = pattern.substring(pos2 + 1);
            }
            else // just one pattern
               patterns[cnt] = pattern.substring(pos2 + 1);
            filterv.add(patterns[cnt]);
            cnt++;
            if (!vad)
               break;
         }
         ExtensionsFilter filter = new ExtensionsFilter(description, filterv);
         this.firstXDialog.addFilters(new ExtensionsFilter[] {filter});
      }
      /* Add all filters except for current filter */
      for (int i = 0; i < app.fileTypeNames.size(); i++) {
          // Order example: with four types and current type 2, filters are added as 2, 0, 1, 3;
          // with current type 0 the block above is skipped and the order is 0, 1, 2, 3.
          if (app.fileTypeIndex != 0 && app.fileTypeIndex == i)
              continue;
          description = null;
          pattern = null;
          description = (String)app.fileTypeNames.elementAt(i);
          pattern = (String)app.fileTypeExtensions.elementAt(i);
          // Type 0 takes its pattern and description from lookup entries 14 and 15 instead of the
          // type tables.
          if (i == 0) {
             pattern = lookupStrings[14];
          }
          if (i == 0) {
             description = lookupStrings[15];
          }
          patterns = new String[50];
          pos = 0;
          cnt = 0;
          filterv = new ArrayList<String>();
          while (pos >= 0) {
              pos2 = pattern.indexOf('.', pos);
              pos = pattern.indexOf('.', pos2 + 1);
              if (pos > 0) {
                  patterns[cnt] = pattern.substring(pos2 + 1, pos - 1);
                  if (!vad)
                      patterns[cnt] = pattern.substring(pos2 + 1);
              }
              else // just one pattern
                  patterns[cnt] = pattern.substring(pos2 + 1);
              filterv.add(patterns[cnt]);
              cnt++;
              if (!vad)
                  break;
          }
          ExtensionsFilter newFilt = new ExtensionsFilter(description, filterv);
          this.firstXDialog.addFilters(new ExtensionsFilter[] {newFilt});
          if (!vad)
              break;
      } // for each filter
      // fill in file name
      curFilePath = (String)this.firstCombo.getSelectedItem();
      // As in the other variants, only the last name part of the combo text is preset.
      if (curFilePath != null) {
         curDir = (new File(curFilePath)).getPath();
         if (curDir != null) {
            file = null;
            file = new File(curDir);
            newPath = file.getName();
            file = null;
         }
         else
            newPath = curFilePath;
         this.firstXDialog.setFile(newPath);
      }

      // The chosen name and directory are read back and the dialog disposed before the result is
      // checked.
      newPath = this.firstXDialog.getFile();
      curDir = this.firstXDialog.getDirectory();
      this.firstXDialog.dispose();
      // null is returned if Cancel is hit
      if (curDir == null || newPath == null) { // user hit cancel
         app.statusLabel.setText(ReBu.grbGet(lookupStrings[11]));
      }
      else if (curDir.length() == 0 || newPath.length() == 0) {
         app.statusLabel.setText(ReBu.grbGet(lookupStrings[12]));
      }
      else {
         // Joined like the AWT result, so the directory is expected to end in a separator.
         this.firstCombo.setSelectedItem(curDir + newPath);
      }
   } // chooseFirstFileX

   /**
    * Counterpart of chooseFirstFile for the second combo, with its own chooser, title and status
    * entries. Unlike the first, its Swing branch clears app.fileStatus.
    */
   private void chooseSecondFile() {
      String curFilePath = null, curDir = null, newPath = null;
      int ret;
      String[] patterns = new String[50];
      String pattern, description;
      int pos = 0, pos2, cnt = 0;
      File file = null;
      ExtFileFilter filter = null;
      boolean vad = true;

      // There are three different choosers available for the 2nd file:
      // 1) a separate thread running the XFileDialog
      // 2) FileDialog - Java AWT class
      // 3) JFileChooser - Java Swing class, the default
      if (app.platformName.startsWith(lookupStrings[4])) {
         SecondFileThread secondFileThread = new SecondFileThread(this);
         secondFileThread.start(); // start thread
      }
      else if (app.platformName.startsWith(lookupStrings[7])) {
         chooseSecondFileAwt();
      }
      else if (app.platformName.startsWith(lookupStrings[6])) {
        chooseSecondFileAwt();
      }
      else { // default is JFileChooser
        // Kept apart from firstChooser, so each combo's chooser keeps its own last state.
        if (this.secondChooser == null)
            this.secondChooser = new JFileChooser();
        if (app.guiLocale != null) {
           this.secondChooser.setLocale(app.guiLocale);
           this.secondChooser.updateUI();
        }

        // only allow one at a time to be selected
        app.fileStatus = null;
        this.secondChooser.setMultiSelectionEnabled(false);
        this.secondChooser.setDialogTitle(ReBu.grbGet(lookupStrings[1]));

        // set default directory
        curFilePath = (String)secondCombo.getSelectedItem();
        // Same start-directory rule as the first chooser, with the second file's missing-file
        // message.
        if (curFilePath != null && curFilePath.length() > 0) {
           file = null;
           file = new File(curFilePath);
           if (!file.exists()) {
               app.statusLabel.setText(MessageFormat.format(ReBu.grbGet(lookupStrings[0]),
                                                  new Object[] {curFilePath}));
               app.statusLabel.paintImmediately(0, 0, app.statusLabel.getWidth(), app.statusLabel.getHeight());
           }
           curDir = file.getParent();
           if (curDir != null) {
              file = null;
              file = new File(curDir);
              if (file.exists())
                 this.secondChooser.setCurrentDirectory(file);
           }
        }
        // Shares app.fileDialogSize with the first chooser, so resizing one carries over to the
        // other.
        if (app.fileDialogSize != null && app.fileDialogSize.width > 0) {
           this.secondChooser.setPreferredSize(app.fileDialogSize);
        }

        // get rid of previous set filters
        this.secondChooser.resetChoosableFileFilters();
        // add new filter patterns, all but the first and the current one
        for(int j = 1; j < app.fileTypeNames.size(); j++) {
           // Same filter building as chooseFirstFile: index 0 is left out and the current type is
           // skipped here, then added below as the active filter.
           if (j == app.fileTypeIndex && vad)
              continue;
           description = (String)app.fileTypeNames.elementAt(j);
           pattern = (String)app.fileTypeExtensions.elementAt(j);
           patterns = new String[50];
           pos = 0;
           cnt = 0;
           while(pos >= 0) {
              pos2 = pattern.indexOf('.', pos);
              pos = pattern.indexOf('.', pos2 + 1);
              if (pos2 >= 0) {
                  if (pos > 0) {
                     patterns[cnt] = pattern.substring(pos2, pos - 1);
                     if (!vad)
                        patterns[cnt] = pattern.substring(pos2);
                  }
                  else // just one pattern
                    patterns[cnt] = pattern.substring(pos2);
              }
              cnt++;
              if (!vad)
                 break;
           }
           filter = new ExtFileFilter(app);
           for (int k = 0; k < cnt; k++) {
                if (patterns[k] == null)
                   continue;
              filter.addExtension(patterns[k].substring(1, patterns[k].length()));
           }
           if (pattern != null) {
              filter.setDescription(description + lookupStrings[5] + pattern + "");
              this.secondChooser.addChoosableFileFilter(filter);
           }
           if (!vad)
              break;
        } // while not end of list

        // Type 0 maps to the accept-all filter, as for the first file.
        if (app.fileTypeIndex == 0) {
           this.secondChooser.setFileFilter(this.secondChooser.getAcceptAllFileFilter());
        }
        else {
           pos = app.fileTypeIndex;
           description = (String)app.fileTypeNames.elementAt(pos);
           pattern = (String)app.fileTypeExtensions.elementAt(pos);
           patterns = new String[50];
           pos = 0;
           cnt = 0;
           while(pos >= 0) {
              pos2 = pattern.indexOf('.', pos);
              pos = pattern.indexOf('.', pos2 + 1);
              if (pos > 0) {
                  patterns[cnt] = pattern.substring(pos2, pos - 1);
                  if (!vad)
                     patterns[cnt] = pattern.substring(pos2);
              }
              else // just one pattern
                  patterns[cnt] = pattern.substring(pos2);
              cnt++;
              if (!vad)
                 break;
           }
           filter = new ExtFileFilter(app);
           for (int k = 0; k < cnt; k++) {
                filter.addExtension(patterns[k].substring(1, patterns[k].length()));
           }
           filter.setDescription(description + lookupStrings[5] + pattern + "");
           this.secondChooser.setFileFilter(filter);
        }
        // set default name
        curFilePath = (String)secondCombo.getSelectedItem();
        // Preselects the name part only, as in chooseFirstFile.
        if (curFilePath != null) {
           curDir = (new File(curFilePath)).getPath();
           if (curDir != null) {
              file = null;
              file = new File(curDir);
              newPath = file.getName();
              file = null;
           }
           else
              newPath = curFilePath;
           file = new File(newPath);
           this.secondChooser.setSelectedFile(file);
        }
        // Blocks until closed; the size is saved even on cancel.
        ret = this.secondChooser.showOpenDialog(this.owner);
        app.fileDialogSize = this.secondChooser.getSize();
        if (ret !=  JFileChooser.APPROVE_OPTION) {
           file = null;
           app.statusLabel.setText(ReBu.grbGet(lookupStrings[3]));
           return;
         }
        if ( this.secondChooser.getSelectedFile() == null) {
           file = null;
           app.statusLabel.setText(ReBu.grbGet(lookupStrings[2]));
           return;
        }
        else {
           file = null;
           // Only the combo changes; secondFilePath is set elsewhere, through setSecondPathOf.
           this.secondCombo.setSelectedItem(this.secondChooser.getSelectedFile().getPath());
        } // if approval chosen
      }
   } // chooseSecondFile

   /**
    * Counterpart of chooseFirstFileAwt for the second combo: a new modal FileDialog per call, the
    * same window fallback and the same result handling.
    */
   private void chooseSecondFileAwt() {
      int pos = 0, pos2, cnt = 0;
      String[] patterns = new String[50];
      String pattern, description;
      File file = null;
      String curDir, curFilePath, newPath;
      Rectangle dialogBounds = null;
      boolean vad = true;

      if (app.primaryWindow != null)
         dialogBounds = app.primaryWindow.getBounds();
      else if (app.secondaryWindow != null)
         dialogBounds = app.secondaryWindow.getBounds();
      if (app.primaryWindow != null)
         this.secondAwtDialog = new FileDialog(app.primaryWindow);
      else if (app.secondaryWindow != null)
         this.secondAwtDialog = new FileDialog(app.secondaryWindow);
      else
         this.secondAwtDialog = new FileDialog(this.owner);
      // get rid of previous set filters: none
      this.secondAwtDialog.setFilenameFilter(null);

      // set mode
      this.secondAwtDialog.setMode(FileDialog.LOAD);
      if (app.guiLocale != null)
         this.secondAwtDialog.setLocale(app.guiLocale);

      // app.fileStatus is cleared before the dialog runs, as in the first AWT variant.
      app.fileStatus = null;
      this.secondAwtDialog.setTitle(ReBu.grbGet(lookupStrings[1]));

      // set default directory
      curFilePath = (String)secondCombo.getSelectedItem();
      if (curFilePath != null && curFilePath.length() > 0) {
         file = null;
         file = new File(curFilePath);
         if (!file.exists()) {
             app.statusLabel.setText(MessageFormat.format(ReBu.grbGet(lookupStrings[0]),
                                                new Object[] {curFilePath}));
            app.statusLabel.paintImmediately(0, 0, app.statusLabel.getWidth(), app.statusLabel.getHeight());
         }
         curDir = file.getParent();
         if (curDir != null) {
            file = null;
            file = new File(curDir);
            if (file.exists())
               this.secondAwtDialog.setDirectory(curDir);
         }
      }

      // Builds the current type's filter with leading dots kept, as in chooseFirstFileAwt.
      if (app.fileTypeIndex != 0) {
         pos = app.fileTypeIndex;
         description = (String)app.fileTypeNames.elementAt(pos);
         pattern = (String)app.fileTypeExtensions.elementAt(pos);
         patterns = new String[50];
         pos = 0;
         cnt = 0;
         while(pos >= 0) {
            pos2 = pattern.indexOf('.', pos);
            pos = pattern.indexOf('.', pos2 + 1);
            if (pos > 0) {
                patterns[cnt] = pattern.substring(pos2, pos - 1);
                if (!vad)
                   patterns[cnt] = pattern.substring(pos2);
            }
            else // just one pattern
                patterns[cnt] = pattern.substring(pos2);
            cnt++;
            if (!vad)
               break;
         }
         SuffixFilenameFilter filter = new SuffixFilenameFilter(this,
                                                                  cnt,
                                                                  patterns);
         this.secondAwtDialog.setFilenameFilter(filter);
      }
      // set default name
      curFilePath = (String)secondCombo.getSelectedItem();
      if (curFilePath != null) {
         curDir = (new File(curFilePath)).getPath();
         if (curDir != null) {
            file = null;
            file = new File(curDir);
            newPath = file.getName();
            file = null;
         }
         else
            newPath = curFilePath;
         this.secondAwtDialog.setFile(newPath);
      }

      /* Move dialog to location of parent */
      if (dialogBounds != null) {
         // Placed 40 right of and 80 below the parent window's corner, as for the first file.
         Point loc = new Point();
         loc.setLocation(dialogBounds.x + 40, dialogBounds.y + 80);
         this.secondAwtDialog.setLocation(loc);
      }

      this.secondAwtDialog.toFront();
      this.secondAwtDialog.setAlwaysOnTop(true);
      // Modal show blocks here until the user closes the dialog.
      this.secondAwtDialog.show();
      app.fileDialogSize = this.secondAwtDialog.getSize();
      curDir = this.secondAwtDialog.getDirectory();
      newPath = this.secondAwtDialog.getFile();
      this.secondAwtDialog.dispose();
      // null is returned if Cancel is hit
      if (curDir == null || newPath == null) { // user hit cancel
         app.statusLabel.setText(ReBu.grbGet(lookupStrings[3]));
      }
      else if (curDir.length() == 0 || newPath.length() == 0) {
         app.statusLabel.setText(ReBu.grbGet(lookupStrings[2]));
      }
      else {
         // Directory and name are joined directly, relying on the trailing separator of
         // getDirectory.
         this.secondCombo.setSelectedItem(curDir + newPath);
      }
   } // chooseSecondFileAwt

   /**
    * Counterpart of chooseFirstFileX for the second combo; reached from other classes through
    * runSecondFileX.
    */
   private void chooseSecondFileX() {
      int pos = 0, pos2, cnt = 0;
      String[] patterns = new String[50];
      String pattern, description;
      File file = null;
      String curDir, curFilePath, newPath;
      Rectangle dialogBounds = null;
      ArrayList<String> filterv = null;
      boolean vad = true;

      if (app.primaryWindow != null)
         dialogBounds = app.primaryWindow.getBounds();
      else if (app.secondaryWindow != null)
         dialogBounds = app.secondaryWindow.getBounds();
      XFileDialog.setTraceLevel(0);
      if (app.primaryWindow != null)
         this.secondXDialog = new XFileDialog(app.primaryWindow);
      else if (app.secondaryWindow != null)
         this.secondXDialog = new XFileDialog(app.secondaryWindow);
      else
         this.secondXDialog = new XFileDialog(this.owner);
      app.fileStatus = null;
      this.secondXDialog.setTitle(ReBu.grbGet(lookupStrings[1]));

      // set default directory
      curFilePath = (String)secondCombo.getSelectedItem();
      if (curFilePath != null && curFilePath.length() > 0) {
         file = null;
         file = new File(curFilePath);
         if (!file.exists()) {
             app.statusLabel.setText(MessageFormat.format(ReBu.grbGet(lookupStrings[0]),
                                                new Object[] {curFilePath}));
            app.statusLabel.paintImmediately(0, 0, app.statusLabel.getWidth(), app.statusLabel.getHeight());
         }
         curDir = file.getParent();
         if (curDir != null) {
            file = null;
            file = new File(curDir);
            if (file.exists())
               this.secondXDialog.setDirectory(curDir);
         }
      }

      // The current filter is added first
      file = null;
      if (app.fileTypeIndex != 0) {
         pos = app.fileTypeIndex;
         description = (String)app.fileTypeNames.elementAt(pos);
         pattern = (String)app.fileTypeExtensions.elementAt(pos);
         patterns = new String[50];
         pos = 0;
         cnt = 0;
         filterv = new ArrayList<String>();
         while(pos >= 0) {
             pos2 = pattern.indexOf('.', pos);
             pos = pattern.indexOf('.', pos2 + 1);
             if (pos > 0) {
                 patterns[cnt] = pattern.substring(pos2 + 1, pos - 1);
                 if (!vad)
                    patterns[cnt] = pattern.substring(pos2 + 1);
             }
             else // just one pattern
                 patterns[cnt] = pattern.substring(pos2 + 1);
             filterv.add(patterns[cnt]);
             cnt++;
             if (!vad)
                break;
         }
         ExtensionsFilter filter = new ExtensionsFilter(description, filterv);
         this.secondXDialog.addFilters(new ExtensionsFilter[] {filter});
      }

      /* Add all filters except for current filter */
      for (int i = 0; i < app.fileTypeNames.size(); i++) {
          // Same order as chooseFirstFileX: the current type first, then the rest by index, with
          // type 0 taking entries 14 and 15.
          if (app.fileTypeIndex != 0 && app.fileTypeIndex == i)
              continue;
          description = null;
          pattern = null;
          description = (String)app.fileTypeNames.elementAt(i);
          pattern = (String)app.fileTypeExtensions.elementAt(i);
          if (i == 0) {
             pattern = lookupStrings[14];
          }
          if (i == 0) {
             description = lookupStrings[15];
          }
          patterns = new String[50];
          pos = 0;
          cnt = 0;
          filterv = new ArrayList<String>();
          while (pos >= 0) {
              pos2 = pattern.indexOf('.', pos);
              pos = pattern.indexOf('.', pos2 + 1);
              if (pos > 0) {
                  patterns[cnt] = pattern.substring(pos2 + 1, pos - 1);
                  if (!vad)
                      patterns[cnt] = pattern.substring(pos2 + 1);
              }
              else // just one pattern
                  patterns[cnt] = pattern.substring(pos2 + 1);
              filterv.add(patterns[cnt]);
              cnt++;
              if (!vad)
                  break;
          }
          ExtensionsFilter newFilt = new ExtensionsFilter(description, filterv);
          this.secondXDialog.addFilters(new ExtensionsFilter[] {newFilt});
          if (!vad)
              break;
      } // for each filter
      // fill in file name
      curFilePath = (String)this.secondCombo.getSelectedItem();
      if (curFilePath != null) {
         curDir = (new File(curFilePath)).getPath();
         if (curDir != null) {
            file = null;
            file = new File(curDir);
            newPath = file.getName();
            file = null;
         }
         else
            newPath = curFilePath;
         this.secondXDialog.setFile(newPath);
      }

      // Name and directory are read back before the dialog is disposed; a null in either means
      // cancel.
      newPath = this.secondXDialog.getFile();
      curDir = this.secondXDialog.getDirectory();
      this.secondXDialog.dispose();
      // null is returned if Cancel is hit
      if (curDir == null || newPath == null) { // user hit cancel
         app.statusLabel.setText(ReBu.grbGet(lookupStrings[3]));
      }
      else if (curDir.length() == 0 || newPath.length() == 0) {
         app.statusLabel.setText(ReBu.grbGet(lookupStrings[2]));
      }
      else {
         // Written into the combo only; secondFilePath is left unchanged.
         this.secondCombo.setSelectedItem(curDir + newPath);
      }
   } // chooseSecondFileX

   // Package access for the dialog's helper classes

   static void runFirstFileX(FileComboDialog dialog) {
      // Runs the private X chooser on whatever thread calls this method.
      dialog.chooseFirstFileX();
   }

   static void runSecondFileX(FileComboDialog dialog) {
      dialog.chooseSecondFileX();
   }

   static void runChooseFirstFile(FileComboDialog dialog) {
      // Lets package classes start the first-file chooser dispatch, which picks the chooser
      // variant by platform prefix.
      dialog.chooseFirstFile();
   }

   static void runChooseSecondFile(FileComboDialog dialog) {
      dialog.chooseSecondFile();
   }

   static JComboBox firstComboOf(FileComboDialog dialog) {
      // Expose the combos so package classes can read or change the edited text.
      return dialog.firstCombo;
   }

   static JComboBox secondComboOf(FileComboDialog dialog) {
      return dialog.secondCombo;
   }

   static String setFirstPathOf(FileComboDialog dialog, String filePathName) {
      // Returns its argument, so a caller can store the path and use it in one expression.
      dialog.firstFilePath = filePathName;
      return filePathName;
   }

   /**
    * Reads the stored field directly, the same value get1stFilePath returns.
    */
   static String firstPathOf(FileComboDialog dialog) {
      return dialog.firstFilePath;
   }

   static DalsalioBD appOf(FileComboDialog dialog) {
      // Gives helper classes the application object for its status label, platform name and other
      // shared state.
      return dialog.app;
   }

   static String setSecondPathOf(FileComboDialog dialog, String filePathName) {
      // Same as setFirstPathOf, for the second path.
      dialog.secondFilePath = filePathName;
      return filePathName;
   }

   static String secondPathOf(FileComboDialog dialog) {
      return dialog.secondFilePath;
   }

   static Frame ownerOf(FileComboDialog dialog) {
      // Gives helper classes the parent frame that choosers open over.
      return dialog.owner;
   }

   static boolean setCompareHitOf(FileComboDialog dialog, boolean compareHit) {
      // Sets the flag read by getCompareHit and returns the value given.
      dialog.compareHit = compareHit;
      return compareHit;
   }
}
