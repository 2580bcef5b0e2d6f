/*
 * Binds the floors of a forum thread into a recycler list. Position 0 gets view type 3 and its own
 * layout, and bindItemData leaves it alone. Every other row shows the author, time and like count,
 * an HTML body and an optional quoted HTML block. Bodies are parsed by Html.fromHtml with a
 * House365ImageGetter whose image width limits are fixed when the first holder is created.
 * setContentSpan then swaps the tap handling on images and links in the body. The liked state is
 * matched against a LikeCache using the thread id, so setLikeCache and setThreadId must be called
 * before rows are bound or no floor shows as liked; reply and like taps go to the OnClickListener.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.tool.House365ImageGetter;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.community.PostDetailActivity;
import com.jalrarix.taofang.net.model.CommunityPostDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PostDetailAdapter extends CommonRecyclerAdapter<CommunityPostDetail.PostItem, FloorViewHolder> {

	/**
	 * Width cap for images in reply bodies; stays 0 until onCreateViewHolder first runs, then
	 * never changes.
	 */
	private int maxImageWidth;
	/**
	 * Width cap for images inside quotes, narrower than maxImageWidth by length1 * 24 on each
	 * side.
	 */
	private int maxQuoteImageWidth;

	private PostDetailActivity.LikeCache likeCache;
	private String threadId;
	private OnClickListener onClickListener;

	public PostDetailAdapter(Context context) {
		super(context);
		setPageSize(20);
	}

	// Replaces the clickable spans over .jpg images and links with our own handlers
	public static void setContentSpan(Context mContext, CharSequence body) {
		// Only Spannable text is rewritten, in place; bindItemData sets text with
		// BufferType.EDITABLE so the CharSequence it passes here qualifies.
		if (body instanceof Spannable) {
			Spannable stringBuilder = (Spannable) body;
			ImageSpan[] spans = stringBuilder.getSpans(0, stringBuilder.length(), ImageSpan.class);
			// picList holds every image source in span order, not only .jpg ones, so album indexes
			// count all images: sources [a.png, b.jpg] give picList [a.png, b.jpg], and tapping
			// b.jpg opens index 1.
			ArrayList<String> picList = new ArrayList<>();
			for (ImageSpan span : spans) {
				picList.add(span.getSource());
			}
			for (ImageSpan span : spans) {
				String image = span.getSource();
				// The match is case-sensitive, so ".JPG" or ".png" images get no new handler.
				if (image.endsWith(".jpg")) {
					int start = stringBuilder.getSpanStart(span);
					int end = stringBuilder.getSpanEnd(span);

					MyImageSpan myImageSpan = new MyImageSpan(mContext, image, picList);
					// Clickable spans overlapping the image are removed first so a tap reaches
					// only the new span; a link wrapping a .jpg image is dropped here and never
					// becomes a MyUrlSpan below.
					ClickableSpan[] clickableSpans = stringBuilder.getSpans(start, end, ClickableSpan.class);
					if (!(clickableSpans.length == 0)) {
						for (ClickableSpan clickableSpan : clickableSpans) {
							stringBuilder.removeSpan(clickableSpan);
						}
					}
					stringBuilder.setSpan(myImageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			// Runs after the image pass, so only URLSpans that survived it are read; MyImageSpan
			// is not a URLSpan and is not picked up.
			URLSpan[] urlSpans = stringBuilder.getSpans(0, stringBuilder.length(), URLSpan.class);
			for (URLSpan urlSpan : urlSpans) {
				String image = urlSpan.getURL();
				int start = stringBuilder.getSpanStart(urlSpan);
				int end = stringBuilder.getSpanEnd(urlSpan);

				MyUrlSpan myImageSpan = new MyUrlSpan(mContext, image);
				// This removes the URLSpan itself along with any other clickable span in its range
				// before MyUrlSpan takes its place.
				ClickableSpan[] clickableSpans = stringBuilder.getSpans(start, end, ClickableSpan.class);
				if (!(clickableSpans.length == 0)) {
					for (ClickableSpan clickableSpan : clickableSpans) {
						stringBuilder.removeSpan(clickableSpan);
					}
				}
				stringBuilder.setSpan(myImageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Type 3 marks the opening floor; onCreateViewHolder checks creatingViewType for 3 to
		// inflate the first-floor layout.
		if (position == 0) {
			return 3;
		}
		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(CommonViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
	}

	@Override
	public void bindItemData(final FloorViewHolder holder, final int position) {
		// The first floor keeps its layout as inflated and is not filled from dataList here.
		if (position == 0) return;

		CommunityPostDetail.PostItem item = dataList.get(position);

		holder.post_avatar.setDefaultImageResId(R.drawable.home_icon_moren);
		holder.post_avatar.setErrorImageResId(R.drawable.home_icon_moren);
		holder.post_avatar.setImageUrl(item.getAvatar());
		holder.post_author.setText(item.getUsername());
		holder.post_time.setText(item.getDateline_edit());
		holder.post_like.setText(item.getAgreenum());

		// Marks replies posted by the same user as item 0, the opening post.
		if (item.getUserid().equals(dataList.get(0).getUserid())) {
			holder.post_host_flag.setVisibility(View.VISIBLE);
		} else {
			holder.post_host_flag.setVisibility(View.GONE);
		}
		// The listener captures the position at bind time and hands it to onReplyClick.
		holder.post_reply_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickListener != null) {
					onClickListener.onReplyClick(position);
				}
			}
		});
		holder.post_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A selected like view swallows the tap, so onLikeClick is only called for floors
				// not already liked.
				if (v.isSelected()) {
					return;
				}
				if (onClickListener != null) {
					onClickListener.onLikeClick(position, (TextView) v);
				}
			}
		});
		// Reset first because holders are recycled; without it a row would keep the liked look of
		// the floor it last showed. Cache entries are matched as threadId + "_" + postid, e.g.
		// thread "88" and post "5" give "88_5".
		holder.post_like.setSelected(false);
		if (likeCache != null && likeCache.getLikeList() != null) {
			for (String id : likeCache.getLikeList()) {
				if (id.equals(threadId + "_" + item.getPostid())) {
					holder.post_like.setSelected(true);
				}
			}
		}
		// One placeholder drawable is shared by the body and quote image getters.
		Drawable defaultDrawable = holder.post_reply_content.getResources().getDrawable((R.drawable.bg_default_img_photo));
		try {
			// Any exception while parsing leaves the body empty instead of failing the bind.
			if (!TextUtils.isEmpty(item.getMessage())) {
				House365ImageGetter imageGetter = new House365ImageGetter(
						holder.post_reply_content, defaultDrawable,
						maxImageWidth, 0, 0
				);
				Spanned spanned = Html.fromHtml(
						item.getMessage(),
						imageGetter, null);
				holder.post_reply_content.setText(spanned, TextView.BufferType.EDITABLE);
			} else {
				holder.post_reply_content.setText("", TextView.BufferType.EDITABLE);
			}
		} catch (Exception e) {
			holder.post_reply_content.setText("", TextView.BufferType.EDITABLE);
		}
		// An empty or null quote hides the quote view; a parse failure below hides it too.
		if (TextUtils.isEmpty(item.getQuote())) {
			holder.post_quote_content.setText("");
			holder.post_quote_content.setVisibility(View.GONE);
		} else {
			try {
				holder.post_quote_content.setVisibility(View.VISIBLE);
				House365ImageGetter imageGetter = new House365ImageGetter(
						holder.post_quote_content, defaultDrawable,
						maxQuoteImageWidth, 0, 0
				);
				Spanned spanned = Html.fromHtml(item.getQuote(), imageGetter, null);
				holder.post_quote_content.setText(spanned, TextView.BufferType.EDITABLE);
			} catch (Exception e) {
				holder.post_quote_content.setVisibility(View.GONE);
			}
		}
		// Only the reply body gets the custom image and link spans; the quote keeps the spans
		// Html.fromHtml produced.
		CharSequence charSequence = holder.post_reply_content.getText();
		setContentSpan(context, charSequence);
		// Returning true marks the long press as handled, so no further long-click handling runs
		// on the body or quote.
		holder.post_reply_content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		holder.post_quote_content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
	}

	@Override
	public FloorViewHolder onCreateViewHolder(ViewGroup parent) {
		// Computed once from the parent width at first creation; e.g. a 1080 px parent and a
		// dimens_13dp of 39 px give 1002. Later size changes of the parent are not picked up.
		if (maxImageWidth == 0) {
			maxImageWidth = parent.getWidth() - parent.getResources().getDimensionPixelSize(R.dimen.dimens_13dp) * 2;
		}
		if (maxQuoteImageWidth == 0) {
			// e.g. a 1080 px parent with length1 at 3 px gives 1080 - 72 * 2 = 936.
			maxQuoteImageWidth = parent.getWidth() - parent.getResources().getDimensionPixelSize(R.dimen.length1) * 24 * 2;
		}
		View view;
		if (creatingViewType == 3) {
			view = inflater.inflate(R.layout.item_community_post_detail_first, parent, false);
			FloorViewHolder holder = new FloorViewHolder(view);
			return holder;

		} else {
			view = inflater.inflate(R.layout.item_community_post_detail, parent, false);
			FloorViewHolder holder = new FloorViewHolder(view);
			return holder;

		}

	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setLikeCache(PostDetailActivity.LikeCache likeCache) {
		this.likeCache = likeCache;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}


	/**
	 * Link span drawn blue and underlined. It keeps only a weak reference to the context, so text
	 * holding the span does not keep the Activity alive; once the context is gone, a tap does
	 * nothing.
	 */
	private static class MyUrlSpan extends ClickableSpan {
		private WeakReference<Context> contextRef;
		private String url;

		MyUrlSpan(Context context, String url) {
			contextRef = new WeakReference<>(context);
			this.url = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(Color.parseColor("#ff4e83b9"));
			ds.setUnderlineText(true);
		}

		@Override
		public void onClick(View widget) {
			// Only URLs starting with "http" (so https too) open UrlGetActivity; empty, relative
			// or other-scheme links are ignored.
			if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
				return;
			}
			Context context = contextRef.get();
			if (context != null) {
				Intent intent = new Intent(context, UrlGetActivity.class);
				intent.putExtra(UrlGetActivity.INTENT_URL, url);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Image span that opens the full-screen album on the tapped picture, with the body's full
	 * image list.
	 */
	private static class MyImageSpan extends ClickableSpan {
		private String url;
		private WeakReference<Context> contextRef;
		ArrayList<String> picList;

		MyImageSpan(Context context, String url, ArrayList<String> picList) {
			this.url = url;
			contextRef = new WeakReference<>(context);
			this.picList = picList;
		}

		@Override
		public void onClick(View widget) {
			// No album opens while the application reports images as disabled.
			if (!HouseTinkerApplicationLike.getInstance().isEnableImg()) {
				return;
			}
			if (picList == null || url == null) {
				return;
			}
			Context context = contextRef.get();
			if (context != null) {
				// select is the first index whose source equals url, so duplicate images open at
				// their first copy, and no match falls back to 0.
				int select = 0;
				int size = picList.size();
				for (int i = 0; i < size; i++) {
					if (url.equals(picList.get(i))) {
						select = i;
						break;
					}
				}
				AlbumFullScreenActivity.start(context, null, select, picList);
			}
		}
	}

	/**
	 * Callbacks for floor taps; position is the adapter position captured when the row was bound.
	 */
	public interface OnClickListener {
		void onReplyClick(int position);

		void onLikeClick(int position, TextView view);
	}
}
