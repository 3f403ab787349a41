/*
 * One page of the photo viewer. newInstance stores the path, title, caption and caption visibility
 * in the arguments bundle and hands over a bitmap loader. onCreateView fills the page from those
 * arguments and asks the loader for the photo. A photo the loader returns at once is shown
 * directly. Otherwise ThumbnailLoadRequest sets the photo later, but only if the view's tag still
 * names the path.
 */
package com.mivorio.dev658979.app742049;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment
{
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

	private BitmapLoader bitmapLoader;
	private View captionPanel;

	public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, BitmapLoader bitmapLoader)
	{
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		// The loader is a plain field, not an argument, so it is lost when the system recreates
		// the fragment; onCreateView then builds a new one.
		fragment.bitmapLoader = bitmapLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		((TextView)view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		((TextView)view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
		captionPanel = view.findViewById(R.id.caption_panel);
		// This runs after captionPanel is found, so the saved state applies at once and without
		// animation.
		setCaptionVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

		ImageView photo = view.findViewById(R.id.photo);
		// Long-pressing the photo opens the screen's context menu.
		registerForContextMenu(photo);
		// A page that the pager restores after recreation has no loader handed to it.
		if (bitmapLoader == null)
		{
			bitmapLoader = BitmapLoader.create(getActivity());
		}
		String path = args.getString(ARG_PATH);
		// The tag marks the path this view is waiting for, and ThumbnailLoadRequest checks it
		// before setting a late bitmap.
		photo.setTag(path);
		BitmapDrawable drawable = bitmapLoader.load(path, new ThumbnailLoadRequest(photo, path));
		if (drawable != null)
		{
			photo.setImageDrawable(drawable);
			// Clearing the tag after a direct hit means any callback that still arrives for this
			// request no longer matches, and is ignored.
			photo.setTag(null);
		}
		return view;
	}

	/**
	 * Shows or hides the caption. The state is kept in the arguments, so a page created or
	 * restored later shows it as last set; showing fades the caption in when animate is true.
	 */
	public void setCaptionVisible(boolean visible, boolean animate)
	{
		// getArguments must be non-null, which holds for pages made by newInstance.
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		// Before onCreateView the panel is null, so only the argument changes, and the page
		// applies it when its view is created.
		if (captionPanel != null)
		{
			captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
			if (animate && visible)
			{
				AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
				fadeIn.setDuration(300);
				// Posted to the panel so that the fade starts on a later pass of the main loop,
				// after the visibility change.
				captionPanel.post(new AnimationStarter(captionPanel, fadeIn));
			}
		}
	}
}
