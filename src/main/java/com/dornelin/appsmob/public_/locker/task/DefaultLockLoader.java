/*
 * Builds the default list of lockable app groups from the default_lock XML resource on a
 * background task. Stored protect counts are read first, so every item gets its check tip count,
 * whether it comes from the XML or from the installed launcher apps. Each accepted item is passed
 * to onSuccess2 as it is made. The full group list goes to onCancel2, or to onFailure2 with the
 * groups collected so far when parsing throws.
 */
package com.dornelin.appsmob.public_.locker.task;

import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.data.bean.AppGroup;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.data.util.AppScoreTable;
import com.dornelin.appsmob.public_.locker.data.util.PackageFilter;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DefaultLockLoader extends AsyncTask2<AppItem, List<AppGroup>, List<AppGroup>>
{
	private PackageFilter filter = new PackageFilter();
	/**
	 * Maps a package name to its stored protect count and is filled at the start of run; packages
	 * without an entry count as 0.
	 */
	private Map<String, Integer> levels;
	
	@Override
	public void run() {
		List<AppGroup> list = new ArrayList<AppGroup>();
		levels = LockerDao.getProtectItems();//判断保护次数
		try {
			XmlResourceParser parser = AppRuntime.getContext().getResources().getXml(R.xml.default_lock);
			AttributeSet attrSet = Xml.asAttributeSet(parser);
			
			int eventType = parser.getEventType();
			AppGroup group = null;   //分组 
			while (eventType != XmlPullParser.END_DOCUMENT) 
			{  
				String tagName = parser.getName();   //获取标签名称
				// Attributes are taken from the favorite styleable for every parser event and
				// recycled before the parser moves on; they are only read on start tags.
				TypedArray a = AppRuntime.getContext().obtainStyledAttributes(attrSet, R.styleable.favorite);
				//default_lock.xml解析
				switch (eventType)  
				{  
	                case XmlPullParser.START_TAG: 
	                	if(tagName.equals("group"))
	                	{
	                		// A group takes a string from attribute 0 and a resource id from
	                		// attribute 1.
	                		group = new AppGroup(
	                			a.getString(0),
	                			a.getResourceId(1, 0)
	                		);
	                	}
	                	else if(tagName.equals("item") && group != null)
	                	{
			        		// Items that come before the first group tag are ignored. Attribute 1
			        		// gives the title string id, 2 the package, 3 the icon id, and 6 an
			        		// optional usage text id, where 0 means no usage text.
			        		String pkg = a.getString(2);
			        		if(!filter.isSpecialTaskManagerHidden(pkg))//任务管理如果找不到，不显示
			        		{
			        			int titleId = a.getResourceId(1, 0);
			        			String title = AppRuntime.getContext().getResources().getString(titleId);
			        			int iconId = a.getResourceId(3, 0);
			        			AppItem item = new AppItem(title, iconId, pkg);
			        			
			        			//set specail usage of special item.
			        			int usageId = a.getResourceId(6, 0);
			        			if(usageId > 0)
			        			{
			        				item.usageText = AppRuntime.getContext().getResources().getString(usageId);
			        			}
			        			
			        			Integer count = levels.get(item.getPackageName());//for each item
			        			item.setCheckTipCount((count == null ? 0 : count.intValue()));
			        			group.addItem(item);
			        			onSuccess2(item);//提交调用进度
			        		}
	                	}
	                	break;  
	                case XmlPullParser.END_TAG:
	                	// A group joins the list only at its closing tag, after app groups have
	                	// been filled with the installed launcher apps.
	                	if(tagName.equals("group") && group != null)
	                	{
	                		if(group.isApp()) {
	                			addInstalledApps(group);
	                		}
	                		list.add(group);
	                	}
	                	break;
				} 
				a.recycle();
				eventType = parser.next(); //移动到下一个事件类型
			}
			onCancel2(list);
		} catch (Exception e) {
			e.printStackTrace();
			onFailure2(list);
		} 
	}

	/**
	 * Appends every launcher app the filter does not exclude, with its score table entry as usage
	 * text (null when unlisted) and its stored count.
	 */
	private void addInstalledApps(AppGroup group)
	{
		List<ResolveInfo> appsInfo = AppUtils.queryLauncherActivities(AppRuntime.getContext());
		for(ResolveInfo app : appsInfo) 
		{
			AppItem item = new AppItem(app);
			if(!filter.isExcluded(item))
			{
				item.setUsageText(AppScoreTable.getScore(item.getPackageName()));
				Integer count = levels.get(item.getPackageName());
				item.setCheckTipCount(count == null ? 0 : count.intValue());
				group.addItem(item);
				onSuccess2(item);
			}
		}
	}
}
