/*
 * Adapter that marks as selected the one row whose item id equals the stored fake-type setting,
 * keeping a reference to the fragment that owns it.
 */
package com.dornelin.appsmob.public_.advanced.faker.ui.filter;

import com.dornelin.appsmob.public_.advanced.faker.ui.adapter.ItemAdapter;
import com.dornelin.appsmob.public_.advanced.faker.ui.adapter.ItemData;
import com.dornelin.appsmob.public_.config.Settings2;

import java.util.List;

class FakerTypeFilter extends ItemAdapter {
	final FakeLockTypeFragment owner;
	FakerTypeFilter(FakeLockTypeFragment owner, List items) {
		super(items);
		this.owner = owner;
	}
	@Override
	public boolean isItemSelected(ItemData data) {
		return Settings2.fakeType == data.itemId;
	}
}
