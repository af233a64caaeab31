/*
 * Five-star rating dialog. Tapping star n sets rating to n, swaps the emoji, title and message,
 * and repaints the stars. The confirm button then acts on that rating. Ratings 4 and 5 log an
 * event, start an activity from a built Intent and store a boolean flag. Ratings 1 to 3 log an
 * event and open a chooser for an intent with a type and two string extras. Rating 0 only replays
 * the shake animation. Both sending paths call disableShowResumeAd(60000L) before starting the
 * activity and then dismiss the dialog.
 */
package app.ui.dialog;

import analytics.EventLogger;

import strings.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.OpenAdHelper;
import com.belralin.app.R;
import com.belralin.app.basic.utils.KMV;

public final class RatingDialog extends Dialog implements View.OnClickListener {
	public final Activity activity;
	public final ViewGroup animatedContainer;
	public final TextView confirmButton;
	public final ImageView emojiView;
	public final TextView ratingMessage;
	public final TextView ratingTitle;
	/**
	 * Selected star count; 0 means no choice yet, and the confirm button then refuses to act.
	 */
	public int rating;
	/**
	 * Index i holds the star that sets rating i+1, which updateStars relies on when it compares
	 * indexes to rating.
	 */
	public final ImageView[] stars;

	public RatingDialog(Activity activity) {
		super(activity);
		this.stars = new ImageView[5];
		this.activity = activity;
		setContentView(2131558468);
		TextView confirmButton = (TextView) findViewById(2131363244);
		this.confirmButton = confirmButton;
		this.animatedContainer = (ViewGroup) findViewById(2131362474);
		confirmButton.setOnClickListener(this);
		this.emojiView = (ImageView) findViewById(2131362656);
		this.ratingTitle = (TextView) findViewById(2131363110);
		this.ratingMessage = (TextView) findViewById(2131363109);
		// 8 is View.GONE: the title stays hidden until a star is tapped.
		this.ratingTitle.setVisibility(8);
		ImageView star1 = (ImageView) findViewById(2131362441);
		ImageView star2 = (ImageView) findViewById(2131362442);
		ImageView star3 = (ImageView) findViewById(2131362443);
		ImageView star4 = (ImageView) findViewById(2131362444);
		ImageView star5 = (ImageView) findViewById(2131362445);
		star1.setOnClickListener(this);
		star2.setOnClickListener(this);
		star3.setOnClickListener(this);
		star4.setOnClickListener(this);
		star5.setOnClickListener(this);
		this.stars[0] = star1;
		this.stars[1] = star2;
		this.stars[2] = star3;
		this.stars[3] = star4;
		this.stars[4] = star5;
		// The same shake animation replays when confirm is pressed with no rating.
		this.animatedContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rating_shake));
		this.rating = 0;
	}

	/**
	 * Draws every star with index below rating with one drawable and the rest with another; for
	 * example, rating 3 gives indexes 0 to 2 the first drawable and 3 to 4 the second. The confirm
	 * label switches at 4, the same threshold onClick uses to choose its branch.
	 */
	public final void updateStars() {
		for (int i2 = 0; i2 < this.stars.length; i2++) {
			if (i2 < this.rating) {
				this.stars[i2].setImageResource(2131231105);
			} else {
				this.stars[i2].setImageResource(2131231104);
			}
		}
		if (this.rating < 4) {
			this.confirmButton.setText(2131886316);
		} else {
			this.confirmButton.setText(2131886318);
		}
	}

	@Override
    public void onClick(View view) {
		TextView ratingMessage = this.ratingMessage;
		ImageView emojiView = this.emojiView;
		TextView ratingTitle = this.ratingTitle;
		int id = view.getId();
		if (id == 2131363244) {
			final int rating = this.rating;
			final Activity activity = this.activity;
			// Ratings 4 and 5 take this branch, matching the label switch in updateStars.
			if (rating >= 4) {
				Bundle bundle = new Bundle();
				bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), rating);
				EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
				OpenAdHelper.disableShowResumeAd(60000L);
				activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}))));
				// The flag is written only on this high-rating path, never for ratings 1 to 3.
				KMV.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
				dismiss();
			} else if (rating > 0) {
				Bundle bundle2 = new Bundle();
				bundle2.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), rating);
				EventLogger.logEvent(bundle2, StringDecoder.decode(new byte[]{}, new byte[]{}));
				OpenAdHelper.disableShowResumeAd(60000L);
				Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
				intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
				intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getResources().getString(2131886204));
				intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getString(2131886279));
				activity.startActivity(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, new byte[]{})));
				dismiss();
			} else {
				// Rating 0: nothing is logged or sent, and the dialog stays open.
				this.animatedContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rating_shake));
			}
		} else {
			switch (id) {
				// Stars 1 to 3 share one title and message pair, and stars 4 and 5 share another;
				// only the emoji differs for each star.
				case 2131362441: {
					this.rating = 1;
					emojiView.setImageResource(2131231805);
					ratingTitle.setText(getContext().getResources().getString(2131886323));
					// 0 is View.VISIBLE, which undoes the hidden state set in the constructor.
					ratingTitle.setVisibility(0);
					ratingMessage.setText(getContext().getResources().getString(2131886320));
					// Called last, so the stars and the confirm label reflect the new rating.
					updateStars();
					return;
				}
				case 2131362442: {
					this.rating = 2;
					emojiView.setImageResource(2131231806);
					ratingTitle.setText(getContext().getResources().getString(2131886323));
					ratingTitle.setVisibility(0);
					ratingMessage.setText(getContext().getResources().getString(2131886320));
					updateStars();
					return;
				}
				case 2131362443: {
					this.rating = 3;
					emojiView.setImageResource(2131231807);
					ratingTitle.setText(getContext().getResources().getString(2131886323));
					ratingTitle.setVisibility(0);
					ratingMessage.setText(getContext().getResources().getString(2131886320));
					updateStars();
					return;
				}
				case 2131362444: {
					this.rating = 4;
					emojiView.setImageResource(2131231808);
					ratingTitle.setText(getContext().getResources().getString(2131886324));
					ratingTitle.setVisibility(0);
					ratingMessage.setText(getContext().getResources().getString(2131886321));
					updateStars();
					return;
				}
				case 2131362445: {
					this.rating = 5;
					emojiView.setImageResource(2131231809);
					ratingTitle.setText(getContext().getResources().getString(2131886324));
					ratingTitle.setVisibility(0);
					ratingMessage.setText(getContext().getResources().getString(2131886321));
					updateStars();
					return;
				}
				default:
					return;
			}
		}
	}
}
