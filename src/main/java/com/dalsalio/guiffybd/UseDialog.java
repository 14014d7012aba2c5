package com.dalsalio.guiffybd;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import net.tomahawk.ExtensionsFilter;
import net.tomahawk.XFileDialog;

//////////////////////////////////////////////////////////////////
//
// class UseDialog
//
// Dialog for entering, or browsing to, the path of a file.
//
//////////////////////////////////////////////////////////////////
//
public class UseDialog extends JDialog

    {

    private boolean okHit    ;                    // true if OK hit

    private String  use = null;                   // name of file

    private JTextField pathField;                 // path name to use

    private JButton browseButton;                 // to call file chooser
    private JButton okButton    ;                 // OK button
    private JButton helpButton  ;                 // help button

    private JDialog self = this;                  // easy access name

    private Frame      parentFrame;               // parent frame

    private DalsalioBD       dalsalio     ;               // root's dalsalio

    private JFileChooser fileChooser; 
    private FileDialog   fileDialog ;
    private XFileDialog  xFileDialog;

						  // decoded string table
    static    private final String strings[];
    static
	{
	String encoded[] =
	    {
	    "", "", "", "", "", "", "", "",
	    "", "", "", "", "", "", "", "",
	    "", "", "", "", "", "", "", ""
	    };
	String unscr[] = new String[ 24 ];
	for( int slot0 = 0; slot0 < unscr.length; slot0++ )
	    {
	    char[] scr = encoded[ slot0 ].toCharArray();
	    for( int slot1 = 0; slot1 < scr.length; slot1++ )
		scr[ slot1 ] = (char)( scr[ slot1 ] ^
					((slot1%5)==0? 0x13:
					 (slot1%5)==1? 0x35:
					 (slot1%5)==2? 0x12:
					 (slot1%5)==3? 0x4d:
					 	       0x3b ) );
	    unscr[ slot0 ] = new String( scr ).intern();
	    }
	strings = unscr;
        }

//////////////////////////////////////////////////////////////////
//
// -method-  UseDialog( parentFrame, modal, dalsalio )
//
// This is the constructor.  It creates the dialog box
// and lays out its items.
//
// On entry:
//
//     parentFrame is the frame which owns this Dialog
//     modal is true for a modal dialog
//     dalsalio is the owning DalsalioBD
//
//////////////////////////////////////////////////////////////////
//
public UseDialog( Frame parentFrame, boolean modal, 
			DalsalioBD dalsalio )

    {
    super( parentFrame, 
	   ReBu.grbGet( strings[6] ), 
	   modal);
    this.parentFrame = parentFrame;
    this.dalsalio = dalsalio;

    fileChooser = null;
    fileDialog  = null;
    xFileDialog = null;

    buildLayout();			// layout item
    }

//////////////////////////////////////////////////////////////////
//
// -method-  getPreferredSize
//
// Return a Dimension for the preferred size of this dialog.
//
//////////////////////////////////////////////////////////////////
//
@Override
public Dimension getPreferredSize()

    {
    getFontMetrics( getFont() );

    return new Dimension(
	440 + 28,				// width
	180);					// height
    }

//////////////////////////////////////////////////////////////////
//
// -method-  buildLayout
//
// Layout the appropriate items for this dialog.
//
//////////////////////////////////////////////////////////////////
//
private void buildLayout()  

    {
						  //////////////////////////
						  // start with a spacer
						  // label
						  //////////////////////////
    GridBagLayout aLayout = 
    	new GridBagLayout();
    getContentPane().setLayout( aLayout );

    GridBagConstraints c =
	new GridBagConstraints();
    c.gridx     = 0;
    c.gridy     = 0;
    c.gridwidth = 2;
    c.gridheight= 1;
    c.anchor    = GridBagConstraints.NORTHWEST;
    c.insets    = new Insets( 0, 0, 0, 0 );
    JLabel label = new JLabel( strings[10] );
    aLayout.setConstraints( label, c );
    getContentPane().add( label );

						  //////////////////////////
						  // add the path label
						  //
						  //////////////////////////
    c.gridx     = 0;
    c.gridy     = 1;
    c.gridwidth = 1;
    c.gridheight= 1;
    c.anchor    = GridBagConstraints.NORTHWEST;
    c.insets    = new Insets( 0, 20, 0, 0 );
    label = new JLabel( 
	ReBu.grbGet( strings[15] ) );
    aLayout.setConstraints( label, c );
    getContentPane().add( label );

						  //////////////////////////
						  // listener shared by
						  // the dialog's buttons
						  //////////////////////////
    UseDialogButtonListener buttonListener = new UseDialogButtonListener( this );

						  //////////////////////////
						  // top JTextField
						  //////////////////////////
    c.gridx     = 0;
    c.gridy     = 2;
    c.gridwidth = 4;
    c.gridheight= 1;
    c.anchor    = GridBagConstraints.NORTHWEST;
    c.weightx   = 1.0;
    c.fill      = GridBagConstraints.HORIZONTAL;
    pathField = new JTextField();
    pathField.setEditable( true );
    Dimension d = pathField.getPreferredSize();
    d.width = 319+64;
    pathField.setPreferredSize( d );
    aLayout.setConstraints( pathField, c );
    getContentPane().add( pathField );

						  //////////////////////////
						  // right button
						  //////////////////////////
    c.gridx     = 4;
    c.gridy     = 2;
    c.gridwidth = 1;
    c.gridheight= 1;
    c.anchor    = GridBagConstraints.NORTHWEST;
    c.weightx   = 0.0;
    c.fill      = GridBagConstraints.NONE;
    c.insets    = new Insets( 0,20, 0, 20 );
    browseButton =
    	new JButton(
	    ReBu.grbGet( strings[7] ) );
    browseButton.addActionListener( buttonListener );
    browseButton.setActionCommand( strings[9] );
    aLayout.setConstraints( browseButton, c );
    getContentPane().add( browseButton );

						  ////////////////////////////
						  // always add a label to
						  // keep a small gap
						  ////////////////////////////
    c.gridx     = 0;
    c.gridy     = 12;
    c.gridwidth = 1;
    c.gridheight= 1;
    c.anchor    = GridBagConstraints.NORTHWEST;
    label = new JLabel( strings[10] );
    aLayout.setConstraints( label, c );
    getContentPane().add( label );

						  ///////////////////////////
						  // now stuff in a panel
						  // to hold the button(s)
						  ///////////////////////////
    c.gridx     = 0;
    c.gridy     = 14;
    c.gridwidth = 5;
    c.gridheight= 1;
    c.anchor    = GridBagConstraints.SOUTH;
    c.gridwidth = GridBagConstraints.REMAINDER;
    JPanel buttonPanel = new JPanel();
    okButton    = new JButton( 
	ReBu.grbGet( strings[11] ) );
    okButton.addActionListener( buttonListener );
    okButton.setActionCommand( strings[14] );
    buttonPanel.add( okButton );

    JButton cancelButton = new JButton( 
	ReBu.grbGet( strings[13] ) );
    cancelButton.addActionListener( buttonListener );
    cancelButton.setActionCommand( strings[12] );
    buttonPanel.add( cancelButton );

    helpButton  = new JButton( 
	ReBu.grbGet( strings[8] ) );
    buttonPanel.add( helpButton );

    aLayout.setConstraints( buttonPanel, c );
    getContentPane().add( buttonPanel );
						  ///////////////////////////
						  // make the OK button the
						  // default button
						  ///////////////////////////
    getRootPane().setDefaultButton( okButton );

						  ///////////////////////////
						  // set up to register escape
						  // key on our root pane to
						  // cancel the dialog box
						  ///////////////////////////
    addEscapeKey( getRootPane() );		  // root for escape key

						  ///////////////////////////
						  // add a WindowListener
						  ///////////////////////////
    addWindowListener(
	new WindowCloseListener( this ) );
    }

//////////////////////////////////////////////////////////////////
//
// -method-  showUse
//
// By the time you get here, 
//
//     1) the layout is finished
//     2) the 'use' name may have been set
//
// Reset the buttons and text, center the dialog and show it.
//
//////////////////////////////////////////////////////////////////
//
public void showUse(
	)

    {
						  ///////////////////////////
						  // initialize relevant stuff 
						  ///////////////////////////
    okHit = false;				  // no, OK hit yet...

    this.setTitle( 
	ReBu.grbGet( strings[6] ) );

						  ///////////////////////////
						  // set up the OK button 
						  //
						  ///////////////////////////
    okButton.setText( 
	ReBu.grbGet( strings[11] ) );
    okButton.setActionCommand( strings[14] );

						  ///////////////////////////
						  // set up the Browse button 
						  //
						  ///////////////////////////
    browseButton.setActionCommand( strings[9] );

						  ///////////////////////////
						  // set up the text field(s) 
						  //
						  ///////////////////////////
    if( use != null )
        pathField.setText( use );

        
						  ///////////////////////////
						  // set up the help button
						  //
						  ///////////////////////////
    dalsalio.helpBroker.enableHelpOnButton( helpButton, strings[23], null );

    setSize( getPreferredSize() );
						  ///////////////////////////
						  // now center the dialog
						  // on its parent
						  ///////////////////////////
    Rectangle r = getParent().getBounds();
    Rectangle s = getBounds();

    setLocation( r.x + (r.width-s.width) / 2,
		 r.y + (r.height-s.height)/ 2 );
						  ///////////////////////////
						  // Make the dialog visible
						  ///////////////////////////
    super.setVisible( true );			  // display it
    } 

//////////////////////////////////////////////////////////////////
//
// -method-  getUse
//
// This method returns the path name that was chosen.
//
// On exit:
//
//     function value is the path string to return to caller
//
//////////////////////////////////////////////////////////////////
//
public String getUse(
	)

    {
    return use;					  // return selected use
    }

//////////////////////////////////////////////////////////////////
//
// -method-  getOKHit
//
// This method returns an indication of whether or not the
// dialog was complete or was cancelled.
//
// On exit:
//
//     function value is true if OK hit, else false
//
//////////////////////////////////////////////////////////////////
//
public boolean getOKHit(
	)

    {
    return okHit;				  // true == OK
    }

//////////////////////////////////////////////////////////////////
//
// -method-  setUse
//
// This method sets the use for initial setup.
//
// On entry:
//
//     use is the new use
//
//////////////////////////////////////////////////////////////////
//
public void setUse(
		String use)

    {
    this.use = use;				  // save it here
    }

//////////////////////////////////////////////////////////////////
//
// -method-  addEscapeKey
//
// Add an escape key...
//
//////////////////////////////////////////////////////////////////
//
private void addEscapeKey( JComponent c )

    { 
						  /////////////////////////
						  // add escape key processing
						  /////////////////////////
    c.registerKeyboardAction( 
        new EscapeKeyAction(this),
        KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
        JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

//////////////////////////////////////////////////////////////////
//
// -method- openFileChooser
//
// Open a file chooser dialog
//
// On entry:
//
//     type is the dialog type string
//
//////////////////////////////////////////////////////////////////
//
private void openFileChooser(
		String type )

    {

    if( dalsalio.platformName.startsWith( strings[16] ) )
        {
	new UseDialogBrowseThread( this, type ).start();
	return;
	}
    else if( dalsalio.platformName.startsWith( strings[18] ) )
        {
	openFileDialog( type );
	return;
	}
    else if( dalsalio.platformName.startsWith( strings[19] ) )
        {
	openFileDialog( type );
	return;
	}
    else

	{
    String tmpPath   = null;

						  ///////////////////////////
						  // 1) Create the
						  // file chooser
						  //  object in memory
						  ///////////////////////////
	{
	if( fileChooser == null )
	    fileChooser = new JFileChooser();
	}
						  ///////////////////////////
						  // 2) Set the locale based
						  //    on the dalsalio locale
						  ///////////////////////////
    if( dalsalio.guiLocale != null )
        {
	fileChooser.setLocale( dalsalio.guiLocale );
	fileChooser.updateUI();
	}
						  ///////////////////////////
						  // 3) Clear the file status
						  //    then build the dialog
						  ///////////////////////////
	{
	dalsalio.fileStatus = null;

	fileChooser.setMultiSelectionEnabled( false );

	if( type.equals( strings[5] ) )
	    fileChooser.setDialogTitle( ReBu.grbGet( strings[2] ) );
	}
						  ///////////////////////////
						  // 4) Patch in the font(s)
						  //    if reasonable.
						  ///////////////////////////
	{
	String fontName = dalsalio.dalsalioMatchfont.getName();
	String defaultName = DalsalioBD.DF_match.getName();
	if( !fontName.equals( defaultName ) )
	    {
	    UIManager.put( strings[22],
			   dalsalio.dalsalioMatchfont  );
	    UIManager.put( strings[21],
			   dalsalio.dalsalioMatchfont  );
	    fileChooser.updateUI();
	    }
	}

						  ///////////////////////////
						  // 5) Start in the directory
						  //    of the current path
						  //    (if any)
						  ///////////////////////////
	{
	tmpPath = pathField.getText();

	if( tmpPath != null )
	    {
	    if( tmpPath.length() > 0 )
	        {
		File possibleFile = new File( tmpPath );

		if( ! possibleFile.exists() )
		    {
		    String message = ReBu.grbGet( strings[4] );
		    Object[] messageArguments = { tmpPath	};
		    String alert = 
			MessageFormat.format( message,
					  messageArguments );
		    JOptionPane.showMessageDialog( 
			parentFrame, 
			alert,
			ReBu.grbGet( strings[17] ),
			JOptionPane.WARNING_MESSAGE );
		    }
		else
		    {
		    String dirPart   = 
			possibleFile.getParent();
	    
		    if( dirPart != null )	  // if path
			{
			File path  = new File( dirPart );
			fileChooser.setCurrentDirectory( path );
			}
	    
		    }
		}
	    }
	}
						  ///////////////////////////
						  // 6) If specified, set up
						  //	the file dialog
						  //	size based on the
						  //	last size of use.
						  ///////////////////////////
	{
	if( dalsalio.fileDialogSize == null || dalsalio.fileDialogSize.width <= 0 )
	    ;
	else
	    fileChooser.setPreferredSize( dalsalio.fileDialogSize );
	}
						  ///////////////////////////
						  // 7) Now set up the
						  // file filters in the order
						  // of the file type lists
						  ///////////////////////////
	{
	fileChooser.resetChoosableFileFilters();  // reset stuff

	int     nfilters = dalsalio.fileTypeNames.size();	  // count of filters
	for( int zi = 1;
	         zi < nfilters;
		 zi++)
	    {
	    String typeOfFile  = (String)dalsalio.fileTypeNames.elementAt( zi );
	    String theExtList  = (String)dalsalio.fileTypeExtensions.elementAt( zi );

						  ///////////////////////////
						  // split the list into
						  // its dotted extensions
						  ///////////////////////////
	    int i = 0;
	    int j = 0;
	    String goodExtList[] = new String[50];
	    int ei = 0;
	    while( j >= 0 )
		{
		i = theExtList.indexOf( '.', j );
		j = theExtList.indexOf( '.', i+1 );
		if( i >= 0 )
		    {
		    if( j > 0 )
			goodExtList[ei] = theExtList.substring( i,j-1 );
		    else
			goodExtList[ei] = theExtList.substring( i );
		    }
		ei++;
		}
	    String theExtensions[] = goodExtList;
	    int    ext = ei;  
						  ///////////////////////////
						  // create and register
						  //
						  ///////////////////////////
	    ExtFileFilter filter = 
		new ExtFileFilter( dalsalio );

	    for( int k = 0;
		 k < ext;
		 k++ )
		{
		String extension = theExtensions[k] == null ? null :
			theExtensions[k].substring( 1 );
						  ///////////////////////////
						  // if no extension, do
						  // nothing....
						  ///////////////////////////
		if( extension == null )
		    continue;
						  ///////////////////////////
						  // add the extension
						  // without its dot
						  ///////////////////////////
		filter.addExtension( extension );
		}

	    if( theExtList != null )
	        {
						  ///////////////////////////
						  // add this type object
						  ///////////////////////////
		filter.setDescription( 
			typeOfFile + strings[20] + 
			theExtList + "" );
		fileChooser.addChoosableFileFilter(
			filter );
		} 
	    }

	    fileChooser.
                setFileFilter(
                    fileChooser.getAcceptAllFileFilter()  );
	}
						  ///////////////////////////
						  // 8) Set up the current
						  //	preselected file
						  //    (which can be null)
						  ///////////////////////////
	{
	String selected = pathField.getText();

	if( selected != null )
	    { 
	    File selectedEdit = new File( selected );
	    String filePart = selectedEdit.getPath();
	    if( filePart != null )
	        {
		File selectedEdit2 = new File( filePart );
		filePart = selectedEdit2.getName();
		}
	    File selectedEdit3 = new File( filePart );

	    fileChooser.setSelectedFile( selectedEdit3 );
	    }
	}
						  ///////////////////////////
						  // 9) Now HIT that fileChooser
						  ///////////////////////////
        int fileChosen = 0;

	if( type.equals( strings[5] ) )
	    fileChosen = fileChooser.showOpenDialog( parentFrame );
	else if( type.equals( strings[3] ) )
	    fileChosen = fileChooser.showSaveDialog( parentFrame );
						  ///////////////////////////
						  // 10) Unpatch the font(s)
						  //	if reasonable.
						  ///////////////////////////
	{
	String fontName = dalsalio.dalsalioMatchfont.getName();
	String defaultName = DalsalioBD.DF_match.getName();
	if( !fontName.equals( defaultName ) )
	    {
	    UIManager.put( strings[22],
	    	        	   dalsalio.savedUiFont  );
	    UIManager.put( strings[21],
	    	        	   dalsalio.savedUiFontAlt  );
	    }
	}
						  ///////////////////////////
						  // 11) Save the dialog
						  //     size for use on
						  //     any future sessions.
						  ///////////////////////////
	dalsalio.fileDialogSize = fileChooser.getSize();

						  ///////////////////////////
						  // 12) Handle the file now
						  //
						  ///////////////////////////
        if( fileChosen != JFileChooser.APPROVE_OPTION )
	    { ; }
	else if( fileChooser.getSelectedFile() == null )
	    { ; }
	else
	    {
	    tmpPath = 
	        fileChooser.getSelectedFile().
			getPath();
	    pathField.setText( tmpPath );
	    }
	
	}
    }

//////////////////////////////////////////////////////////////////
//
// -method- openFileDialog
//
//     Open an AWT file dialog.
//
// On entry:
//
//     type is the dialog type string
//
//////////////////////////////////////////////////////////////////
//
private void openFileDialog(
		String type )

    {

    String tmpPath   = null;

						  ///////////////////////////
						  // 1) Find the relevant
						  // frame and point the
						  // file dialog to it.
						  ///////////////////////////
    Rectangle frameBounds = null;
	{
	if( dalsalio.primaryWindow != null )
	    {
	    frameBounds = dalsalio.primaryWindow.getBounds();
	    }
	else if( dalsalio.secondaryWindow != null )
	    {
	    frameBounds = dalsalio.secondaryWindow.getBounds();
	    }

	if( dalsalio.primaryWindow != null )
	    fileDialog  = new FileDialog( dalsalio.primaryWindow );
	else if( dalsalio.secondaryWindow != null )
	    fileDialog  = new FileDialog( dalsalio.secondaryWindow );
	else
	    fileDialog  = new FileDialog( parentFrame );

						  ///////////////////////////
						  // 2) Set the locale based
						  //    on the dalsalio locale
						  ///////////////////////////
	if( dalsalio.guiLocale != null )
	    fileDialog.setLocale( dalsalio.guiLocale );
	}
						  ///////////////////////////
						  // 3) Clear the file status
						  //    then build the dialog
						  ///////////////////////////
	{
	fileDialog.setFilenameFilter( null );
	dalsalio.fileStatus = null;

	if( type.equals( strings[5] ) )
	    {
	    fileDialog.setTitle( 
		ReBu.grbGet( strings[2]) );
	    fileDialog.setMode( FileDialog.LOAD );
	    }
	}
						  ///////////////////////////
						  // 4) Start in the directory
						  //    of the current path
						  //    (if any)
						  ///////////////////////////
	{
	tmpPath = pathField.getText();

	if( tmpPath != null )
	    {
	    if( tmpPath.length() > 0 )
	        {
		File possibleFile = new File( tmpPath );

		if( ! possibleFile.exists() )
		    {
		    String message = ReBu.grbGet( strings[4] );
		    Object[] messageArguments = { tmpPath	};
		    String alert = 
			MessageFormat.format( message,
					  messageArguments );
		    dalsalio.statusLabel.setText( alert );
		    dalsalio.statusLabel.paintImmediately(
		        0,
			0,
			dalsalio.statusLabel.getWidth(),
			dalsalio.statusLabel.getHeight() );
		    }

		String dirPart   = 
			possibleFile.getParent();
	
		if( dirPart != null && new File( dirPart ).exists() )
		    fileDialog.setDirectory( dirPart );
		}
	    }
	}
						  ///////////////////////////
						  // 5) Set up the file filter
						  //    of the type in use.
						  ///////////////////////////
    if( dalsalio.fileTypeIndex != 0 )
	{
	int extInUse = dalsalio.fileTypeIndex;

	String typeDesc = (String)dalsalio.fileTypeNames.elementAt( extInUse );
	String extList = (String)dalsalio.fileTypeExtensions.elementAt( extInUse );

	int i = 0;
	int j = 0;
	String goodExtList[] = new String[50];
	int ei = 0;
	while( j >= 0 )
	    {
	    i = extList.indexOf( '.', j );
	    j = extList.indexOf( '.', i+1 );
	    if( j > 0 )
		goodExtList[ei] = extList.substring( i,j-1 );
	    else
		goodExtList[ei] = extList.substring( i );
	    ei++;
	    }

						  ///////////////////////////
						  // create and register
						  //
						  ///////////////////////////
	SuffixFilenameFilter filter = 
	    new SuffixFilenameFilter( 
	    	this,
		ei, 
		goodExtList			  // extensions
		);
	fileDialog.
	    setFilenameFilter(
		filter						  );
	}
						  ///////////////////////////
						  // 6) Now set up the
						  // current preselected file
						  //    (which can be null)
						  ///////////////////////////
	{
	String selected = pathField.getText();

	if( selected != null )
	    { 
	    File selectedEdit = new File( selected );
	    String filePart = selectedEdit.getPath();
	    if( filePart != null )
	        {
		File selectedEdit2 = new File( filePart );
		filePart = selectedEdit2.getName();
		}
	    fileDialog.setFile( filePart );
	    }
	}
						  ///////////////////////////
						  // 7) Now HIT that fileDialog
						  ///////////////////////////
	{
	if( frameBounds != null )
	    {
	    Point dialogPlace = new Point();
	    dialogPlace.setLocation(
		frameBounds.x+40,
		frameBounds.y+80);
	    fileDialog.setLocation( dialogPlace );
	    }

	fileDialog.toFront();
	fileDialog.setAlwaysOnTop( true );
	fileDialog.show();
	}
						  ///////////////////////////
						  // 8) Save the dialog
						  //     size for use on
						  //     any future sessions.
						  ///////////////////////////
	dalsalio.fileDialogSize = fileDialog.getSize();
						  ///////////////////////////
						  // 9) Handle the file now
						  //
						  ///////////////////////////
	{
	String fd = fileDialog.getDirectory();
	String ff = fileDialog.getFile(); 

	fileDialog.dispose();

	if(	fd == null       ||	  // if dir is null,
		ff == null       ||	  // or if file is null, or
		fd.length() == 0 ||	  // if dir is 0 len, or
		ff.length() == 0 )	  // if file is 0 len
	    { ; }
	else
	    {
	    String totalPath = fd + ff;
	    pathField.setText( totalPath );
	    }
	}
    }

//////////////////////////////////////////////////////////////////
//
// -method- openXFileDialog
//
//     Open a native XFileDialog.
//
// On entry:
//
//     type is the dialog type string
//
//////////////////////////////////////////////////////////////////
//
private void openXFileDialog(
		String type )

    {

    String tmpPath   = null;

     XFileDialog.setTraceLevel( 0 );			  // set trace level

						  ///////////////////////////
						  // 1) Get a new file dialog
						  //
						  ///////////////////////////
	{ 
	xFileDialog =
	    new XFileDialog( parentFrame );	// build our std file dialog
	}
						  ///////////////////////////
						  // 2) Clear the file status
						  //    then build the dialog
						  //
						  ///////////////////////////
	{
	dalsalio.fileStatus    = null;

	if( type.equals( strings[5] ) )
	    xFileDialog.setTitle( 
		ReBu.grbGet( strings[2]) );
	}
						  ///////////////////////////
						  // 3) Start in the directory
						  //    of the current path
						  //    (if any)
						  ///////////////////////////
	{
	tmpPath = pathField.getText();

	if( tmpPath != null )
	    {
	    if( tmpPath.length() > 0 )
	        {
		File possibleFile = new File( tmpPath );

		if( ! possibleFile.exists() )
		    {
		    String message = ReBu.grbGet( strings[4] );
		    Object[] messageArguments = { tmpPath	};
		    String alert = 
			MessageFormat.format( message,
					  messageArguments );
		    dalsalio.statusLabel.setText( alert );
		    dalsalio.statusLabel.paintImmediately(
		        0,
			0,
			dalsalio.statusLabel.getWidth(),
			dalsalio.statusLabel.getHeight() );
		    }

		String dirPart   = 
			possibleFile.getParent();
	    
		if( dirPart != null && new File( dirPart ).exists() )
	    	    xFileDialog.setDirectory( dirPart );
		}
	    }
	}
						  ///////////////////////////
						  // 4) Set up the file filters,
						  //    the type in use first.
						  ///////////////////////////
	{
	int zi;
	String  typeDesc;			  // description
	String  extList ;			  // extension list

	if( dalsalio.fileTypeIndex != 0 )
	    {
	    zi          = dalsalio.fileTypeIndex;

						  ///////////////////////////
						  // add this type object
						  ///////////////////////////
	    typeDesc = (String)dalsalio.fileTypeNames.elementAt( zi );
	    extList = (String)dalsalio.fileTypeExtensions.elementAt( zi );

	    int i = 0;
	    int j = 0;
	    String goodExtList[] = new String[50];
	    int ei = 0;
	    ArrayList a = new ArrayList();	  // extension list

	    while( j >= 0 )
		{
		i = extList.indexOf( '.', j );
		j = extList.indexOf( '.', i+1 );
		if( j > 0 )
		    goodExtList[ei] = extList.substring( i+1, j-1 );
		else
		    goodExtList[ei] = extList.substring( i+1 );
		a.add( goodExtList[ei] );
		ei++;
		}

						  ///////////////////////////
						  // create and register
						  //
						  ///////////////////////////
	    ExtensionsFilter filter = 
		new ExtensionsFilter( 
			typeDesc, a );

	    xFileDialog.addFilters( new ExtensionsFilter[]{ filter } ); 
	    }

	int     nfilters = dalsalio.fileTypeNames.size();	  // count of filters

	for( zi = 0;
	     zi < nfilters;
	     zi++)
	    {
	    if( 	dalsalio.fileTypeIndex != 0 &&	// if type in use set and
			dalsalio.fileTypeIndex == zi	)	// match value...
		continue;

						  ///////////////////////////
						  // add this type object
						  ///////////////////////////
	    typeDesc = (String)dalsalio.fileTypeNames.elementAt( zi );
	    extList = (String)dalsalio.fileTypeExtensions.elementAt( zi );
	    if( zi == 0 )
		extList = strings[1];
	    if( zi == 0 )
		typeDesc = strings[0];

	    int i = 0;
	    int j = 0;
	    String goodExtList[] = new String[50];
	    int ei = 0;
	    ArrayList a = new ArrayList();	  // extension list

	    while( j >= 0 )
		{
		i = extList.indexOf( '.', j );
		j = extList.indexOf( '.', i+1 );
		if( j > 0 )
		    goodExtList[ei] = extList.substring( i+1, j-1 );
		else
		    goodExtList[ei] = extList.substring( i+1 );
		a.add( goodExtList[ei] );
		ei++;
		}

						  ///////////////////////////
						  // create and register
						  //
						  ///////////////////////////
	    ExtensionsFilter filter = 
		new ExtensionsFilter( 
			typeDesc, a );

	    xFileDialog.addFilters( new ExtensionsFilter[]{ filter } ); 

	    }
	}
						  ///////////////////////////
						  // 5) Now set up the
						  // 	current preselected file
						  //    (which can be null)
						  ///////////////////////////
	{
	String selected = pathField.getText();

	if( selected != null )
	    { 
	    File selectedEdit = new File( selected );
	    String filePart = selectedEdit.getPath();
	    if( filePart != null )
	        {
		File selectedEdit2 = new File( filePart );
		filePart = selectedEdit2.getName();
		}
	    xFileDialog.setFile( filePart );
	    }
	}
						  ///////////////////////////
						  // 6) Now HIT that fileDialog
						  ///////////////////////////
	{
	if( type.equals( strings[5] ) )
	    {
	    String ff = xFileDialog.getFile(); 
	    String fd = xFileDialog.getDirectory();

	    if( fd == null || ff == null )
		return;
	    else
		{
		if( 	fd.length() == 0 ||	  // if dir is 0 len, or
			ff.length() == 0 )	  // if file is 0 len,
		    { return; }
		else
		    {
		    String totalPath = fd + ff;
		    pathField.setText( totalPath );
		    return;
		    }
		}
	    }
	if( type.equals( strings[3] ) )
	    {
	    String ff = xFileDialog.getSaveFile();
	    String fd = xFileDialog.getDirectory(); 

	    if( fd == null || ff == null )
		return;
	    else
		{
		if( 	fd.length() == 0 ||	  // if dir is 0 len, or
			ff.length() == 0 )	  // if file is 0 len,
		    { return; }
		else
		    { String totalPath = fd + ff;
		    pathField.setText( totalPath );
		    }
		}
	    }
	}
    }
 
//////////////////////////////////////////////////////////////////
//
// -method- callXFileDialog
//
//     Call the method 'openXFileDialog'
//
// On entry:
//
//     useDialog is the instance
//	  type is the file dialog type
//
//////////////////////////////////////////////////////////////////
//
static void callXFileDialog(
		final UseDialog useDialog,
		      String    type	 ) 
    { useDialog.openXFileDialog( type	); }

//////////////////////////////////////////////////////////////////
//
// -method- callFileChooser
//
//     Call the method 'openFileChooser'
//
// On entry:
//
//     useDialog is the UseDialog instance
//	  type is the file dialog type
//
//////////////////////////////////////////////////////////////////
//
static void callFileChooser(
		final UseDialog useDialog,
		      String    type	)
    { useDialog.openFileChooser( type	); }

//////////////////////////////////////////////////////////////////
//
// -method- storeUse
//
//     Store the use name.
//
// On entry:
//
//     useDialog is the dialog instance
//	  use       is the new use string
//
// On exit:
//
//	  function value is the stored use string.
//
//////////////////////////////////////////////////////////////////
//
static String storeUse(
		final UseDialog useDialog,
		      String    use	) 
    { return useDialog.use = use; }

//////////////////////////////////////////////////////////////////
//
// -method- getPathField
//
//     Return the pathField of the dialog.
//
// On entry:
//
//     useDialog is the dialog instance
//
// On exit:
//
//	  function value is pathField
//
//////////////////////////////////////////////////////////////////
//
static JTextField getPathField(
		final UseDialog useDialog	 )
    { return useDialog.pathField; }

//////////////////////////////////////////////////////////////////
//
// -method- getString
//
//     Return an entry of the decoded string table.
//
// On entry:
//
//     useDialog is the dialog instance
//	  index     is the table index
//
// On exit:
//
//	  function value is the table entry
//
//////////////////////////////////////////////////////////////////
//
static String getString(
		final UseDialog useDialog,
		      int       index	 )
    { return strings[ index ]; }

//////////////////////////////////////////////////////////////////
//
// -method- setOKHit
//
//     Set okHit.
//
// On entry:
//
//     useDialog is the dialog instance
//	  okHit     is the new setting
//
// On exit:
//
//	  function value is the new setting
//
//////////////////////////////////////////////////////////////////
//
static boolean setOKHit(
		final UseDialog useDialog,
                      boolean   okHit	 )
    { 
    return useDialog.okHit = okHit; 
    }

    }
