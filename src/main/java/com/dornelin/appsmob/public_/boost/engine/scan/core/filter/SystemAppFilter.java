package com.dornelin.appsmob.public_.boost.engine.scan.core.filter;

import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;

/**
 * Refuses system apps.
 */
public class SystemAppFilter implements FilterChain.Filter<AppItem> {

    @Override
    public boolean accept(AppItem item) {
        return !item.system;
    }
}
