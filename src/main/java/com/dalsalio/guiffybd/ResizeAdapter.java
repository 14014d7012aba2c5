package com.dalsalio.guiffybd;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

//////////////////////////////////////////////////////////////////
//
// class ResizeAdapter
//
// This is the component adapter which traps resized
// events and re-lays out the DalsalioBD window.
//
//////////////////////////////////////////////////////////////////
//
class ResizeAdapter extends ComponentAdapter

    {
    final DalsalioBD dalsalio;

    ResizeAdapter( DalsalioBD dalsalio )

        { this.dalsalio = dalsalio; }

    @Override
    public void componentResized( ComponentEvent evt )

        {
						  //////////////////////////
						  // Re-wrap the bars,
						  // then revalidate and
						  // repaint.
						  //////////////////////////
	dalsalio.reWrapBars( 0 );

						  //////////////////////////
						  // And put the divider
						  // in the middle
						  //////////////////////////
		dalsalio.splitPane.setDividerLocation( 0.5 ); 
	dalsalio.RePaint_Immed();
	dalsalio.mainContainer.invalidate();
	dalsalio.mainContainer.validate();
	}
    }
