/*
 * Runnable that hands a VolumeScanner's volume list to that scanner's listener, doing nothing if
 * the listener is null.
 */
package com.dornelin.appsmob.public_.box.media2;

import java.util.List;

class ResultDispatcher implements Runnable
{
	final VolumeScanner owner;
	final List items;
	
	ResultDispatcher(VolumeScanner owner,final List volumes)
	{
		this.owner=owner;
		items=volumes;
	}
	
	@Override
	public void run()
	{
		if(owner.listener!=null)
		{
			owner.listener.onVolumesLoaded(items);
		}
	}
}
