/*
 * SimpleAdapter whose setData and clear change the list passed as the last argument; the rows on
 * screen change only after the caller also calls notifyDataSetChanged, as the load tasks do.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;

/**
 * 教务系统 -- 成绩、等级考试与考试安排列表的适配器，把每行的Map按键绑定到行视图
 */
public class TeachManageAdapter extends SimpleAdapter
{
	// 与界面保存的是同一个列表
	private final List list;

	public TeachManageAdapter(Context context, List data, int resource,
			String[] from, int[] to, List list)
	{
		super(context, data, resource, from, to);
		this.list = list;
	}

	public void setData(List data)
	{
		list.clear();
		list.addAll(data);
	}

	public void clear()
	{
		list.clear();
	}
}
