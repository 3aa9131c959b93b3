/*
 * Full-screen fragment that hosts an AlbumSelectView and closes from its close icon. newInstance
 * stores in the arguments whether the view shows images, and onViewCreated reads that flag and
 * passes it to the select view. It therefore needs the arguments that newInstance sets.
 */
package com.dornelin.appsmob.public_.box.ui.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.ui.widget.AlbumSelectView;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;

public class AlbumFragment extends FragmentBackHandler implements View.OnClickListener {
    private AlbumSelectView selectView;

    public static AlbumFragment newInstance(boolean isImage) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        // The flag lives in the arguments bundle, which the framework restores along with the
        // fragment, rather than in a field.
        bundle.putBoolean("isImage", isImage);
        fragment.setArguments(bundle);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_album, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_album_close).setOnClickListener(this);
        this.selectView = (AlbumSelectView)view.findViewById(R.id.home_album_select_av);
        this.selectView.setIsImage(this.getArguments().getBoolean("isImage"));
    }

    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_album_close:
                // Closing goes through the activity's back handling, which pops this fragment when
                // it was added to the back stack, as ImageHomeSelectFragment does.
                this.getActivity().onBackPressed();
                break;
        }
    }
}
