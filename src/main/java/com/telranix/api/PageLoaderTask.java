/*
 * Runnable that, when run, asks the wrapped AsyncRequest to load a page.
 */
package com.telranix.api;

class PageLoaderTask implements Runnable {
    final AsyncRequest loader;

    PageLoaderTask(final AsyncRequest loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.loadPage();
    }
}
