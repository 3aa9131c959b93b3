package com.dornelin.appsmob.public_.locker.task;

import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.data.bean.PwdTipsBean;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher.UiServiceActions;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

public class LockerNameTask extends AsyncTask2<String, String, String> {

	public static LockerNameTask createSave(PwdTipsBean key) {
		return new LockerNameTask(OP_SAVE, key);
	}

	public static LockerNameTask createDelete(PwdTipsBean key) {
		return new LockerNameTask(OP_DEL, key);
	}

	@Override
	public void run() {
		switch (op) {
		case OP_SAVE:
			// Despite the op name this loads: success depends only on whether the key holds tips
			// afterwards.
			LockerDao.loadSecureItem(key);
			if (key.hasValue())
				onSuccess2(key.getTips());
			else
				onFailure2(key.getTips());
			onCancel2(key.getTips());
			break;
		case OP_DEL:
			if (LockerDao.saveSecureItem(key)) {
				onSuccess2(key.getTips());
			} else {
				onFailure2(key.getTips());
			}
			onCancel2(key.getTips());
			// The refresh runs after every delete, whether or not it succeeded.
			UiServiceActions.refreshPassword();
			break;
		}
	}

	private static final int OP_SAVE = 1;
	private static final int OP_DEL = 2;

	private int op;
	private PwdTipsBean key;

	private LockerNameTask(int op, PwdTipsBean key) {
		this.op = op;
		this.key = key;
	}
}
