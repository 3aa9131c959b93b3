/*
 * Task whose run reads the stored hidden-message package list and hands it straight to onCancel2
 * as its result.
 */
package com.dornelin.appsmob.public_.advanced.message.task;

import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.List;

public class HiddenListLoadTask extends AsyncTask2<String, Integer, List<String>>{

	@Override
	public void run() {
		onCancel2(LockerDao.getHiddenMessages());
	}
}
