/*
 * Row for one app: icon, label, an optional usage hint with a superscript badge, and a check mark.
 * bind fills everything from an AppItem and the given selection state. setChecked swaps only the
 * check icon, so a click can update the row without a full rebind.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;

public class ListLockItem extends RelativeLayout {
    private ImageView iconView;
    private TextView titleText;
    private TextView recommendText;
    private ImageView superscriptView;
    private ImageView checkView;

    public ListLockItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleText = (TextView) findViewById(R.id.lock_app_title);
        recommendText = (TextView) findViewById(R.id.lock_app_recommend);
        iconView = (ImageView) findViewById(R.id.lock_app_icon);
        checkView = (ImageView) findViewById(R.id.lock_app_check);
        superscriptView = (ImageView) findViewById(R.id.lock_app_superscript);
    }

    public void bind(AppItem item, boolean selected) {
        titleText.setText(item.getLabel());

        // The hint text is parsed as HTML. When it is null or empty, both the hint and the badge
        // are hidden, so a recycled row never keeps the previous app's hint.
        String text = item.getUsageText();

        if (TextUtils.isEmpty(text)) {
            recommendText.setVisibility(View.GONE);
            superscriptView.setVisibility(View.GONE);
        } else {
            recommendText.setVisibility(View.VISIBLE);
            superscriptView.setVisibility(View.VISIBLE);
            recommendText.setText(Html.fromHtml(text));
        }

        setChecked(selected);
        item.bindIcon(false, iconView);
    }

    public void setChecked(boolean checked) {
        checkView.setImageResource(checked ? R.drawable.icon_w_select : R.drawable.icon_w_unselect);
    }
}
