/*
 * Loads or saves the password bean as a task. newState and isEnabled read the same stored value
 * synchronously for callers that do not run a task.
 */
package com.dornelin.appsmob.public_.locker.task;

import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher.UiServiceActions;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

public class LockerStateTask extends AsyncTask2<PasswordBean, PasswordBean, PasswordBean> {
	
	public static LockerStateTask createLoad() {
		return new LockerStateTask(OP_LOAD, null);
	}
	
	public static LockerStateTask createSave(PasswordBean bean) {
		return new LockerStateTask(OP_SAVE, bean);
	}

	@Override
	public void run() {
		switch (op) {
		case OP_LOAD:
			PasswordBean newState = newState();
			if (newState.hasValue())
				onSuccess2(newState);
			else
				onFailure2(newState);
			onCancel2(newState);
			break;
		case OP_SAVE:
			// Unlike the other locker tasks, the password refresh here fires only when the save
			// succeeds.
			if (LockerDao.saveSecureItem(state)) {
				onSuccess2(state);
				UiServiceActions.refreshPassword();
			} else
				onFailure2(state);
			// Cancel is reached after either outcome and carries the same bean that was saved.
			onCancel2(state);
			break;
		}
	}
	
	public static PasswordBean newState() {
		PasswordBean bean = new PasswordBean();
		LockerDao.loadSecureItem(bean);
		return bean;
	}
	
	/**
	 * This does a full DAO load on the calling thread. Enabled means the loaded bean holds a
	 * value.
	 */
	public static boolean isEnabled() {
		return newState().hasValue();
	}

	private static final int OP_LOAD = 1;
	private static final int OP_SAVE = 2;

	private int op;
	private PasswordBean state;

	private LockerStateTask(int op, PasswordBean state) {
		this.op = op;
		this.state = state;
	}
}
