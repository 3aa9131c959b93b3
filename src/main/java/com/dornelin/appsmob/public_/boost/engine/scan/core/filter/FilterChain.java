package com.dornelin.appsmob.public_.boost.engine.scan.core.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters in the order they were added. An item is accepted only if every filter accepts
 * it; the first refusal stops the check.
 */
public class FilterChain<T> {

    public interface Filter<T> {
        boolean accept(T item);
    }

    private final List<Filter<T>> filters = new ArrayList<>();

    public void addFilter(Filter<T> filter) {
        filters.add(filter);
    }

    public boolean accept(T item) {
        for (Filter<T> filter : filters) {
            if (!filter.accept(item)) {
                return false;
            }
        }
        return true;
    }
}
