/*
 * Backs a list of scene widgets with the scene list taken from LockItemManager when the adapter is
 * built. Each widget is bound to its scene and to the shared edit mode. Toggling edit mode
 * notifies the list so every visible widget rebinds with the new mode.
 */
package com.dornelin.appsmob.public_.locker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.LockItemManager;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.locker.ui.widget.main.LockerSceneWidget;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.util.List;

public class LockerSceneAdapter extends BaseAdapter {

	private boolean editMode = false;
	private List<Scene> scenes;
	
	private LockerSceneWidget.SceneClickListener listener;
	
	public LockerSceneAdapter(LockerSceneWidget.SceneClickListener listener) {
		this.listener = listener;
		scenes = LockItemManager.getInstance().getItems();
	}
	
	public boolean isEditMode() {
		return editMode;
	}

	public void toggleEditMode() {
		editMode = !editMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return scenes == null ? 0 : scenes.size();
	}

	@Override
	public Object getItem(int position) {
		return getScene(position);
	}

	public Scene getScene(int position) {
		return scenes.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LockerSceneWidget lsw;
		// There is only one view type, so a recycled convertView is cast straight to
		// LockerSceneWidget. The click listener is attached once, at inflation, and stays with
		// recycled widgets.
		if(convertView == null) {
			lsw = (LockerSceneWidget) LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.adapter_locker_scene_item, parent, false);
			lsw.setOnLockerSceneWidgetClickListener(listener);
		} else {
			lsw = (LockerSceneWidget) convertView;
		}
		
		// Rebinding on every call keeps recycled widgets showing the current scene and edit mode.
		lsw.bind(editMode, getScene(position));
		return lsw;
	}
}
