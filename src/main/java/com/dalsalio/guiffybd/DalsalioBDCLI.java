/*
 * Starts the comparison window from a command line. mains splits one string into arguments for
 * main, and main calls launchApp unless an argument starts with stringTable[66]. launchApp sets
 * system properties and the look and feel, builds a JFrame around a DalsalioBD panel, and sizes
 * and places it from saved settings or defaults. It then applies the options in a second pass and
 * either shows a placeholder button or checks the two named files and queues the comparison on the
 * Swing event thread. Option prefixes, titles and resource names are read from stringTable, which
 * the static initializer fills and stringOf exposes within the package.
 */
package com.dalsalio.guiffybd;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileOutputStream;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class DalsalioBDCLI {
  /**
   * Null until launchApp runs; it then holds the property set built over the system properties.
   */
  static Properties sysProps = null;
  /**
   * Stays 0 until launchApp sets it to 1 before queuing EmptyStateTask, or to 7 before queuing
   * CompareStartTask.
   */
  static int loadStage = 0;
  /**
   * Created only on the path where no second file is named; it is then the panel's sole left
   * component.
   */
  static GradientButton emptyButton;
  /**mains
   * Splits a command line into arguments, keeping double-quoted parts together, and calls main.
   * @param line - The command line as one string.
   */
  public static void mains(String line) throws java.io.IOException {

    // aLen is the array size, k the scan index, argp the next slot to fill, and inQuote is 1 while
    // inside a double-quoted part.
    int aLen = 0, k = 0, argp = 0, inQuote = 0;
    int isplitter = 0;

    while (k < line.length()) {
      isplitter = isplitter + ((line.charAt(k) == ' ') ? 1 : 0);
      k++;
    }

    // One slot per space plus one, so consecutive spaces give empty arguments. Spaces inside
    // quotes are counted too, so those trailing slots stay null: a "b c" d counts 3 spaces, giving
    // 4 slots but only a, b c and d filled. main and launchApp skip null entries for this reason.
    aLen = isplitter + ((line.length() > 0) ? 1 : 0);

    String[] args = new String[aLen];


    // An empty line leaves k at 0, so main gets a zero-length array.
    if (k < 1) {
      main(args);
      return;
    }

    int validchar = 0;
    k = 0;

    while (k < line.length()) {
      // An unquoted space ends the current argument. If a quote follows, k steps onto it so the
      // next argument starts after the quote.
      if (line.charAt(k) == ' ' && inQuote == 0) {
        args[argp] = line.substring(validchar, k);
        if ((k + 1) < line.length() && line.charAt(k + 1) == '\"') {
          inQuote = 1; k++;
        }
        argp++;
        validchar = (k + 1);
      }
      else if (k == 0 && line.charAt(k) == '\"' && inQuote == 0) {
        inQuote = 1;
        validchar = (k + 1);
      }
      else if (line.charAt(k) == '\"' && inQuote == 1 && (k + 1) < line.length() && line.charAt(k + 1) == ' ') {
        inQuote = 0; k++; // step onto the space after the closing quote
        args[argp] = line.substring(validchar, k - 1);
        if ((k + 1) < line.length() && line.charAt(k + 1) == '\"') {
          inQuote = 1; k++;
        }
        argp++;
        validchar = (k + 1);
      }
      k++;
    }

    // The last argument runs from validchar to the end. For "x y" the line ends while still
    // quoted, so substring(1, 4) drops the trailing quote and gives x y.
    if (inQuote == 0)
      args[argp] = line.substring(validchar);
    else // drop the closing quote, if there is one
      args[argp] = line.substring(validchar, line.endsWith("\"") ? Math.max(validchar, k - 1) : k);

    main(args);
  }

  /**
   * Scans every argument first; if any one matches, nothing is launched and main returns.
   */
  public static void main(String[] args) throws java.io.IOException {
    boolean cmdlAuto = false;
    int a = 0;
    while (a < args.length) {
      // If arg is present..
      if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[66])) {
        cmdlAuto = true;
      }
      a++;
    }

    // Start the application unless that option was given
    if (!cmdlAuto)
      launchApp(args);
  }

  private static void launchApp(String[] args)
      throws java.io.IOException {


    // Initialize Properties
    sysProps = new Properties(System.getProperties());
    String o = sysProps.getProperty(DalsalioBDCLI.stringTable[13]);

    // When the property read into o matches this prefix, an extra entry is put into sysProps.
    // System.setProperties then makes that entry visible as a system property before a second
    // property is set directly.
    if (o.startsWith(DalsalioBDCLI.stringTable[50])) {
      sysProps.put(DalsalioBDCLI.stringTable[47], DalsalioBDCLI.stringTable[56]);
      System.setProperties(sysProps);
      System.setProperty(DalsalioBDCLI.stringTable[21], DalsalioBDCLI.stringTable[48]);
    }

    // Any failure to set a look and feel is only printed, and startup continues with whichever
    // look and feel was already active.
    try {
      // Look and feel class name, if one is set as a property
      String lF = sysProps.getProperty(DalsalioBDCLI.stringTable[39]);

      // If no look and feel is supplied as a property
      if (lF == null) {
        // With no property given, three outcomes depend on o: the system look and feel for one
        // prefix, the class named by stringTable[10] for four other prefixes, and the system look
        // and feel otherwise.
        if (o.startsWith(DalsalioBDCLI.stringTable[50]))
        {UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());}
        else if (o.startsWith(DalsalioBDCLI.stringTable[30]) ||
            o.startsWith(DalsalioBDCLI.stringTable[28]) ||
            o.startsWith(DalsalioBDCLI.stringTable[14]) ||
            o.startsWith(DalsalioBDCLI.stringTable[59]))
        {UIManager.setLookAndFeel(DalsalioBDCLI.stringTable[10]);}
        else UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } else {
        UIManager.setLookAndFeel(lF);
      }
    } catch (Exception e) {
      System.err.println(DalsalioBDCLI.stringTable[8] + e);
    }
    // Runs before the frame and panel are built; the error dialogs further down read their
    // messages through ReBu.grbGet.
    ReBu.grbOpn(DalsalioBDCLI.stringTable[46]);
    // Create a frame with the title
    JFrame frame = new JFrame(DalsalioBDCLI.stringTable[55]);
    DalsalioBD dalsalio = new DalsalioBD(frame, null, true, true);
    frame.setTitle(DalsalioBDCLI.stringTable[44]);
    // Defaults to false; the second pass can set it either way.
    dalsalio.no_Exit = false;

    // Set the icon
    Toolkit kit = Toolkit.getDefaultToolkit();
    Image img = kit.getImage(dalsalio.getClass().getResource(DalsalioBDCLI.stringTable[25]));
    frame.setIconImage(img);

    // Add an instance of ButtonActionHandler
    ButtonActionHandler bAH = new ButtonActionHandler(dalsalio);

    // First pass: only the db value and the file-dialog switch are read here, because they must be
    // known before SWT is chosen and layOutRacks runs below.
    int a = 0;
    boolean selectFileDialog = true;
    boolean useSWTDialog = false;

    while (a < args.length) {

      if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[57])) {
        // Keeps everything after the first 12 characters as the value.
        dalsalio.db = args[a].substring(12);
      }

      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[63])) {
        selectFileDialog = false;
      }

      a++;
    }

    useSWTDialog = false;
    // SWT stays off unless the option allows it and the named file is found
    if (selectFileDialog) {
      // SWT is enabled only when the property named by stringTable[53] contains stringTable[49]
      // and a file by that name exists; a relative name is resolved against the working directory.
      if (sysProps.getProperty(DalsalioBDCLI.stringTable[53]).indexOf(DalsalioBDCLI.stringTable[49]) > -1) {
        File detectSWTf = new File(DalsalioBDCLI.stringTable[49]);
        if (detectSWTf.exists())
          useSWTDialog = true;
      } else {
        useSWTDialog = false;
      }
    }
    else useSWTDialog = false;
    dalsalio.SWTOn = useSWTDialog;
    dalsalio.layOutRacks();
    frame.setTitle(DalsalioBDCLI.stringTable[44]);
    dalsalio.guifScroll_Bar.setVisible(false);
    dalsalio.togpScroll_Bar.setVisible(false);
    dalsalio.getSavedSettings(frame, dalsalio, false);
    dalsalio.makeDialogs(dalsalio);
    Rectangle scrRec2 = frame.getBounds();
    Dimension scrDim = frame.getToolkit().getScreenSize();
    // A null saved location means getSavedSettings found none, so default sizes are used and the
    // frame is centred. On a 1920x1080 screen the frame becomes 780x540 and is placed 570 right
    // and 270 down from the frame's earlier origin.
    if (dalsalio.O_frlocation == null) {
      // larger default size on big screens
      if (scrDim.width > 1000 && scrDim.height > 750) {
        dalsalio.O_guBounds.width = 774;
        dalsalio.O_guBounds.height = 366;
        dalsalio.O_frBounds.width = 780;
        dalsalio.O_frBounds.height = 540;
      }
      frame.setSize(dalsalio.O_frBounds.width, dalsalio.O_frBounds.height);
      dalsalio.setPreferredSize(new Dimension(dalsalio.O_guBounds.width, dalsalio.O_guBounds.height));
      frame.pack();
      frame.setLocation(scrRec2.x + (scrDim.width - dalsalio.O_frBounds.width) / 2,
          scrRec2.y + (scrDim.height - dalsalio.O_frBounds.height) / 2);
    }
    else {
      dalsalio.number_of_Screens = GraphicsEnvironment.
          getLocalGraphicsEnvironment().getScreenDevices().length;

      // The saved location is reused only if at least as many screen devices are present as when
      // it was saved. Otherwise the bounds are reset to 640x480, or 780x540 on screens over
      // 1000x750, and the frame is centred.
      if (dalsalio.number_of_Screens >= dalsalio.saved_number_of_Screens) {
        frame.setSize(dalsalio.O_frBounds.width, dalsalio.O_frBounds.height);

        dalsalio.setPreferredSize(new Dimension(dalsalio.O_guBounds.width, dalsalio.O_guBounds.height));

        frame.pack();

        // Set the location where it was saved
        frame.setLocation(dalsalio.O_frlocation);
      }
      else {
        dalsalio.O_guBounds.width = 632;
        dalsalio.O_guBounds.height = 316;
        dalsalio.O_frBounds.width = 640;
        dalsalio.O_frBounds.height = 480;
        frame.setSize(dalsalio.O_frBounds.width, dalsalio.O_frBounds.height);
        // larger default size on big screens
        if (scrDim.width > 1000 && scrDim.height > 750) {
          dalsalio.O_guBounds.width = 774;
          dalsalio.O_guBounds.height = 366;
          dalsalio.O_frBounds.width = 780;
          dalsalio.O_frBounds.height = 540;
        }
        dalsalio.setPreferredSize(new Dimension(dalsalio.O_guBounds.width, dalsalio.O_guBounds.height));
        frame.pack();
        frame.setLocation(scrRec2.x + (scrDim.width - dalsalio.O_frBounds.width) / 2,
            scrRec2.y + (scrDim.height - dalsalio.O_frBounds.height) / 2);
      }
    }
    // Closing the window does nothing by itself; every close goes through WindowCloseHandler.
    frame.setDefaultCloseOperation(frame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowCloseHandler(dalsalio, frame));

    dalsalio.doLazyInit();
    a = 0;

    // Loop through the command line arguments; each one is handled by the first matching option
    while (a < args.length) {

      if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[35])) {

        // The log file is created if it is missing, and System.err is then redirected to append to
        // it. Errors printed before this argument are processed still go to the original stream,
        // and failures are ignored.
        File logFile = new File(DalsalioBDCLI.stringTable[24]);

        if (!logFile.exists())
          try {
            logFile.createNewFile();
          }
          catch (IOException ioe) {
          }

        try {
          System.setErr(new PrintStream(new FileOutputStream(DalsalioBDCLI.stringTable[24], true)));
        }
        catch (IOException eee) {
        }
      }

      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[57])) {
        dalsalio.db = args[a].substring(12);
      }


      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[33])) {
        dalsalio.show_Char = false;
      }

      else if (args[a] != null && (args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[18]) ||
          args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[51]))) {
        dalsalio.show_Only = true;
        dalsalio.show_Text = false;
        dalsalio.show_When = false;
      }

      else if (args[a] != null && (args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[38]) ||
          args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[54]) )) {
        dalsalio.show_Text = true;
        dalsalio.show_When = true;
        dalsalio.show_Only = false;
        dalsalio.context = 128;
        // the number starting at the first digit, if any
        for (int i = 0; i < args[a].toLowerCase().length(); i++)
          if (Character.isDigit(args[a].toLowerCase().charAt(i))) {
            String c = args[a].toLowerCase().substring(i);
            try {
              dalsalio.whenAt = Integer.parseInt(c);
            }
            catch (Exception e) {
              dalsalio.whenAt = 128;
            }
            break;
          }
      }

      else if (args[a] != null && (args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[58]) ||
          args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[6]))) {
        dalsalio.show_Text = true;
        dalsalio.show_Only = false;
        dalsalio.context = 16;
        // the number starting at the first digit, if any
        for (int i = 0; i < args[a].toLowerCase().length(); i++)
          if (Character.isDigit(args[a].toLowerCase().charAt(i))) {
            String c = args[a].toLowerCase().substring(i);
            try {
              dalsalio.context = Integer.parseInt(c) * 16;
            }
            catch (Exception e) {
              dalsalio.context = 16;
            }
            break;
          }
      }

      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[5])) {
        dalsalio.no_Exit = true;
      }
      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[4])) {
        dalsalio.no_Exit = false;
      }

      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[0])) {
        dalsalio.split_View = false;
        dalsalio.vertSplit_Item.setEnabled(true);
        dalsalio.horizSplit_Item.setEnabled(true);
        dalsalio.noSplit_Item.setEnabled(false);
      }
      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[61])) {
        dalsalio.split_View = true;
        dalsalio.split_Vert = true;
        dalsalio.vertSplit_Item.setEnabled(false);
        dalsalio.horizSplit_Item.setEnabled(true);
        dalsalio.noSplit_Item.setEnabled(true);
      }
      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[3])) {
        dalsalio.split_View = true;
        dalsalio.split_Vert = false;
        dalsalio.vertSplit_Item.setEnabled(true);
        dalsalio.horizSplit_Item.setEnabled(false);
        dalsalio.noSplit_Item.setEnabled(true);
        dalsalio.setOrientation(dalsalio.VERTICAL_SPLIT);
      }

      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[34])) {
        dalsalio.allow_Compare_Files = false;
      }

      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[42])) {
        dalsalio.allow_saves = false;
      }


      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[17])) {
        // Drops the first three characters. The empty-string concatenation leaves the value
        // unchanged, and it becomes both the text and the tooltip of the first file button.
        dalsalio.p1s = "" + args[a].substring(3) + "";
        dalsalio.guiffir_But.setToolTipText(dalsalio.p1s);
        dalsalio.guiffir_But.setText(dalsalio.p1s);
      }
      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[1])) {
        dalsalio.p2s = "" + args[a].substring(3) + "";
        dalsalio.guifsec_But.setToolTipText(dalsalio.p2s);
        dalsalio.guifsec_But.setText(dalsalio.p2s);
      }


      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[26])) {
        dalsalio.split_View = true;
        dalsalio.split_Vert = true;
        dalsalio.guiftolb.setVisible(true);
        dalsalio.view_Tbar = true;

        dalsalio.guifsrak.setVisible(true);
        dalsalio.guiffrak.setVisible(true);

        dalsalio.asav_Sets_Prompt = true;
        dalsalio.asav_Sets_Quiet = false;

        dalsalio.O_frBounds = new Rectangle(600, 450);
        dalsalio.O_guBounds = new Rectangle(600, 350);

        dalsalio.guifScroll_Bar.setVisible(false);
        dalsalio.togpScroll_Bar.setVisible(false);

        frame.setSize(dalsalio.O_frBounds.width, dalsalio.O_frBounds.height);
        dalsalio.setPreferredSize(new Dimension(dalsalio.O_guBounds.width, dalsalio.O_guBounds.height));
        frame.pack();
        frame.setLocation(scrRec2.x + (scrDim.width - dalsalio.O_frBounds.width) / 2,
            scrRec2.y + (scrDim.height - dalsalio.O_frBounds.height) / 2);

      }


      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[29])) {
        // Writes to the same button as the p1s option, so whichever of the two comes later on the
        // command line sets the button text.
        dalsalio.h1s = args[a].substring(3);
        dalsalio.guiffir_But.setToolTipText(dalsalio.h1s);
        dalsalio.guiffir_But.setText(dalsalio.h1s);
      }
      else if (args[a] != null && args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[19])) {
        dalsalio.h2s = args[a].substring(3);
        dalsalio.guifsec_But.setToolTipText(dalsalio.h2s);
        dalsalio.guifsec_But.setText(dalsalio.h2s);
      }


      else if (args[a] != null && (args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[23]) ||
          args[a].toLowerCase().startsWith(DalsalioBDCLI.stringTable[32]) ||
          args[a].toLowerCase().startsWith(""))) {
        // The status line shows stringTable[55] followed by every argument joined with spaces. The
        // frame is then shown with the help page and launchApp ends, so no comparison starts.
        String rej = DalsalioBDCLI.stringTable[55];
        for (int i = 0; i < args.length; i++)
          rej += " " + args[i];
        dalsalio.statusLabel.setText(DalsalioBDCLI.stringTable[40] + rej);
        frame.setVisible(true);
        showHelpPage(dalsalio);
        return;
      }

      else if (args[a] != null && dalsalio.fir_fileName == null) {
        dalsalio.fir_fileName = args[a];
        dalsalio.fir_pathName = args[a];
      }
      else if (args[a] != null && dalsalio.sec_fileName == null) {
        dalsalio.sec_fileName = args[a];
        dalsalio.sec_pathName = args[a];
      }

      else if (args[a] != null) {
        // A third plain argument is rejected the same way as above, showing the full command line
        // and the help page.
        String rej = DalsalioBDCLI.stringTable[52];
        for (int i = 0; i < args.length; i++)
          rej += " " + args[i];
        dalsalio.statusLabel.setText(DalsalioBDCLI.stringTable[40] + rej);
        frame.setVisible(true);
        showHelpPage(dalsalio);
        return;
      }

      a++;
    }

    // Runs once, after all options have set the file names and button texts.
    dalsalio.format_Headers();


    // Registers reflected no-argument methods of the panel's class as handlers. Any failure, such
    // as a missing method, is printed and startup continues.
    if (o.startsWith(DalsalioBDCLI.stringTable[50])) {
      try {
        OSXAdapter.setAboutHandler(dalsalio,
            dalsalio.getClass().getDeclaredMethod(DalsalioBDCLI.stringTable[60],
                (Class[]) null));

        OSXAdapter.setQuitHandler(dalsalio,
            dalsalio.getClass().getDeclaredMethod("", (Class[]) null));

        OSXAdapter.setPreferencesHandler(null, null);
      }
      catch (Exception e) {
        System.err.println(DalsalioBDCLI.stringTable[45]);
        e.printStackTrace();
      }
    }

    // Only the second name is tested, so naming one file also leads here. The frame is not made
    // visible on this path; a 400x300 button fills the panel with no divider, and EmptyStateTask
    // is queued instead.
    if (dalsalio.sec_fileName == null) {

      dalsalio.guifScroll_Bar.setVisible(true);
      emptyButton = new GradientButton(
          new ImageIcon(dalsalio.getClass().getResource(DalsalioBDCLI.stringTable[64])));
      emptyButton.setGradient(dalsalio.dalsalioMatchBackg, dalsalio.dalsalioMatchBackg);
      emptyButton.setText(DalsalioBDCLI.stringTable[9]);
      Font myFont = new Font(DalsalioBDCLI.stringTable[41], Font.BOLD | Font.ITALIC, 14);
      emptyButton.setFont(myFont);

      Dimension button_Dim = new Dimension(400, 300);
      emptyButton.setFocusPainted(false);
      emptyButton.setRolloverEnabled(false);
      emptyButton.addActionListener(bAH);
      emptyButton.setActionCommand(DalsalioBDCLI.stringTable[31]);
      emptyButton.setMaximumSize(button_Dim);
      emptyButton.setMinimumSize(button_Dim);
      emptyButton.setPreferredSize(button_Dim);

      emptyButton.setBackground(dalsalio.dalsalioMatchBackg);
      emptyButton.setForeground(dalsalio.dalsalioInserColor);

      emptyButton.setGBorder(UIManager.getColor(DalsalioBDCLI.stringTable[7]));

      dalsalio.setLeftComponent(emptyButton);
      dalsalio.setDividerSize(0);
      dalsalio.setRightComponent(null);

      loadStage = 1;
      SwingUtilities.invokeLater(new EmptyStateTask(frame, dalsalio));
      return;
    }
    frame.setVisible(true);

    // Relative names are joined to base_Path with path_Sep; both the file name and the path name
    // fields are updated so they agree.
    String newPathName = "";
    File daFirFile = new File(dalsalio.fir_fileName);
    if (!daFirFile.isAbsolute()) {
      newPathName = dalsalio.base_Path + dalsalio.path_Sep + dalsalio.fir_fileName;

      dalsalio.fir_fileName = newPathName;
      dalsalio.fir_pathName = newPathName;

      daFirFile = new File(dalsalio.fir_fileName);
    }

    File daSecFile = new File(dalsalio.sec_fileName);
    if (!daSecFile.isAbsolute()) {
      newPathName = dalsalio.base_Path + dalsalio.path_Sep + dalsalio.sec_fileName;

      dalsalio.sec_fileName = newPathName;
      dalsalio.sec_pathName = newPathName;

      daSecFile = new File(dalsalio.sec_fileName);
    }

    // Checks run in order: first file exists, first readable, second exists, second readable. Each
    // failure shows an error dialog, with the file name filled into the message pattern by
    // MessageFormat, and returns, leaving the frame open without a comparison.
    if (!daFirFile.exists()) {
      JOptionPane.showMessageDialog(frame,
          MessageFormat.format(ReBu.grbGet(DalsalioBDCLI.stringTable[12]), dalsalio.fir_fileName),
          ReBu.grbGet(DalsalioBDCLI.stringTable[16]), JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (!daFirFile.canRead()) {
      JOptionPane.showMessageDialog(frame,
          MessageFormat.format(ReBu.grbGet(DalsalioBDCLI.stringTable[22]), dalsalio.fir_fileName),
          ReBu.grbGet(DalsalioBDCLI.stringTable[16]), JOptionPane.ERROR_MESSAGE);
      return;
    }


    if (!daSecFile.exists()) {
      JOptionPane.showMessageDialog(frame,
          MessageFormat.format(ReBu.grbGet(DalsalioBDCLI.stringTable[15]), dalsalio.sec_fileName),
          ReBu.grbGet(DalsalioBDCLI.stringTable[16]), JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (!daSecFile.canRead()) {
      JOptionPane.showMessageDialog(frame,
          MessageFormat.format(ReBu.grbGet(DalsalioBDCLI.stringTable[11]), dalsalio.sec_fileName),
          ReBu.grbGet(DalsalioBDCLI.stringTable[16]), JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Undoes the zero divider and single component used by the empty and help states, then places
    // both panes and puts the divider in the middle.
    dalsalio.setDividerSize(dalsalio.divider_Size);
    dalsalio.setLeftComponent(dalsalio.fir_Pane);
    dalsalio.setRightComponent(dalsalio.sec_Pane);

    dalsalio.setDividerLocation(0.5);

    loadStage = 7;
    SwingUtilities.invokeLater(new CompareStartTask(dalsalio));
  }

  /**
   * Replaces the panel contents with the help resource in a read-only editor, with no divider and
   * both scroll bars hidden.
   */
  private static void showHelpPage(DalsalioBD pub_dalsalio) {
    JEditorPane helpPane = null;

    URL helpURL = pub_dalsalio.getClass().getResource(DalsalioBDCLI.stringTable[67]);
    try {
      // If the help resource cannot be read, the error is printed and the JVM exits with status 1.
      helpPane = new JEditorPane(helpURL);
    }
    catch (java.io.IOException ioe) {
      System.err.println(DalsalioBDCLI.stringTable[68] + ioe);
      System.exit(1);
    }
    helpPane.setEditable(false);
    JScrollPane scroller = new JScrollPane(helpPane);
    pub_dalsalio.setLeftComponent(scroller);
    pub_dalsalio.setDividerSize(0);
    pub_dalsalio.setRightComponent(null);
    pub_dalsalio.guifScroll_Bar.setVisible(false);
    pub_dalsalio.togpScroll_Bar.setVisible(false);
    return;
  }

  /** Package access to an entry of the decoded string table. */
  static String stringOf(int index) {
    // Valid indexes are 0 to 68; any other index throws ArrayIndexOutOfBoundsException.
    return stringTable[index];
  }

  /**
   * Filled once by the static initializer below, before any method of the class can run.
   */
  private static final String[] stringTable = new String[69];

  static {
    // Each entry is stored XOR-ed with a repeating five-value key and decoded here
    int[] key = new int[] {
        44, 4, 10, 37, 105
    };
    // Each of the 69 entries is decoded separately, and the key index restarts at 0 for every
    // entry.
    for (int n = 0; n < stringTable.length; n++) {
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; ++i) {
        chars[i] = (char) (chars[i] ^ key[i % key.length]);
      }
      // intern() makes equal entries share one String instance.
      stringTable[n] = new String(chars).intern();
    }
  }
}
