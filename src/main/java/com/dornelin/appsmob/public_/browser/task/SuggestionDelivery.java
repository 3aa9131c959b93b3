/*
 * Hands one batch of parsed suggestions to the fetcher's listener, labelled with the query it
 * answered, and then sends any query that arrived while that request was running.
 */
package com.dornelin.appsmob.public_.browser.task;

import java.util.List;

class SuggestionDelivery implements Runnable {

    final SuggestionFetcher fetcher;
    final List suggestions;

    SuggestionDelivery(SuggestionFetcher fetcher, List suggestions) {
        this.fetcher = fetcher;
        this.suggestions = suggestions;
    }

    @Override
    public void run() {
        if(fetcher.listener != null){
            fetcher.listener.onSuggestions(fetcher.currentQuery, suggestions);
        }
        // busy must be cleared before fetch is called; otherwise fetch would only store the query
        // as pending again and no request would go out.
        fetcher.busy = false;
        // a query typed while this one was in flight is asked next
        String next;
        synchronized (fetcher) {
            next = fetcher.pendingQuery;
            fetcher.pendingQuery = null;
        }
        if(next != null){
            fetcher.fetch(next);
        }
    }
}
