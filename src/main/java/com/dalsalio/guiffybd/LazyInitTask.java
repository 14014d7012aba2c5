package com.dalsalio.guiffybd;

/**
 * SwingUtilities.invokeLater runnable:
 *
 * Runs the lazy initialization of DalsalioBD.
 */
class LazyInitTask implements Runnable {

    final DalsalioBD owner;


    LazyInitTask(final DalsalioBD owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.runLazyInit();
    }
}
