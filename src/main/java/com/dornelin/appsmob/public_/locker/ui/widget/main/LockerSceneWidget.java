/*
 * Scene row with two modes chosen in bind. In normal mode it shows a check mark, checked when the
 * scene is current, and a tap on the row calls onOpen. In edit mode it shows the up and delete
 * buttons instead, and those buttons call onUp and onDelete. All clicks are dropped while no
 * listener is set.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;

public class LockerSceneWidget extends LinearLayout implements View.OnClickListener {

    /**
     * State set that draws the check image as checked; passing null instead clears that state.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    Scene scene;

    boolean editMode;

    private ImageView checkView, deleteView, upView;
    private TextView titleView;

    public interface SceneClickListener {

        void onOpen(Scene scene);

        void onUp(Scene scene);

        void onDelete(Scene scene);

    }

    private SceneClickListener clickListener;

    public LockerSceneWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        checkView = (ImageView) findViewById(R.id.edit_check);
        deleteView = (ImageView) findViewById(R.id.edit_delete);
        deleteView.setOnClickListener(this);
        upView = (ImageView) findViewById(R.id.edit_up);
        upView.setOnClickListener(this);
        setOnClickListener(this);
    }

    public void bind(boolean editMode, Scene scene) {
        this.editMode = editMode;
        this.scene = scene;
        if (editMode) {
            deleteView.setVisibility(VISIBLE);
            upView.setVisibility(VISIBLE);
            checkView.setVisibility(GONE);
        } else {
            checkView.setVisibility(VISIBLE);
            deleteView.setVisibility(GONE);
            upView.setVisibility(GONE);
            // The check image is updated only in normal mode, because edit mode hides it.
            checkView.setImageState(scene.isCurrent() ? CHECKED_STATE : null, true);
        }
        titleView.setText(scene.getTitle());
    }

    public void setOnLockerSceneWidgetClickListener(SceneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if(clickListener != null) {
            // The up and delete views are tested first, since they share this handler with the row
            // itself.
            if(v == upView) {
                clickListener.onUp(scene);
            } else if(v == deleteView) {
                clickListener.onDelete(scene);
            } else if(!editMode){
                clickListener.onOpen(scene);
            }
        }
    }
}
