package com.dornelin.appsmob.public_.advanced.faker.ui.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.faker.ui.adapter.ItemData;
import com.dornelin.appsmob.public_.config.Settings2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the fake lock screens (none, error dialog, fingerprint scanner) and saves the tapped one as
 * settings_fake_type; FakePanelController reads 1 as the error panel and 2 as the fingerprint one.
 */
public class FakeLockTypeFragment extends Fragment implements AdapterView.OnItemClickListener {

    private FakerTypeFilter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fake_lock_type, container, false);
        List<ItemData> items = new ArrayList<ItemData>();
        items.add(new ItemData(0, R.string.fake_type_none));
        items.add(new ItemData(1, R.string.fake_type_error));
        items.add(new ItemData(2, R.string.fake_type_finger));
        adapter = new FakerTypeFilter(this, items);
        ListView listView = (ListView) view.findViewById(R.id.lv_fake_type);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Settings2.save("settings_fake_type", (int) id);
        adapter.notifyDataSetChanged();
    }
}
