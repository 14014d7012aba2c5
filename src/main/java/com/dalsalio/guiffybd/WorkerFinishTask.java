package com.dalsalio.guiffybd;

/**
 * SwingUtilities.invokeLater runnable:
 *
 * Hides the wait panel and revalidates the layout.
 */
class WorkerFinishTask implements Runnable {

    final DalsalioWorker worker;


    WorkerFinishTask(final DalsalioWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        DalsalioWorker.getDalsalioBD(worker).waitPanel.setVisible(false);
        DalsalioWorker.getDalsalioBD(worker).guifsrak.validate();
    }
}
