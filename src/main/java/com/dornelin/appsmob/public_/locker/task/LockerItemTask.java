/*
 * Loads or saves the secure question in a task and reports the bean through its success, failure
 * and cancel callbacks.
 */
package com.dornelin.appsmob.public_.locker.task;

import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.data.bean.SecureQuestion;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher.UiServiceActions;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

public class LockerItemTask extends AsyncTask2<SecureQuestion, SecureQuestion, SecureQuestion> {

	public static LockerItemTask createLoad() {
		return new LockerItemTask(OP_LOAD, null);
	}

	public static LockerItemTask createSave(SecureQuestion item) {
		return new LockerItemTask(OP_SAVE, item);
	}

	@Override
	public void run() {
		switch (op) {
		case OP_LOAD:
			// Load always fills a fresh bean, and success means the DAO left a value in it.
			SecureQuestion i = new SecureQuestion();
			LockerDao.loadSecureItem(i);
			if (i.hasValue())
				onSuccess2(i);
			else
				onFailure2(i);
			// Cancel fires after either outcome on both paths, so it is the one callback every run
			// reaches.
			onCancel2(i);
			break;
		case OP_SAVE:
			if (LockerDao.saveSecureItem(item)) {
				onSuccess2(item);
			} else {
				onFailure2(item);
			}
			onCancel2(item);
			// The password refresh follows every save, whatever its result.
			UiServiceActions.refreshPassword();
			break;
		}
	}

	private static final int OP_LOAD = 1;
	private static final int OP_SAVE = 2;

	private int op;
	private SecureQuestion item;

	private LockerItemTask(int op, SecureQuestion item) {
		this.op = op;
		this.item = item;
	}
}
