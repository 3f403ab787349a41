/*
 * Shows a swipeable gallery of photos bundled as assets, one page per entry in a string-array
 * resource, and lets the user toggle captions, share the current photo or set it as wallpaper. The
 * pager adapter builds each viewer fragment from three parallel arrays (files, titles, captions)
 * read at the same position. It also keeps weak references to live fragments so a caption toggle
 * can reach pages that already exist. Setting a wallpaper first passes a storage-permission check,
 * then copies the asset into the public Pictures folder, finds or inserts it in MediaStore and
 * offers a "Set as" chooser, with direct fallbacks. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast only while a direct wallpaper set is pending.
 */
package com.mivorio.dev658979.app742049;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery127499_Content extends MivorioActivity
implements ViewPager.OnPageChangeListener
{

	// Parent Activity Resolver
	private static MivorioActivity.ParentActivityResolver parentResolver = new MivorioActivity.ParentActivityResolver();

	int selectedPosition = -1;

	/**
	 * When true, onCreate opens the page given by the "index_position" intent extra instead of the
	 * first page.
	 */
	private boolean restoreIndex = true;
	// Features
	private boolean wallpaperEnabled = !FeatureChecker.isWallpaperDisabled();
	/**
	 * Gates the share options item, the share context item and createShareIntent.
	 */
	private boolean shareEnabled =  true ;
	/**
	 * Starting caption state on a fresh launch; when false, onCreateOptionsMenu also removes the
	 * captions toggle.
	 */
	private boolean captionsDefault = true;

	/**
	 * FragmentStatePagerAdapter may destroy off-screen pages, so the fragments map holds only weak
	 * references keyed by position, letting caption toggles reach live pages without keeping
	 * destroyed ones alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{

		/**
		 * Keys stay in the map after destroyItem, but their references are cleared, so a lookup
		 * then yields null rather than a stale fragment.
		 */
		Map<Integer,WeakReference<Fragment>> fragments = new HashMap<Integer,WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		/**
		 * Builds the page for one position from the three arrays at the same index, for example
		 * position 2 uses files[2], titles[2] and captions[2], so titles and captions need at
		 * least as many entries as files. The current captionsVisible is passed so a newly created
		 * page matches the toggle, and the shared bitmapLoader is reused by all pages.
		 */
		@Override
		public final Fragment getItem(int position)
		{
			PhotoViewerFragment f = null;
			Resources res = getResources();
			if (res != null) {
				String[] files = res.getStringArray(R.array.Gallery127499_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery127499_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery127499_photo_captions);
				if (files != null && titles != null && captions != null) {
					f = PhotoViewerFragment.newInstance("Gallery127499/gallery_742049_658979_127499/" + files[position], titles[position], captions[position], captionsVisible ,bitmapLoader);
				}
			}
			return f;
		}

		@Override
		public final int getCount() {
			// The page count is the length of the files array alone.
			return getResources().getStringArray(R.array.Gallery127499_photo_files).length;
		}

		/**
		 * Also called by updateFragmentCaption to fetch a page: the base class returns the
		 * fragment already held for the position or creates one through getItem, and any earlier
		 * weak reference for that position is cleared and replaced.
		 */
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
	        Object obj = super.instantiateItem(container, position);
	        if (obj != null) {
	        	PhotoViewerFragment frag = (PhotoViewerFragment)obj;
	        	WeakReference<Fragment> oldRef = fragments.get(position);
	        	if (oldRef != null) {
	        		oldRef.clear();
	        	}
	        	fragments.put(position, new WeakReference<Fragment>(frag));
	        }
	        return obj;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			// Clearing after the base class removes the page makes later lookups in
			// onOptionsItemSelected see null for this position.
			super.destroyItem(container, position, object);
        	WeakReference<Fragment> oldRef = fragments.get(position);
        	if (oldRef != null) {
        		oldRef.clear();
        	}
		}


	}

	/**
	 * Both are set in onCreate; the page callbacks and menu handlers assume they are non-null.
	 */
	PhotoViewPager viewPager;
	PhotoPagerAdapter adapter;


	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {
	}

	/**
	 * While dragging, the current page and the one to its right are both on screen, so both get
	 * the current caption state without animation; updateFragmentCaption ignores position + 1 past
	 * the last page.
	 */
	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		updateFragmentCaption(position, captionsVisible, false);
		updateFragmentCaption(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(final int position) {
		viewPager.activeTarget = null;
		// Update the fragment caption, don't animate as this would occur twice
		updateFragmentCaption(position, captionsVisible, false);
	}

	/* ================================ Captions ================================ */

	private boolean captionsVisible = captionsDefault;
	/**
	 * The range check skips positions such as -1 or getCount(). The parameter shadows the field,
	 * so callers pass the state they want applied.
	 */
	private void updateFragmentCaption(final int position, final boolean captionsVisible, final boolean animate) {
		if (position >= 0 && position < adapter.getCount()) {
			// instantiateItem may create the fragment if the pager does not hold it yet.
			PhotoViewerFragment frag = (PhotoViewerFragment)adapter.instantiateItem(viewPager, position);
			if (frag != null) {
				frag.setCaptionVisible(captionsVisible, animate);
			}
		}
	}

	/* ================================ Wallpaper support ================================ */

	// Broadcast receiver for wallpaper changes
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set to true only just before a direct WallpaperManager.setStream and reset when that fails,
	 * so a wallpaper change made any other way raises no toast.
	 */
	private boolean wallpaperSetPending = false;
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		/**
		 * Shows the success toast once per pending direct set, then clears the flag.
		 */
		@Override public final void onReceive(Context ctx, Intent i) {
			if (wallpaperSetPending) {
				Toast.makeText(ctx, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	/**
	 * Stored so the rationale dialog's OK button requests with the same code that
	 * onRequestPermissionsResult matches.
	 */
	private int permissionRequestCode;

	/**
	 * Request code for the storage permission asked for before setting a wallpaper.
	 */
	private static final int SET_AS_WALLPAPER_REQUEST = 2;
	/**
	 * Takes one of three paths: if storage permission is already granted, the current page is set
	 * at once; if the user refused before, a dialog explains and OK re-requests; otherwise the
	 * permission is requested directly. Both request paths finish in onRequestPermissionsResult.
	 */
	private void setWallpaperWithPermission() {
		permissionRequestCode = SET_AS_WALLPAPER_REQUEST;
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String message = getString(R.string.file_save_permission_request);
				// One listener serves both buttons; only the positive button requests permission,
				// and cancel just closes the dialog.
				DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
					@Override public final void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// After the user sees the explanation, request the permission again.
							ActivityCompat.requestPermissions(Gallery127499_Content.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								permissionRequestCode);
							break;
						default:
							break;
						}
					}
				};
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok, positiveListener);
				builder.setNegativeButton(android.R.string.cancel, positiveListener);
				final android.support.v7.app.AlertDialog dialog = builder.create();
				dialog.show();
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						SET_AS_WALLPAPER_REQUEST);
			}
		} else {
			// Permission has already been granted
			// Set the wallpaper
			final int position = viewPager.getCurrentItem();
			setAsWallpaper(position);
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
		switch (requestCode) {
		case SET_AS_WALLPAPER_REQUEST: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission was granted.
				final int position = viewPager.getCurrentItem();
				setAsWallpaper(position);
			}
			return;
		}
		default: {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		}
	}

	private Uri copyAssetToPictures(final int position, final boolean isWallpaper) {
		// Copy the asset to External Storage
		Uri wallpaperUri = null;
		String assetPath = getPhotoPath(position);
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				String lastPathSegment = assetUri.getLastPathSegment();
				int periodIndex = lastPathSegment.lastIndexOf(".");
				String fileName = lastPathSegment;
				// The extension keeps its period, for example ".png".
				String fileExt = lastPathSegment.substring(periodIndex);
				if (isWallpaper == true) {
					fileName = "wallpaper";
					if (lastPathSegment != null && !"".equals(lastPathSegment)) {
						periodIndex = lastPathSegment.lastIndexOf(".");
						fileExt = lastPathSegment.substring(periodIndex);
						fileName = "wallpaper";
					} else {
						// Android default wallpaper filename
						fileName = "wallpaper";
						fileExt = ".jpg";
					}
				} else {
					if (lastPathSegment == null || "".equals(lastPathSegment)) {
						fileName = "image";
						fileExt = ".jpg";
					}
				}
				File pictureDir = null;
				// From API level 8 the platform gives the public Pictures directory; below that
				// the same location is built by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pictureDir =
							new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
									 File.separator + "Avatar Wallpaper");
				} else {
					pictureDir =
							new File(Environment.getExternalStorageDirectory() + File.separator +
									"Pictures" + File.separator + "Avatar Wallpaper");
				}
				// Missing parent folders are created before uniqueFileUri checks for existing
				// names.
				if (!pictureDir.exists()) {
					pictureDir.mkdirs();
				}
				File newFile = null;
				String uniquePictureUri = pictureDir.getAbsolutePath();
				if (uniquePictureUri != null) {
					uniquePictureUri = uniqueFileUri(uniquePictureUri, fileName, fileExt);
				}
				Uri externalUri = null;
				if (uniquePictureUri != null) {
					externalUri = Uri.parse(uniquePictureUri);
					if (externalUri != null) {
						newFile = new File(externalUri.getPath());
					}
				}
				if (newFile != null) {
					try {
						// A failed copy ends in the catch below, which deletes the partly written
						// file.
						copyStream(getResources().getAssets().openFd(assetPath), newFile);

						/* Need the next line of code to scan the media
						 * into the device's gallery
						 */
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, externalUri));
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy leaves no file behind, so the caller does not offer it.
						newFile.delete();
					}
				}
				wallpaperUri = externalUri;
			}
		}
		return wallpaperUri;
	}

	private static String uniqueFileUri(final String folder, final String fileName, final String fileExt) {
		String file = fileName + fileExt;
		File f = new File(folder, file);
		int i = 0;
		while (f.exists()) {
			i++;
			file = fileName + i + fileExt;
			f = new File(folder, file);
		}

		file = "file://" + folder + File.separator + file;
		return file;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1. Both streams are closed in the finally block,
	 * and any IOException is printed and rethrown so copyAssetToPictures can remove the partial
	 * file.
	 */
	private static void copyStream(AssetFileDescriptor assetFileDescriptor, File storageFile) throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			byte [] buffer = new byte[8192];
			int read;
			in = new BufferedInputStream(assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(storageFile));
			while((read = in.read(buffer)) != -1){
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds an ACTION_SEND intent typed image/jpeg whose stream Uri is the app's own
	 * content-provider authority followed by the asset path, wrapped in a chooser. Returns null
	 * when sharing is off or the position has no file.
	 */
	private Intent createShareIntent(final int position) {
		Intent sendIntent = null;
		if (shareEnabled) {
			if (shareEnabled) {
				sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/jpeg");
				String assetPath = getPhotoPath(position);
				if (assetPath != "") {
					sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev658979.app742049.provider.FileAssetProvider/" + assetPath));
				} else {
					sendIntent = null;
				}
			}
			if (sendIntent != null) {
				sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
			}
		}
		return sendIntent;
	}

	/**
	 * Returns the asset path relative to the assets root, or "" when the position is out of range
	 * or its file entry is empty. For example, position 0 with files[0] = "a.jpg" gives
	 * "Gallery127499/gallery_742049_658979_127499/a.jpg". Callers treat "" as no photo.
	 */
	private String getPhotoPath(final int position) {
		String path = "";
		final String[] fileNames = getResources().getStringArray(R.array.Gallery127499_photo_files);
		if (position >= 0 && position < fileNames.length) {
			final String fileName = fileNames[position];
			if (!"".equals(fileName)) {
				path = "Gallery127499/gallery_742049_658979_127499/" + fileName;
			}
		}
		return path;
	}

	private void setAsWallpaper(final int position) {
		if (wallpaperEnabled) {
			// From API level 9, or when WallpaperSupport reports set-as support, the photo goes
			// through MediaStore and a "Set as" chooser; otherwise the else branch streams the
			// asset straight into WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isSetAsSupported()) {
				if (wallpaperEnabled) {
					String assetPath = getPhotoPath(position);
					if (assetPath != "") {
						// Copy the asset to External Storage
						Uri wallpaperUri = copyAssetToPictures(position, wallpaperEnabled);
						// The copy's absolute path is what MediaStore stores in its DATA column,
						// so it is the lookup key below.
						File wallpaperFile = new File(wallpaperUri.getPath());
						String wallpaperFilePath = wallpaperFile.getAbsolutePath();

						/* Now scan the file for its uri */
						String columns[] = { MediaStore.Images.Media._ID };
						// Finds the row whose DATA equals the copy's path; if found, the content
						// Uri is the images collection Uri with the row id appended.
						String selection = MediaStore.Images.Media.DATA + "=? ";
						String[] whereParams = new String[] { wallpaperFilePath};
						ContentResolver cr = getContentResolver();
						Cursor c = cr.query(Media.EXTERNAL_CONTENT_URI, columns, selection, whereParams, null);
						wallpaperUri = null;
						if (c != null && c.moveToFirst()) {
							// found
							int idForImage = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
							wallpaperUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(idForImage));
						} else {
							// If the scanner has not indexed the file yet, a row holding only its
							// path is inserted so that a content Uri exists for the chooser.
							if (wallpaperFile.exists()) {
								// insert required
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, wallpaperFilePath);
								wallpaperUri = cr.insert(Media.EXTERNAL_CONTENT_URI, values);
							}
						}
						// The cursor is closed on both branches before the Uri is used.
						if (c != null) {
							c.close();
						}
						/* end of Scan */
						if (wallpaperUri != null) {
							// ACTION_ATTACH_DATA with an image type lets the chooser list apps
							// that can use the image as wallpaper. The read and write grant flags
							// give the chosen app access to the MediaStore Uri.
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(wallpaperUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent wallpaperChoiceIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							wallpaperChoiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(wallpaperChoiceIntent);
							} catch (ActivityNotFoundException anfe) {
								// No app handles the "Set As" chooser, fall back to
								// another way of setting the wallpaper
								if (WallpaperSupport.hasWallpaperChooser()) {
									WallpaperSupport.showWallpaperChooser(this);
								} else {
									// Last fallback: set the wallpaper straight from the asset. An
									// IOException clears the pending flag and shows a failure
									// toast, and a NullPointerException is swallowed.
									try {
										try {
											if (assetPath != "") {
												// Raised before setStream so the
												// ACTION_WALLPAPER_CHANGED broadcast triggered by
												// the set produces the success toast.
												wallpaperSetPending = true;
												InputStream instream = getResources().getAssets().open(assetPath);
												WallpaperManager manager = WallpaperManager.getInstance(this);
												try {
													manager.setStream(instream);
												} finally {
													instream.close();
												}
											}
										} catch (IOException e) {
											wallpaperSetPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									} catch (NullPointerException npe) {
										// Ignored
									}
								}
							}
						} else {
							// The copy failed or could not be added to MediaStore.
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				}
			} else {
				// Set the wallpaper directly from the asset
				String assetPath = getPhotoPath(position);
				// Path for platforms without set-as support: the asset stream goes straight to
				// WallpaperManager, with the same pending-flag handling as the fallback above.
				if (assetPath != "") {
					try {
						wallpaperSetPending = true;
						InputStream instream = getResources().getAssets().open(assetPath);
						WallpaperManager manager = WallpaperManager.getInstance(this);
						try {
							manager.setStream(instream);
						} finally {
							instream.close();
						}
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/* ================================ Options Menu ================================ */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		// The inflated menu is trimmed for disabled features, and share is added in code so it
		// appears only when enabled, always visible as an action with an icon.
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null) {
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;
		int id = item.getItemId();
		switch (id) {
		case R.id.captions:
			// The field is flipped first because updateFragmentCaption and later getItem calls
			// read it. The current page animates, every other live page found through the
			// adapter's weak references changes without animation, and pages not yet created pick
			// up the new state in getItem.
			captionsVisible = !captionsVisible;
			int currentItem = viewPager.getCurrentItem();
			// Update the fragment, this uses the visibility, so make sure
			// this is updated first and then pass to the fragment
			updateFragmentCaption(currentItem, captionsVisible, true);
			for (int i = 0; i < adapter.getCount(); i++) {
				WeakReference<Fragment> fragRef = adapter.fragments.get(i);
				PhotoViewerFragment frag = (PhotoViewerFragment)(fragRef != null ? fragRef.get() : null);
				if ((i != currentItem) && (frag != null)) {
					frag.setCaptionVisible(captionsVisible, false);
				}
			}
			break;
		case R.id.set_as_wallpaper:
			setWallpaperWithPermission();
			break;
		case R.id.share:
			// createShareIntent's result is started without a null check.
			startActivity(createShareIntent(viewPager.getCurrentItem()));
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/* ================================ Context Menu ================================ */

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			// Group ids tell the context items apart (1 wallpaper, 3 share); both use item id 0.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = false;
		int currentItem = viewPager.getCurrentItem();
		if (currentItem != -1) {
			handled = true;
			Intent shareIntent;
			int activeGroup = item.getGroupId();
			switch (activeGroup) {
			case 1:
				// Setting the image as the wallpaper
				if (wallpaperEnabled) {
					setWallpaperWithPermission();
				}
				break;
			case 2:
				// Can't set a photo as a sound
				break;
			case 3:
				// Sharing the image
				if (shareEnabled) {
					shareIntent = createShareIntent(currentItem);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			default:
				handled = super.onContextItemSelected(item);
			}
		} else {
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	/* ================================ State management ================================ */

	@Override
	public void onSaveInstanceState( Bundle bundle ) {
		super.onSaveInstanceState(bundle) ;
		if (bundle != null) {
    		// onCreate and onRestoreInstanceState read this key back, both defaulting to true when
    		// it is absent.
    		bundle.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState( Bundle state ) {
		if (state != null) {
    		// Read before calling super so the field is set before the base class restores saved
    		// state.
    		captionsVisible = state.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(state) ;
	}

	/* ================================ Bitmap Loader ================================ */

	// Bitmap Loader
	private BitmapLoader bitmapLoader = null;

	/* ================================ Activity overrides ================================ */

	/* (non-Javadoc)
	 * @see com.mivorio.dev658979.app742049.MivorioActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: caption state and bitmapLoader are set before the adapter exists, because
		// getItem passes both to each new page.
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Gallery127499_activity_title);

		if (savedInstanceState != null) {
	        captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
	        captionsVisible = captionsDefault;
		}
		bitmapLoader = BitmapLoader.create(this);

		// Register wallpaper change receiver
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    	// Paired with unregisterReceiver in onDestroy.
    	registerReceiver(wallpaperReceiver, wallpaperFilter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // 16 dp between pages, converted to pixels for the screen; at density 2.0 this gives 32
        // px.
        int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(px);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        if (restoreIndex) {
            Bundle extras = getIntent().getExtras();
            int selectedItem = -1;
            if (extras != null){
            	selectedItem = extras.getInt("index_position", -1);
            }
            // A missing extra or -1 leaves the pager on its first page; the jump is made without a
            // smooth scroll.
            if (selectedItem != -1) {
                viewPager.setCurrentItem(selectedItem, false);
            }
        }
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, adLayout, ViewResolver.AdPlacement.CONTENT);
	}

    /* (non-Javadoc)
	 * @see com.mivorio.dev658979.app742049.MivorioActivity#setContentView()
	 */
	@Override
	protected void setContentView() {
		// The layout must provide the pager and contentAdLayout ids that onCreate looks up.
		setContentView(R.layout.photo_main);
	}

	@Override
    protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    @Override
    protected void onResume() {
		super.onResume();
	}

    @Override
    protected void onPause() {
		super.onPause();
	}

	@Override
    protected void onStop() {
		super.onStop();
	}

	@Override
    public void onDestroy()
    {
    	super.onDestroy();
		// Unregisters the receiver registered in onCreate.
		unregisterReceiver(wallpaperReceiver);
    }


	@Override
	protected String getActivityTypeForAnalytics() {
		// Fixed type label passed to the base class's analytics.
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery127499_activity_title);
	}

	@Override
	protected int getDetailOverridesResId() {
		// Swaps the two unpinned detail styles for their pinned versions; any other style passes
		// through unchanged.
		int result = super.getDetailOverridesResId();
		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
			result = R.style.DetailOverrides_PinnedNoImage;
		}
		return result;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the static resolver shared by all instances of this activity, using a fixed
		// key.
		return parentResolver.isReachable(this, "material");
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

}
