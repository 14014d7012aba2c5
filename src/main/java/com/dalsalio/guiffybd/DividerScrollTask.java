package com.dalsalio.guiffybd;

import javax.swing.SwingUtilities;

/**
 * SwingUtilities.invokeLater runnable:
 *
 * - Move the divider to the top
 * - Establish blockIncrement for togpScroll_Bar
 * - Establish blockIncrement for the text scroll bar
 * - Schedule the diff action for the selected merge list item
 */
class DividerScrollTask implements Runnable {

    final DalsalioBD owner;
    final DalsalioBD splitPane;


    DividerScrollTask(final DalsalioBD owner, final DalsalioBD splitPane) {
        this.owner = owner;
        this.splitPane = splitPane;
    }


    @Override
    public void run() {

        // Set location of divider to the top.
        splitPane.setDividerLocation(0d);

        // Round the visible extent down to a whole number of unit increments
        // and use it as the block increment.
        //
        int unitIncrement = owner.togpScroll_Bar.getUnitIncrement();
        int increments = owner.togpScroll_Bar.getModel().getExtent() / unitIncrement;
        int blockIncrement = increments * unitIncrement;
        owner.togpScroll_Bar.setBlockIncrement(blockIncrement);


        // Page size of the text scroll bar is its visible extent.
        owner.textScrollBar.setBlockIncrement(owner.textScrollBar.getModel().getExtent());


        // Run the diff for the selected merge entry once pending events are done.
        SwingUtilities.invokeLater(new MergeSelectionTask(this));
    }
}
