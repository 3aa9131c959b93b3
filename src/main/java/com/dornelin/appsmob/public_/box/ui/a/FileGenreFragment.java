/*
 * Lists the box's file groups, each row showing a group's icon, name and item count, and opens
 * PrivacyFileListActivity at the tapped group's position. It registers with the BoxManager
 * singleton as a status listener and asks it to scan groups. Results arrive through onGroupsLoaded
 * and onGroupsChanged, which store the list in genres and refresh the list view. Rescans are
 * requested again on later resumes and whenever the fragment becomes visible to the user, and the
 * listener is removed when the view is destroyed.
 */
package com.dornelin.appsmob.public_.box.ui.a;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.BoxGroup;
import com.dornelin.appsmob.public_.box.ui.activity.PrivacyFileListActivity;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;
import com.dornelin.appsmob.public_.ui.widget.home.MasterListView;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.util.List;

public class FileGenreFragment extends FragmentBackHandler implements BoxManager.BoxStatusListener {

    private ViewGroup loadingLayout;
    private MasterListView listView;
    // Set on view creation so that the first resume does not trigger a second scan.
    private boolean loaded;
    /**
     * Shared by the adapter and the view holders; until the first callback it is null, which gives
     * an empty list.
     */
    private List<BoxGroup> genres;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file_genre, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingLayout = (ViewGroup) view.findViewById(R.id.loading_layout);
        listView = (MasterListView) view.findViewById(R.id.list_view);
        listView.setAdapter(new GenreAdapter());
        loaded = true;
        // addStatusListener returns the manager, so the scan is requested only once this fragment
        // can receive its results.
        BoxManager.getInstance().addStatusListener(this).scanGroups();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BoxManager.getInstance().removeStatusListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, such as returning from PrivacyFileListActivity, rescan so the counts
        // reflect changes.
        if (loaded) {
            loaded = false;
        } else {
            Logger.log("FileGenreFragment onResume");
            if (listView != null) {
                BoxManager.getInstance().scanGroups();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This may be called before the view exists. A null listView means onViewCreated has
            // not run yet, and its own scan will cover this case.
            if (listView != null) {
                BoxManager.getInstance().scanGroups();
            }
        }
    }

    @Override
    public void onGroupsLoaded(List<BoxGroup> list) {
        // Only refreshes the list; the loading layout stays visible until onGroupsChanged.
        genres = list;
        listView.refreshAdapter();
    }

    @Override
    public void onGroupsChanged(List<BoxGroup> items) {
        genres = items;
        // Reads the first group's size for logging, so the list handed in must hold at least one
        // group.
        Logger.log("onLoadFinish : " + genres.get(0).items.size());
        listView.refreshAdapter();
        // This is the only place where the loading layout is hidden.
        loadingLayout.setVisibility(View.GONE);
    }

    class GenreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Row index saved in bind, so a click opens the group at that position.
         */
        private int position;
        private ImageView iconView;
        private TextView typeView, countView;

        public GenreViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iconView = (ImageView) itemView.findViewById(R.id.iv_item_genre_type);
            typeView = (TextView) itemView.findViewById(R.id.tv_item_genre_type);
            countView = (TextView) itemView.findViewById(R.id.tv_item_genre_count);

        }

        public void bind(int position) {
            this.position = position;
            BoxGroup genre = genres.get(position);
            iconView.setImageResource(genre.iconResId);
            typeView.setText(genre.name);
            // Appending "" turns the int into a String, so setText shows it as text rather than
            // treating it as a resource id.
            countView.setText(genre.items.size() + "");
        }

        @Override
        public void onClick(View v) {
            // Passes only the index into genres, not the group itself.
            PrivacyFileListActivity.startWithPosition(getActivity(), position);
        }
    }

    class GenreAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGenreViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGenreViewHolder((GenreViewHolder) holder, position);
        }

        public GenreViewHolder createGenreViewHolder(ViewGroup parent, int viewType) {
            // Uses the fragment's getContext at the time the holder is created.
            return new GenreViewHolder(LayoutInflater.from( getContext()).inflate(R.layout.item_genre, parent, false));
        }

        public void bindGenreViewHolder(GenreViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // No rows until the first callback stores a list.
            return genres == null ? 0 : genres.size();
        }
    }
}
