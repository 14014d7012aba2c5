/*
 * Swing dialog that edits a group of display settings kept in plain fields. A caller fills the
 * fields through the setters and then calls showShow. showShow copies the fields into the check
 * boxes, radio buttons and combo boxes, disables controls that the current mode makes irrelevant,
 * centers the dialog on its parent and shows it. Button, radio and mode-check events go to one
 * ShowDialogActionListener, and package-level static accessors expose the widgets and write the
 * fields, which the getters return. All visible text comes from the strings table built once in
 * the static initializer.
 */
package com.dalsalio.guiffybd;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class ShowDialog
extends JDialog
{
	/**
	 * Selected value for contCombo; showShow looks it up by its decimal text among the combo
	 * items.
	 */
	private int cont;
	/**
	 * Stored and returned only; nothing in this class puts it into a widget.
	 */
	private int ipct;
	/**
	 * Selected value for overAtCombo, matched by decimal text the same way as cont.
	 */
	private int overAt;
	private boolean only;
	/**
	 * Together with only, decides the mode: when both are false showShow ticks modeCheck and
	 * disables the radio group; when text is false the overCheck row is disabled too.
	 */
	private boolean text;
	private boolean over;
	private boolean idif;
	private boolean charFlag;
	private JCheckBox modeCheck;
	private JRadioButton onlyRadio;
	private JLabel radioLabel;
	private JRadioButton textRadio;
	private JComboBox contCombo;
	private JLabel contLabel;
	private JCheckBox overCheck;
	private JComboBox overAtCombo;
	private JLabel overAtLabel;
	private JCheckBox extraCheck;
	private JComboBox extraCombo;
	private JCheckBox charCheck;
	private JButton okButton;
	private JButton helpButton;
	private Frame owner;
	private DalsalioBD app;
	/**
	 * Display texts indexed 0 to 32, filled once by the static initializer; every label, combo
	 * item and action command in the dialog is looked up here by index.
	 */
	private static final String[] strings;

	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[33];
		// Each slot is worked on in its own char array copy, so the encoded constants are left
		// unchanged.
		for (int slot = 0; slot < encoded.length; slot++) {
			// each char is XORed with a five-value cycling key; the first char is always processed
			char[] chars = encoded[slot].toCharArray();
			int index = 0;
			do {
				char achar = chars[index];

				switch (index % 5)
				{
				case 0:
					achar ^= ']';
					break;
				case 1:
					achar ^= 'Q';
					break;
				case 2:
					achar ^= 'J';
					break;
				case 3:
					achar ^= '\r';
					break;
				default:
					achar ^= '\033';
				}

				chars[index] = achar;

				index++;
			}
			while (index < chars.length);
			// Interning lets equal decoded texts share one String instance.
			decoded[slot] = new String(chars).intern();
		}
		strings = decoded;
	}

	/**
	 * initLayout runs in the constructor so every widget field exists before showShow, which
	 * dereferences them, can be called; the title comes from strings[32] through ReBu.grbGet.
	 */
	public ShowDialog(Frame frame, boolean modal, DalsalioBD app) {
		super(frame, ReBu.grbGet(strings[32]), modal);
		this.owner = frame;
		this.app = app;
		initLayout();
	}

	/**
	 * Width scales with the rendered width of strings[31] in the dialog's font: three times that
	 * width plus 20, so a 100-pixel string gives 320. Height is fixed at 370, and showShow sizes
	 * the dialog to this.
	 */
	@Override
	public Dimension getPreferredSize() {
		String widthText = strings[31];
		FontMetrics fm = getFontMetrics(getFont());
		int sw = fm.stringWidth(widthText);
		int w1 = 3 * sw;
		int w = w1 + 20;
		int h = 340 + 30;
		return new Dimension(w, h);
	}

	/**
	 * All widgets share one GridBagConstraints that is changed between adds; setConstraints takes
	 * a copy, but fields left unset, such as insets, carry over to the next widget, so each block
	 * resets what it needs.
	 */
	private void initLayout() {
		GridBagLayout gridbag = new GridBagLayout();
		getContentPane().setLayout(gridbag);

		GridBagConstraints gbc = new GridBagConstraints();

		// One listener serves OK, Cancel, modeCheck and the two radios, telling them apart by the
		// action commands set below.
		ShowDialogActionListener buttonHandler = new ShowDialogActionListener(this);

		// The button row goes in first, at the bottom row 21, and spans to the end of the row.
		gbc.gridx = 0;
		gbc.gridy = 21;
		gbc.gridwidth = 4; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.SOUTH;

		JPanel buttonPane = new JPanel();
		okButton = new JButton(ReBu.grbGet(strings[25]));
		okButton.addActionListener(buttonHandler);
		okButton.setActionCommand(strings[13]);
		buttonPane.add(okButton);
		JButton cancelButton = new JButton(ReBu.grbGet(strings[23]));
		cancelButton.addActionListener(buttonHandler);
		cancelButton.setActionCommand(strings[28]);
		buttonPane.add(cancelButton);

		// No listener is added here; showShow attaches help to this button through app.helpBroker.
		helpButton = new JButton(ReBu.grbGet(strings[8]));

		buttonPane.add(helpButton);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(buttonPane, gbc);
		getContentPane().add(buttonPane);

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		// The same strings[19] label is placed at rows 0, 10 and 20, between the groups of
		// controls.
		JLabel label_1 = new JLabel(ShowDialog.strings[19]);
		gridbag.setConstraints(label_1, gbc);
		getContentPane().add(label_1);

		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 2; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		modeCheck = new JCheckBox(ReBu.grbGet(strings[0]));
		gridbag.setConstraints(modeCheck, gbc);
		getContentPane().add(modeCheck);
		modeCheck.addActionListener(buttonHandler);
		modeCheck.setActionCommand(strings[5]);

		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// Left insets of 20 and 40 indent the radio buttons and their description labels under
		// modeCheck.
		gbc.insets = new Insets(0, 20, 0, 0);

		onlyRadio = new JRadioButton(ReBu.grbGet(strings[20]));
		gridbag.setConstraints(onlyRadio, gbc);
		getContentPane().add(onlyRadio);
		onlyRadio.addActionListener(buttonHandler);
		onlyRadio.setActionCommand(strings[26]);

		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		gbc.insets = new Insets(0, 40, 0, 0);

		radioLabel = new JLabel(ReBu.grbGet(strings[24]));
		gridbag.setConstraints(radioLabel, gbc);
		getContentPane().add(radioLabel);

		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		gbc.insets = new Insets(0, 20, 0, 0);

		textRadio = new JRadioButton(ReBu.grbGet(strings[17]));
		gridbag.setConstraints(textRadio, gbc);
		getContentPane().add(textRadio);
		textRadio.addActionListener(buttonHandler);
		textRadio.setActionCommand(strings[27]);

		gbc.gridx = 1;
		gbc.gridy = 6;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 0);

		// Both combos hold entries from the strings table; showShow selects an entry by comparing
		// its text with the stored int's decimal form.
		contCombo = new JComboBox();

		contCombo.addItem(strings[10]);
		contCombo.addItem(strings[11]);
		contCombo.addItem(strings[4]);
		contCombo.addItem(strings[18]);
		contCombo.addItem(strings[6]);
		contCombo.addItem(strings[29]);
		contCombo.addItem(strings[16]);
		contCombo.addItem(strings[12]);
		gridbag.setConstraints(contCombo, gbc);
		getContentPane().add(contCombo);

		gbc.gridx = 0; gbc.gridy = 7;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 40, 0, 0);

		contLabel = new JLabel(ReBu.grbGet(strings[15]));
		gridbag.setConstraints(contLabel, gbc);
		getContentPane().add(contLabel);
		gbc.gridx = 0; gbc.gridy = 9;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 40, 0, 0);

		overCheck = new JCheckBox(ReBu.grbGet(strings[22]));
		gridbag.setConstraints(overCheck, gbc);
		getContentPane().add(overCheck);
		gbc.gridx = 1; gbc.gridy = 9;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 0);

		overAtCombo = new JComboBox();

		overAtCombo.addItem(strings[11]);
		overAtCombo.addItem(strings[18]);
		overAtCombo.addItem(strings[12]);
		overAtCombo.addItem(strings[7]);
		overAtCombo.addItem(strings[9]);
		overAtCombo.addItem(strings[2]);
		overAtCombo.addItem(strings[3]);
		overAtCombo.addItem(strings[1]);
		gridbag.setConstraints(overAtCombo, gbc);

		getContentPane().add(overAtCombo);
		gbc.gridx = 2; gbc.gridy = 9;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(4, 8, 0, 0);

		overAtLabel = new JLabel(ReBu.grbGet(strings[21]));
		gridbag.setConstraints(overAtLabel, gbc);

		getContentPane().add(overAtLabel);
		gbc.gridx = 0; gbc.gridy = 10;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 0, 0, 0);

		JLabel label_2 = new JLabel(ShowDialog.strings[19]);
		gridbag.setConstraints(label_2, gbc);
		getContentPane().add(label_2);

		// charCheck inherits the zero insets set for label_2 above.
		gbc.gridx = 0; gbc.gridy = 19;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.SOUTHWEST;

		charCheck = new JCheckBox(ReBu.grbGet(strings[14]));
		gridbag.setConstraints(charCheck, gbc);
		getContentPane().add(charCheck);

		gbc.gridx = 0; gbc.gridy = 20;
		gbc.gridwidth = 1; gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(0, 0, 0, 0);

		JLabel label_3 = new JLabel(ShowDialog.strings[19]);
		gridbag.setConstraints(label_3, gbc);
		getContentPane().add(label_3);

		// Escape and window closing are routed to handler objects that receive this dialog.
		registerEscape(getRootPane());

		addWindowListener(new WindowCloseListener(this));
	}

	/**
	 * Copies the fields into the widgets, so it must be called after the setters. Selection
	 * happens before the enable checks, so disabled controls still show the stored state.
	 */
	public void showShow() {
		int i;
		int flowFlag = ReBu.flowFlag;

		onlyRadio.setSelected(only);
		textRadio.setSelected(text);

		// If the stored value is not among the items, or ReBu.flowFlag is nonzero, index 0 is
		// selected.
		if ((i = indexOfItem(contCombo, "" + cont)) > -1) {
			contCombo.setSelectedIndex(i);
			if (flowFlag != 0) contCombo.setSelectedIndex(0);
		}
		else {
			contCombo.setSelectedIndex(0);
		}

		if ((i = indexOfItem(overAtCombo, "" + overAt)) > -1) {
			overAtCombo.setSelectedIndex(i);
			if (flowFlag != 0) overAtCombo.setSelectedIndex(0);
		}
		else {
			overAtCombo.setSelectedIndex(0);
		}

		// With neither radio chosen, modeCheck is ticked and the radio group, its combo, labels
		// and the over row are all disabled; this method only disables controls and never
		// re-enables them.
		if (!only && !text) {
			modeCheck.setSelected(true);
			onlyRadio.setEnabled(false);
			textRadio.setEnabled(false);
			contCombo.setEnabled(false);
			radioLabel.setEnabled(false);
			contLabel.setEnabled(false);
			overCheck.setEnabled(false);
			overAtCombo.setEnabled(false);
			overAtLabel.setEnabled(false);
		}

		// The over row is disabled whenever text is false, even when only is true.
		if (!text) {
			overCheck.setEnabled(false);
			overAtCombo.setEnabled(false);
			overAtLabel.setEnabled(false);
		}

		// overCheck is only ticked here, never cleared.
		if (over) {
			overCheck.setSelected(true);
		}
		app.helpBroker.enableHelpOnButton(helpButton, strings[30], null);

		charCheck.setSelected(charFlag);

		setSize(getPreferredSize());

		// Centers the dialog on its parent: a parent at x 100 with width 800 and a 320-wide dialog
		// gives x = 100 + (800 - 320) / 2 = 340, and y is found the same way.
		Rectangle r = getParent().getBounds();
		Rectangle r2 = getBounds();
		setLocation(r.x + (r.width - r2.width) / 2,
				r.y + (r.height - r2.height) / 2);
		// For a modal dialog this call blocks until the dialog is hidden.
		super.setVisible(true);
	}

	public int getCont() {
		return cont;
	}

	public boolean getOnly() {
		return only;
	}

	public boolean getText() {
		return text;
	}

	public boolean getOver() {
		return over;
	}

	public int getOverAt() {
		return overAt;
	}

	public boolean getChar() {
		return charFlag;
	}

	public boolean getIdif() {
		return idif;
	}

	public int getIpct() {
		return ipct;
	}

	public void setCont(int cont) {
		this.cont = cont;
	}

	public void setOnly(boolean only) {
		this.only = only;
	}

	public void setText(boolean text) {
		this.text = text;
	}

	public void setOver(boolean over) {
		this.over = over;
	}

	public void setOverAt(int overAt) {
		this.overAt = overAt;
	}

	public void setChar(boolean charFlag) {
		this.charFlag = charFlag;
	}

	public void setIdif(boolean idif) {
		this.idif = idif;
	}

	public void setIpct(int ipct) {
		this.ipct = ipct;
	}

	/**
	 * Linear search for the first item equal to key, returning -1 for an empty combo or no match;
	 * with a nonzero ReBu.flowFlag only item 0 is checked.
	 */
	private int indexOfItem(JComboBox combo, String key)
	{
		int flowFlag = ReBu.flowFlag;
		int i = 0;

		while (i < combo.getItemCount())
		{
			// key.equals returns false for items that are not Strings, so those never match.
			if (key.equals(combo.getItemAt(i)))
				return i;

			i++;
			if (flowFlag != 0)
				break;
		}
		return -1;
	}

	/**
	 * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire EscapeKeyAction whichever control
	 * inside the dialog has focus.
	 */
	private void registerEscape(JComponent rootPane)
	{
		KeyStroke escape =
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(new EscapeKeyAction(this),
				escape,
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/**
	 * Package-level accessors: each set...Of writes the private field and returns the value it
	 * stored, and each get... returns the widget itself.
	 */
	static boolean setOnlyOf
			(ShowDialog show, boolean only) {
		show.only = only;
		return only;
	}

	static JRadioButton getOnlyRadio
			(ShowDialog dialog) {
		return dialog.onlyRadio;
	}

	static boolean setTextOf
			(ShowDialog dialog, boolean text) {
		dialog.text = text;
		return text;
	}

	static JRadioButton getTextRadio
			(ShowDialog dialog) {
		return dialog.textRadio;
	}

	static int setContOf
			(ShowDialog dialog, int cont) {
		dialog.cont = cont;
		return cont;
	}

	static JComboBox getContCombo
			(ShowDialog dialog) {
		return dialog.contCombo;
	}

	static boolean setOverOf
			(ShowDialog dialog, boolean over) {
		dialog.over = over;
		return over;
	}

	static JCheckBox getOverCheck
			(ShowDialog dialog) {
		return dialog.overCheck;
	}

	static int setOverAtOf
			(ShowDialog dialog, int overAt) {
		dialog.overAt = overAt;
		return overAt;
	}

	static JComboBox getOverAtCombo
			(ShowDialog dialog) {
		return dialog.overAtCombo;
	}

	static boolean setCharOf
			(ShowDialog dialog, boolean charFlag) {
		dialog.charFlag = charFlag;
		return charFlag;
	}

	static JCheckBox getCharCheck
			(ShowDialog dialog) {
		return dialog.charCheck;
	}

	static JCheckBox getModeCheck
			(ShowDialog dialog) {
		return dialog.modeCheck;
	}

	static JLabel getRadioLabel
			(ShowDialog dialog) {
		return dialog.radioLabel;
	}

	static JLabel getContLabel
			(ShowDialog dialog) {
		return dialog.contLabel;
	}

	static JLabel getOverAtLabel
			(ShowDialog dialog) {
		return dialog.overAtLabel;
	}

	static JCheckBox getExtraCheck
			(ShowDialog dialog) {
		return dialog.extraCheck;
	}

	static JComboBox getExtraCombo
			(ShowDialog dialog) {
		return dialog.extraCombo;
	}
}
