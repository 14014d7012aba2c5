package com.dalsalio.guiffybd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/**
 * The DalsalioBD window: compares two binary files and shows them as hex listings
 * with the differences marked.
 *
 * It is a split pane of two file panes (JGuifScroll), which share their scroll bars
 * and so scroll together; the left one lists the first file against the second, the
 * right one the second against the first. The one-pane view shows the first listing
 * in a JTogpScroll. Above the panes a header button names each file, and opens a
 * UseDialog to change it; below them the status rack carries the status line, the
 * wait panel of a running compare and the memory meter.
 */
public class DalsalioBD extends JSplitPane {

    /** The default listing font. */
    static Font DF_match = new Font(Font.MONOSPACED, Font.PLAIN, 12);

    /** The window being built, read by the scroll panes as they make their bars. */
    static DalsalioBD instance = null;

    /** Repaint requests that DelayedRepaintTask has still to count down. */
    static int pendingRepaints = 0;

    // Start-up options (DalsalioBDCLI)
    boolean no_Exit = false;
    String db = null;
    boolean SWTOn = false;
    boolean show_Char = true;
    boolean show_Only = false;
    boolean show_Text = false;
    boolean show_When = false;
    /**
     * In bytes, a multiple of 16 (rows of the listing).
     */
    int context = 16;
    int whenAt = 128;
    boolean split_View;
    boolean split_Vert;
    boolean view_Tbar = true;
    boolean allow_Compare_Files = true;
    boolean allow_saves = true;
    boolean asav_Sets_Prompt = false;
    boolean asav_Sets_Quiet = true;

    // The files and their headers
    String fir_fileName = null;
    String fir_pathName = null;
    String sec_fileName = null;
    String sec_pathName = null;
    String p1s = null;
    String p2s = null;
    String h1s = null;
    String h2s = null;
    String base_Path = new File("").getAbsolutePath();
    String path_Sep = File.separator;

    // Window bounds, saved between sessions
    Point O_frlocation = null;
    /**
     * Defaults, replaced by getSavedSettings when bounds were saved.
     */
    Rectangle O_frBounds = new Rectangle(640, 480);
    Rectangle O_guBounds = new Rectangle(632, 316);
    int number_of_Screens = 1;
    int saved_number_of_Screens = 1;
    int divider_Size;

    // Platform, file choosers and help (the dialogs)
    String platformName;
    String sc = "";
    String modeName = "";
    Locale guiLocale = null;
    JFrame primaryWindow;
    Frame secondaryWindow;
    Dimension fileDialogSize = null;
    Vector fileTypeNames = new Vector();
    Vector fileTypeExtensions = new Vector();
    int fileTypeIndex = 0;
    String fileStatus = null;
    HelpBroker helpBroker = null;
    Font dalsalioMatchfont = DF_match;
    Object savedUiFont = null;
    Object savedUiFontAlt = null;
    Color dalsalioMatchBackg = Color.white;
    Color dalsalioInserColor = Color.blue;

    // The panes and their bars
    JScrollBar guifScroll_Bar = new JScrollBar(JScrollBar.VERTICAL);
    JScrollBar togpScroll_Bar = new JScrollBar(JScrollBar.VERTICAL);
    JScrollBar horizontalBar = new JScrollBar(JScrollBar.HORIZONTAL);
    /**
     * Starts as the two-pane view's shared bar.
     */
    JScrollBar textScrollBar = guifScroll_Bar;
    JTextArea firstTextArea = new JTextArea();
    JTextArea secondTextArea = new JTextArea();
    JPanel firstTextPane = new JPanel(new BorderLayout());
    JPanel secondTextPane = new JPanel(new BorderLayout());
    JPanel textContainer = new JPanel(new BorderLayout());
    JPanel displayPanel = new JPanel(new BorderLayout());
    JGuifScroll fir_Pane;
    JGuifScroll sec_Pane;
    JSplitPane splitPane = this;
    Container mainContainer;

    // Racks, menus and the differences list
    JToolBar guiftolb = new JToolBar();
    JPanel guiffrak = new JPanel(new GridLayout(1, 2));
    JPanel guifsrak = new JPanel(new BorderLayout());
    JPanel waitPanel = new JPanel();
    JLabel statusLabel = new JLabel();
    JButton guiffir_But = new JButton();
    JButton guifsec_But = new JButton();
    JMenuItem vertSplit_Item = new JMenuItem();
    JMenuItem horizSplit_Item = new JMenuItem();
    JMenuItem noSplit_Item = new JMenuItem();
    JComboBox mrgList = new JComboBox();
    int mergeIndex = 0;
    int diffIndex = 0;
    int markIndex = 0;
    /**
     * Set on the event thread, read by the compare's worker thread.
     */
    volatile boolean cancelled = false;

    // The options button, the wait panel's bar and button, the meter, the one-pane view,
    // the offsets of the differences, and the dialogs
    JButton showButton = new JButton();
    JButton cancelButton = new JButton();
    JProgressBar bifBar = new JProgressBar();
    private JGuifMeter meter;
    private JTogpScroll togp_Pane;
    private Vector differences = new Vector();
    FileComboDialog fileComboDialog;
    UseDialog useDialog;
    ShowDialog showDialog;


    /**
     * Builds the window's parts for the frame; layOutRacks lays them into it.
     * The flags give the first view: two panes, side by side or one above the other.
     */
    public DalsalioBD(JFrame primaryWindow, Frame secondaryWindow, boolean split_View, boolean split_Vert) {
        // HORIZONTAL_SPLIT puts the panes side by side (split_Vert); VERTICAL_SPLIT stacks them.
        super(split_Vert ? HORIZONTAL_SPLIT : VERTICAL_SPLIT);
        // Set before the scroll panes are built, since they read it as they make their bars.
        instance = this;
        this.primaryWindow = primaryWindow;
        this.secondaryWindow = secondaryWindow;
        this.split_View = split_View;
        this.split_Vert = split_Vert;
        platformName = DalsalioBDCLI.sysProps.getProperty(DalsalioBDCLI.stringOf(13));
        // Kept so applyView can restore the divider after the one-pane view sets it to 0.
        divider_Size = getDividerSize();

        firstTextArea.setEditable(false);
        firstTextArea.setFont(dalsalioMatchfont);
        secondTextArea.setEditable(false);
        secondTextArea.setFont(dalsalioMatchfont);
        firstTextPane.add(firstTextArea);
        secondTextPane.add(secondTextArea);
        guifScroll_Bar.setUnitIncrement(16);
        togpScroll_Bar.setUnitIncrement(16);
        horizontalBar.setUnitIncrement(16);
        fir_Pane = new JGuifScroll(firstTextPane, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                   JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS, this);
        sec_Pane = new JGuifScroll(secondTextPane, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                   JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS, this);
        togp_Pane = new JTogpScroll(textContainer, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                    JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS, this);
        setLeftComponent(fir_Pane);
        setRightComponent(sec_Pane);
        setResizeWeight(0.5);

        // The scroll panes never hold the bars they share: they stand beside the panes.
        meter = new JGuifMeter(this);
        meter.setPreferredSize(new Dimension(12, 0));
        JPanel bars = new JPanel(new BorderLayout());
        bars.add(meter, BorderLayout.WEST);
        bars.add(guifScroll_Bar, BorderLayout.CENTER);
        bars.add(togpScroll_Bar, BorderLayout.EAST);
        // Hidden until applyView chooses the one-pane view.
        togpScroll_Bar.setVisible(false);
        displayPanel.add(this, BorderLayout.CENTER);
        displayPanel.add(bars, BorderLayout.EAST);
        displayPanel.add(horizontalBar, BorderLayout.SOUTH);

        // One handler serves every control; it tells them apart by event source.
        ButtonActionHandler handler = new ButtonActionHandler(this);
        guiffrak.add(guiffir_But);
        guiffrak.add(guifsec_But);
        guiffir_But.addActionListener(handler);
        guifsec_But.addActionListener(handler);

        guiftolb.add(showButton);
        guiftolb.add(mrgList);
        showButton.addActionListener(handler);
        mrgList.addActionListener(handler);
        vertSplit_Item.addActionListener(handler);
        horizSplit_Item.addActionListener(handler);
        noSplit_Item.addActionListener(handler);

        waitPanel.add(bifBar);
        waitPanel.add(cancelButton);
        cancelButton.addActionListener(handler);
        // Shown only while a compare runs.
        waitPanel.setVisible(false);
        MemoryMeter memoryMeter = new MemoryMeter();
        memoryMeter.setColumns(12);
        memoryMeter.setEditable(false);
        guifsrak.add(waitPanel, BorderLayout.WEST);
        guifsrak.add(statusLabel, BorderLayout.CENTER);
        guifsrak.add(memoryMeter, BorderLayout.EAST);
    }

    /** Lays out the racks in the frame: toolbar, file headers, panes, status; and the View menu. */
    void layOutRacks() {
        mainContainer = primaryWindow.getContentPane();
        mainContainer.setLayout(new BorderLayout());
        JPanel center = new JPanel(new BorderLayout());
        center.add(guiffrak, BorderLayout.NORTH);
        center.add(displayPanel, BorderLayout.CENTER);
        mainContainer.add(guiftolb, BorderLayout.NORTH);
        mainContainer.add(center, BorderLayout.CENTER);
        mainContainer.add(guifsrak, BorderLayout.SOUTH);
        guiftolb.setVisible(view_Tbar);

        JMenu viewMenu = new JMenu();
        viewMenu.add(vertSplit_Item);
        viewMenu.add(horizSplit_Item);
        viewMenu.add(noSplit_Item);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(viewMenu);
        primaryWindow.setJMenuBar(menuBar);
        enableViewItems();

        primaryWindow.addComponentListener(new ResizeAdapter(this));
    }

    /** Each View menu item is enabled unless its view is the one shown. */
    private void enableViewItems() {
        vertSplit_Item.setEnabled(!split_View || !split_Vert);
        horizSplit_Item.setEnabled(!split_View || split_Vert);
        noSplit_Item.setEnabled(split_View);
    }

    /** Reads the window bounds saved by the last quit, unless only the defaults are wanted. */
    void getSavedSettings(JFrame frame, DalsalioBD dalsalio, boolean defaultsOnly) {
        Preferences saved = Preferences.userNodeForPackage(DalsalioBD.class);
        // A width of 0 or less means no bounds were saved; the defaults stay.
        if (defaultsOnly || saved.getInt("frameWidth", 0) <= 0) return;
        dalsalio.O_frlocation = new Point(saved.getInt("frameX", 0), saved.getInt("frameY", 0));
        dalsalio.O_frBounds = new Rectangle(saved.getInt("frameWidth", 0), saved.getInt("frameHeight", 0));
        dalsalio.O_guBounds = new Rectangle(saved.getInt("paneWidth", 0), saved.getInt("paneHeight", 0));
        dalsalio.saved_number_of_Screens = saved.getInt("screens", 1);
    }

    /** Gets the dialogs ready: the file pair, the path of one file, and the listing options. */
    void makeDialogs(DalsalioBD dalsalio) {
        dalsalio.fileComboDialog = new FileComboDialog(dalsalio.primaryWindow, true, false, dalsalio);
        dalsalio.useDialog = new UseDialog(dalsalio.primaryWindow, true, dalsalio);
        dalsalio.showDialog = new ShowDialog(dalsalio.primaryWindow, true, dalsalio);
    }

    /** Runs the lazy initialization once the window is up. */
    void doLazyInit() {
        SwingUtilities.invokeLater(new LazyInitTask(this));
    }

    /** The help broker of the dialogs' help buttons. */
    void runLazyInit() {
        helpBroker = new DefaultHelpBroker();
    }

    /** Each header shows the header given for its file, else the name given, else the path. */
    void format_Headers() {
        // A given header wins over a given name, which wins over the path.
        guiffir_But.setText(h1s != null ? h1s : p1s != null ? p1s : fir_pathName);
        guiffir_But.setToolTipText(fir_pathName);
        guifsec_But.setText(h2s != null ? h2s : p2s != null ? p2s : sec_pathName);
        guifsec_But.setToolTipText(sec_pathName);
    }

    /** Re-lays out the racks, whose rows follow the window's width. */
    void reWrapBars(int stage) {
        guiftolb.revalidate();
        guiffrak.revalidate();
        guifsrak.revalidate();
    }

    void RePaint_Immed() {
        SwingUtilities.invokeLater(new DalsalioRepaintTask(this));
    }

    /** Progress of a running compare, in thousandths of the first file. */
    void setBifBarPos(int pos) {
        // The bar runs 0 to 1000, as listing sets it.
        bifBar.setValue(pos);
    }

    /** Shows the panes of the chosen view: two panes split as split_Vert says, or one. */
    void applyView() {
        if (split_View) {
            // A component has one parent, so adding firstTextArea here takes it out of the
            // one-pane container, and the reverse for the one-pane view.
            firstTextPane.add(firstTextArea);
            setOrientation(split_Vert ? HORIZONTAL_SPLIT : VERTICAL_SPLIT);
            setLeftComponent(fir_Pane);
            setRightComponent(sec_Pane);
            setDividerSize(divider_Size);
            setDividerLocation(0.5);
        }
        else {
            textContainer.add(firstTextArea);
            setLeftComponent(togp_Pane);
            setRightComponent(null);
            // The one-pane view has no divider.
            setDividerSize(0);
            SwingUtilities.invokeLater(new DividerScrollTask(this, this));
        }
        // Only one vertical bar shows at a time.
        guifScroll_Bar.setVisible(split_View);
        togpScroll_Bar.setVisible(!split_View);
        enableViewItems();
        // Counted so DelayedRepaintTask can count it down.
        pendingRepaints++;
        SwingUtilities.invokeLater(new DelayedRepaintTask(this, 0));
    }

    /**
     * Compares the two files and shows the listings; returns 0 when it ran, also when it
     * was cancelled. With checkOnly the first listing is made, not the second.
     */
    int compare(boolean checkOnly) {
        Vector marks = new Vector();
        String firstListing;
        // With checkOnly the second pane is emptied.
        String secondListing = "";
        try {
            firstListing = listing(fir_fileName, sec_fileName, marks);
            if (!checkOnly) secondListing = listing(sec_fileName, fir_fileName, new Vector());
        }
        catch (IOException e) {
            // A cancel comes here as an IOException from ListingWriter; it is not an error.
            if (cancelled) return 0;
            statusLabel.setText(e.getMessage() != null ? e.getMessage() : e.toString());
            waitPanel.setVisible(false);
            return 1;
        }

        firstTextArea.setText(firstListing);
        secondTextArea.setText(secondListing);
        differences = marks;
        diffIndex = 0;
        markIndex = 0;
        mergeIndex = 0;
        mrgList.removeAllItems();
        // Item 0 is blank; each mark, the start included, follows in order.
        mrgList.addItem("");
        Vector blocks = new Vector();
        try {
            for (int k = 0; k < marks.size(); k++) {
                int offset = ((Integer) marks.elementAt(k)).intValue();
                int line = firstTextArea.getLineOfOffset(offset);
                int end = firstTextArea.getLineEndOffset(line);
                mrgList.addItem(firstTextArea.getText(offset, end - offset).trim());
                // Mark 0 is the start of the text, not a difference, so it gets no block on the
                // meter.
                if (k == 0) continue;
                // A Position follows its place in the text if the document changes.
                blocks.addElement(firstTextArea.getDocument().createPosition(offset));
                blocks.addElement(Integer.valueOf(line));
                blocks.addElement(Integer.valueOf(line + 1));
                blocks.addElement(Integer.valueOf(0));
            }
        }
        catch (BadLocationException e) {
            // the marks are offsets of this text
        }
        meter.set1st(true);
        meter.setnumoflines(firstTextArea.getLineCount());
        meter.setDifBlocks(blocks);
        SwingUtilities.invokeLater(new MainRepaintTask(this));
        return 0;
    }

    /**
     * Lists the first file against the second: Biffy reads both and feeds a BiffWriter
     * that writes the listing text. marks gets the text offset of the start, then of
     * each difference.
     */
    private String listing(String firstName, String secondName, Vector marks) throws IOException {
        StringBuffer text = new StringBuffer();
        Biffy biffy = new Biffy();
        FileSource first = new FileSource(new File(firstName));
        try {
            FileSource second = new FileSource(new File(secondName));
            try {
                long firstLength = first.length();
                ListingWriter writer = new ListingWriter(biffy, text, marks, firstLength);
                writer.set1stFile(firstName);
                writer.set2ndFile(secondName);
                // Hex digits of the larger length plus one; for example, 128000 is 1f400, five
                // digits, so 6.
                writer.setNoDigs(Long.toHexString(Math.max(firstLength, second.length())).length() + 1);
                // The writer takes context in rows.
                writer.setShowOnly(show_Only, show_Text, context / 16, show_Char);
                writer.setPipeMode(false, text, this);
                bifBar.setMaximum(1000);
                bifBar.setValue(0);
                try {
                    biffy.compute(first, firstLength, second, second.length(), writer);
                }
                finally {
                    // The writer is closed even when compute throws, as on a cancel.
                    writer.close();
                }
            }
            finally {
                second.close();
            }
        }
        finally {
            first.close();
        }
        // A read error the writer noted surfaces only after both files are closed.
        if (biffy.excepMsg != null) throw new IOException(biffy.excepMsg);
        return text.toString();
    }

    /**
     * The BiffWriter of a listing: notes where each difference starts in the text, and
     * stops the compare once it is cancelled.
     */
    private final class ListingWriter extends BiffWriter {

        private final StringBuffer text;
        private final Vector marks;
        private final long firstLength;
        private long copiedTo = 0;

        ListingWriter(Biffy biffy, StringBuffer text, Vector marks, long firstLength) {
            super(null, biffy);
            this.text = text;
            this.marks = marks;
            this.firstLength = firstLength;
            // The first mark is the start of the text.
            marks.addElement(Integer.valueOf(0));
        }

        @Override
        public void addCopy(long pos, int len) throws IOException {
            // A cancel stops compute through this IOException, with no message.
            if (cancelled) throw new IOException();
            // A difference starts where data came before this copy or where the copy skips bytes
            // of the first file. Its mark is taken before super.addCopy adds this copy.
            if (dataCount > 0 || pos > copiedTo) marks.addElement(Integer.valueOf(text.length() + bbufi));
            super.addCopy(pos, len);
            // Copies move forward through the first file, so pos is never below copiedTo.
            copiedTo = pos + len;
        }

        @Override
        public void addData(byte b) throws IOException {
            if (cancelled) throw new IOException();
            super.addData(b);
        }

        @Override
        public void flush() throws IOException {
            // Trailing data, or an uncopied tail of the first file, is a last difference.
            if (dataCount > 0 || firstLength > copiedTo) marks.addElement(Integer.valueOf(text.length() + bbufi));
            super.flush();
        }
    }

    /** Goes to the difference after diffIndex, in the listing of the first file. */
    void Ndif_Action(String command) {
        // Index 0 is the start of the text, so the first call goes to the first difference; at the
        // last one nothing happens.
        if (diffIndex + 1 >= differences.size()) return;
        diffIndex++;
        markIndex = diffIndex;
        try {
            Rectangle r = firstTextArea.modelToView(((Integer) differences.elementAt(diffIndex)).intValue());
            if (r != null) {
                // A rectangle of the view's height from the difference brings its line to the top
                // when scrolling down.
                r.height = firstTextArea.getVisibleRect().height;
                firstTextArea.scrollRectToVisible(r);
            }
        }
        catch (BadLocationException e) {
            // the differences are offsets of this text
        }
        pendingRepaints++;
        SwingUtilities.invokeLater(new DelayedRepaintTask(this, 7));
    }

    /** Saves the window bounds if saves are allowed, then closes the window and, unless told not to, exits. */
    void quit() {
        if (allow_saves) {
            Preferences saved = Preferences.userNodeForPackage(DalsalioBD.class);
            Rectangle frame = primaryWindow.getBounds();
            saved.putInt("frameX", frame.x);
            saved.putInt("frameY", frame.y);
            saved.putInt("frameWidth", frame.width);
            saved.putInt("frameHeight", frame.height);
            saved.putInt("paneWidth", getWidth());
            saved.putInt("paneHeight", getHeight());
            // The number of screens now, read back as saved_number_of_Screens.
            saved.putInt("screens", GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length);
        }
        primaryWindow.dispose();
        // With no_Exit the JVM keeps running after the window closes.
        if (!no_Exit) System.exit(0);
    }
}
