/*
 * Builds and fills one score entry from the widget_home_score_layout_item layout. Call attach
 * first, because it looks up every view and creates the ScoreAnimator that the other methods use.
 * bindView styles the entry by its ScoreItemType and adds a content view built by
 * ScoreItemFactory. bindExtra then adds or refills content for some types. setContent and
 * setSuccess fill the texts, and animateIn and showDone hand the animation work to the
 * ScoreAnimator.
 */
package com.dornelin.appsmob.public_.ui.score;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.score.item.BookmarkItem;
import com.dornelin.appsmob.public_.helper.score.item.HideHistoryItem;
import com.dornelin.appsmob.public_.helper.score.item.RecommendAppItem;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo.ScoreItemType;
import com.dornelin.appsmob.public_.helper.score.item.ScoreItem;

/***
 * 每一项分数item的View
 *
 */
public class ScoreItemView {

	private Context context;

	/**
	 * Because View.inflate is given a parent, this holds the parent passed to attach rather than
	 * the inflated layout's root.
	 */
	private View itemView;

	private RelativeLayout container;

	private LinearLayout headerLayout;
	private ImageView iconView;
	private TextView titleText;
	private TextView describeText;
	private TextView actionButton;

	private FrameLayout scoreItemLayout;
	private FrameLayout successLayout;
	private FrameLayout successAdLayout;
	private TextView successTitleText;
	private TextView successDescText;
	private TextView successAdTitleText;
	private RelativeLayout successAdContainer;

	/**
	 * Created in attach from the item, normal and success layouts, and the ad success layout.
	 */
	private ScoreAnimator animator;

	public ScoreItemView(Context context) {
		this.context = context;
	}

	/***
	 * @param root
	 *            加载位置
	 * @param l
	 *            点击事件
	 */
	public void attach(ViewGroup root, View.OnClickListener l) {
		// The layout is attached to root, and the lookups below search the whole root, returning
		// the first view with each id.
		itemView = View.inflate(context, R.layout.widget_home_score_layout_item,
				root);
		container = (RelativeLayout) itemView
				.findViewById(R.id.rl_score_item_container);
		headerLayout = (LinearLayout) itemView
				.findViewById(R.id.ll_score_item_header);
		iconView = (ImageView) itemView.findViewById(R.id.iv_score_item_icon);
		titleText = (TextView) itemView.findViewById(R.id.tv_score_item_title);
		describeText = (TextView) itemView
				.findViewById(R.id.tv_score_item_describe);
		actionButton = (TextView) itemView.findViewById(R.id.tv_score_item_btn);

		scoreItemLayout = (FrameLayout) itemView.findViewById(R.id.score_item);
		successLayout = (FrameLayout) itemView
				.findViewById(R.id.score_item_success);
		successAdLayout = (FrameLayout) itemView
				.findViewById(R.id.score_item_success_ad);
		successTitleText = (TextView) itemView.findViewById(R.id.text_success_title);
		successDescText = (TextView) itemView.findViewById(R.id.text_success_describ);
		successAdTitleText = (TextView) itemView.findViewById(R.id.text_success_title_ad);
		this.successAdContainer = (RelativeLayout) itemView.findViewById(R.id.score_ad_success_layout);

		// The same listener serves both the whole item and its button, so it must tell them apart
		// by the view it receives.
		scoreItemLayout.setOnClickListener(l);
		actionButton.setOnClickListener(l);

		animator = new ScoreAnimator(itemView, scoreItemLayout, successLayout,
				successAdLayout);
	}

	public void animateIn() {
		animator.animateIn();
	}

	public void showDone() {
		animator.showDone(successTitleText, successDescText);
	}

	public void addContent(View view) {
		// A null view is ignored, and the container stays hidden until some content is added.
		if (view != null) {
			container.addView(view);
			container.setVisibility(View.VISIBLE);
		}
	}

	public void bindView(ScoreItem item) {
		ScoreItemType type = item.itemType;
		// A missing lock permission gets fixed header and title colors and a permission prompt as
		// its content. The other types keep their default header.
		if (type == ScoreItemType.LOCK_NO_PERMISSION) {
			headerLayout.setBackgroundColor(Color.parseColor("#ec4b5e"));
			titleText.setTextColor(Color.parseColor("#ffffff"));
			addContent(ScoreItemFactory.lockPermissionItem(context));
		} else {
			// These types get a fixed text color on the action button. DATA_CLEAN, INTRUDER,
			// HIDE_VIDEO, HIDE_IMAGE and POWER_SAVE get no content view below.
			if (type == ScoreItemType.PHONE_SECUR
					|| type == ScoreItemType.DATA_CLEAN
					|| type == ScoreItemType.INTRUDER
					|| type == ScoreItemType.HIDE_VIDEO
					|| type == ScoreItemType.HIDE_IMAGE
					|| type == ScoreItemType.POWER_SAVE) {
				actionButton.setTextColor(Color.parseColor("#2674f6"));
			}
			if (type == ScoreItemType.PHONE_SECUR) {
				addContent(ScoreItemFactory.phoneSecurityItem(context));
			} else if (type == ScoreItemType.LOCK_RECOMMEND_APP) {
				// Each cast relies on the item's class matching its type. A mismatch throws
				// ClassCastException.
				RecommendAppItem appItem = (RecommendAppItem) item;
				addContent(ScoreItemFactory.appLockItem(context,
						appItem.apps));
			} else if (type == ScoreItemType.HIDE_HISTORY) {
				HideHistoryItem hisItem = (HideHistoryItem) item;
				addContent(ScoreItemFactory.recordItem(context,
						hisItem.records));
			} else if (type == ScoreItemType.HIDE_BOOKMARKS) {
				BookmarkItem markItem = (BookmarkItem) item;
				addContent(ScoreItemFactory.recordItem(context,
						markItem.records));
			}
		}
	}

	public void bindExtra(ScoreItem item) {
		ScoreItemType type = item.itemType;
		// PHONE_SECUR adds one more view next to any already present. The other three types pass
		// the existing container to the factory's fill methods instead of adding a view.
		if (type == ScoreItemType.PHONE_SECUR) {
			addContent(ScoreItemFactory.phoneSecurityItem(context));
		} else if (type == ScoreItemType.LOCK_RECOMMEND_APP) {
			RecommendAppItem appItem = (RecommendAppItem) item;
			ScoreItemFactory.fillAppLockItem(appItem.apps, container);
		} else if (type == ScoreItemType.HIDE_HISTORY) {
			HideHistoryItem hisItem = (HideHistoryItem) item;
			ScoreItemFactory.fillRecordItem(container, hisItem.records);
		} else if (type == ScoreItemType.HIDE_BOOKMARKS) {
			BookmarkItem markItem = (BookmarkItem) item;
			ScoreItemFactory.fillRecordItem(container,
					markItem.records);
		}
	}

	/**
	 * 设置扫描的项,显示内容以及是否在底部显示描述文字
	 *
	 * @param titleResId
	 *            标题的资源id
	 * @param descR
	 *            描述的资源id
	 * @param iconResId
	 *            图标的资源id
	 * @param buttonResId
	 *            扫描按钮的资源id
	 */
	public void setContent(int titleResId, int descR, int iconResId,
			int buttonResId) {
		// Works only after attach, since every view field is null until then.
		iconView.setImageResource(iconResId);
		titleText.setText(titleResId);
		// A later call with a non-zero id sets the text but leaves the visibility unchanged.
		if (descR != 0) {
			// 设置底部显示的文字
			describeText.setText(descR);
		} else {
			// 底部文字不显示
			describeText.setVisibility(View.GONE);
		}
		actionButton.setText(buttonResId);
	}

	/**
	 * Same as the resource-id overload, except that the title is styled text.
	 */
	public void setContent(Spanned text, int descR, int iconResId,
			int buttonResId) {
		iconView.setImageResource(iconResId);
		titleText.setText(text);
		if (descR != 0) {
			describeText.setText(descR);
		} else {
			describeText.setVisibility(View.GONE);
		}
		actionButton.setText(buttonResId);
	}

	/**
	 * The title goes to both the normal and the ad success views, and the description goes only to
	 * the normal one.
	 */
	public void setSuccess(int titleResId, int descResId) {
		successTitleText.setText(titleResId);
		successDescText.setText(descResId);
		successAdTitleText.setText(titleResId);
	}

	/**
	 * Same as the resource-id version, except that the description is styled text.
	 */
	public void setSuccess(int titleResId, Spanned succDesc) {
		successTitleText.setText(titleResId);
		successDescText.setText(succDesc);
		successAdTitleText.setText(titleResId);
	}
}
