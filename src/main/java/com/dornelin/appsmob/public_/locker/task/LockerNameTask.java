/*
 * Loads or saves the password tip through the same DAO calls used for other secure items. It
 * reports the tip text instead of the bean.
 */
package com.dornelin.appsmob.public_.locker.task;

import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.data.bean.PwdTipsBean;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher.UiServiceActions;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

public class LockerNameTask extends AsyncTask2<String, String, String> {

	/**
	 * Both factories take the caller's bean, and a load fills that same instance in place, so the
	 * caller sees the loaded tips without a copy.
	 */
	public static LockerNameTask createLoad(PwdTipsBean key) {
		return new LockerNameTask(OP_LOAD, key);
	}

	public static LockerNameTask createSave(PwdTipsBean key) {
		return new LockerNameTask(OP_SAVE, key);
	}

	@Override
	public void run() {
		switch (op) {
		case OP_LOAD:
			// Success depends only on whether the key holds tips
			// afterwards.
			LockerDao.loadSecureItem(key);
			if (key.hasValue())
				onSuccess2(key.getTips());
			else
				onFailure2(key.getTips());
			// Every load ends with the cancel callback carrying the current tips, after success or
			// failure alike.
			onCancel2(key.getTips());
			break;
		case OP_SAVE:
			if (LockerDao.saveSecureItem(key)) {
				onSuccess2(key.getTips());
			} else {
				onFailure2(key.getTips());
			}
			onCancel2(key.getTips());
			// The refresh runs after every save, whether or not it succeeded.
			UiServiceActions.refreshPassword();
			break;
		}
	}

	private static final int OP_LOAD = 1;
	private static final int OP_SAVE = 2;

	private int op;
	private PwdTipsBean key;

	private LockerNameTask(int op, PwdTipsBean key) {
		this.op = op;
		this.key = key;
	}
}
