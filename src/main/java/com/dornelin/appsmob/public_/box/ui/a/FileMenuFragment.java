/*
 * Shows a list of volume entries by name and opens PrivacyFileListActivity for the tapped entry.
 * It reuses the genre layout and sets itself as BoxManager's volume listener, then calls
 * dispatchPendingFiles on the manager. Entries come back through onVolumesLoaded, which stores
 * them, hides the loading layout and refreshes the list.
 */
package com.dornelin.appsmob.public_.box.ui.a;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.VolumeScanner;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.box.ui.activity.PrivacyFileListActivity;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;
import com.dornelin.appsmob.public_.ui.widget.home.MasterListView;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;

import java.util.List;

public class FileMenuFragment extends FragmentBackHandler implements VolumeScanner.Listener {

    private ViewGroup loadingLayout;
    private MasterListView listView;
    private List<FileEntry> menuItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file_genre, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingLayout = (ViewGroup) view.findViewById(R.id.loading_layout);
        listView = (MasterListView) view.findViewById(R.id.list_view);
        // setListener returns the manager, so dispatchPendingFiles is called with this fragment
        // already set as the listener.
        BoxManager.getInstance().setListener(this).dispatchPendingFiles();
        // MenuAdapter reads menuItems on each bind, so rows appear once onVolumesLoaded stores a
        // list and refreshes.
        listView.setAdapter(new MenuAdapter());
    }

    @Override
    public void onVolumesLoaded(List<FileEntry> items) {
        // Replaces the whole list; the adapter reads the new one on the next refresh.
        menuItems = items;
        loadingLayout.setVisibility(View.GONE);
        listView.refreshAdapter();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Row index saved in bind; a click looks the entry up again in menuItems at that index.
         */
        private int position;
        private TextView nameView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_file_name);
        }

        public void bind(int position) {
            this.position = position;
            FileEntry entry = menuItems.get(position);
            nameView.setText(entry.name);
        }

        @Override
        public void onClick(View v) {
            // Passes the FileEntry itself, unlike FileGenreFragment, which passes a position.
            PrivacyFileListActivity.startWithItem(getActivity(), menuItems.get(position));
        }
    }

    class MenuAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMenuViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMenuViewHolder((MenuViewHolder) holder, position);
        }

        public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the application-wide context from AppRuntime rather than the
            // fragment's context.
            return new MenuViewHolder(LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.item_menu, parent, false));
        }

        public void bindMenuViewHolder(MenuViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // No rows until onVolumesLoaded stores a list.
            return menuItems == null ? 0 : menuItems.size();
        }
    }
}
