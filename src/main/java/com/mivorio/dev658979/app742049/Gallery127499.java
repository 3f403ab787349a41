/*
 * Shows a grid of photos bundled as app assets, opens a tapped photo in a detail activity, and
 * offers long-press actions to set a photo as wallpaper or to share it. onCreate sizes square
 * thumbnails from the display and attaches a PhotoGridAdapter, whose view holders start the detail
 * activity and build the context menu. onContextItemSelected handles the chosen action, and the
 * wallpaper action may first ask for storage permission, resuming through
 * onRequestPermissionsResult. The wallpaperSetPending flag links a direct WallpaperManager set to
 * the toast shown by WallpaperSetReceiver.
 */
package com.mivorio.dev658979.app742049;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery127499 extends MivorioActivity
{
	/**
	 * Adapter positions index the index-files array here, and the same positions later index the
	 * photo-files array in getPhotoPath, so both arrays must list photos in the same order and
	 * have at least as many entries.
	 */
	public final class PhotoGridAdapter extends RecyclerView.Adapter
	{
		int photoFilesArrayId = R.array.Gallery127499_photo_index_files;
		/**
		 * Field initializers run before the constructor body and use the enclosing activity's
		 * resources, so the file list is read once and fixed for this adapter's lifetime.
		 */
		Resources resources = getResources();
		String photoFiles [] = resources.getStringArray(photoFilesArrayId);
		private final LayoutInflater inflater;
		private Context context;
		private BitmapLoader bitmapLoader = null;

		public PhotoGridAdapter(Context context)
		{
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			bitmapLoader = BitmapLoader.create(context);
		}

		/**
		 * One holder per grid cell: a tap opens the photo, and a long press builds the context
		 * menu.
		 */
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener 
		{
			ImageView thumbnail = null;
			
			public PhotoViewHolder(View itemView)
			{
				super(itemView);
				itemView.setOnClickListener(this);
				// The context menu listener is attached only when at least one action is enabled,
				// so with both off a long press shows no menu.
				if (wallpaperEnabled || shareEnabled)
				{
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// thumbnailSize is computed in onCreate before the adapter is created, so
					// every cell is already a square of the final width.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View view) {
				// The adapter position is sent as the index_position extra, so the detail activity
				// must use the same photo order.
				final int position = getAdapterPosition();
				final Class<?> clazz;
				try {
					// The detail activity class is looked up by name; if it cannot be loaded, the
					// exception is swallowed and the tap does nothing.
					clazz = Class.forName("com.mivorio.dev658979.app742049.Gallery127499_Content");
					final Intent intent = new Intent(Gallery127499.this, clazz);
				    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    intent.putExtra("index_position", position);
				    ContentLauncher.launch(Gallery127499.this, intent);
				} catch (ClassNotFoundException ignore) {
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					android.view.ContextMenu.ContextMenuInfo menuInfo) {
				// Each menu item's id carries the adapter position and its group id carries the
				// action (1 wallpaper, 3 share). onContextItemSelected reads both.
				int adapterPosition = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
				{
					menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled)
				{
					menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
				}
			}
		}

		@Override
		public final int getItemCount() {
			// The count follows the index-files array, not the photo-files array used for sharing
			// and wallpapers.
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final PhotoViewHolder uiHolder = (PhotoViewHolder)holder;
			if ((uiHolder != null) && (uiHolder.thumbnail != null))
			{
				String photoFileName = photoFiles[position];
				// Paths are relative to the assets root, the same form getPhotoPath builds.
				String fullFileName = "Gallery127499/gallery_742049_658979_127499/" + photoFileName;
				ThumbnailLoadRequest imageViewCallback = new ThumbnailLoadRequest(uiHolder.thumbnail, fullFileName);
				// The tag holds the path this view is waiting for. If the loader returns a
				// drawable at once, it is shown and the tag is cleared; otherwise the request
				// object is given both the view and the path.
				uiHolder.thumbnail.setTag(fullFileName);
				BitmapDrawable drawable = bitmapLoader.load(fullFileName, imageViewCallback);
				if (drawable != null)
				{
					uiHolder.thumbnail.setImageDrawable(drawable);
					uiHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int position) {
			// The second parameter is the view type; every item uses the same layout.
			View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			PhotoViewHolder viewHolder = new PhotoViewHolder(photoView);
			return viewHolder;
		}
	}
	
	/**
	 * Registered for ACTION_WALLPAPER_CHANGED in onCreate. Any wallpaper change sends that
	 * broadcast, so the flag check limits the toast to a direct set made here. Clearing the flag
	 * gives one toast per set.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending)
			{
				Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
				toast.show();
				wallpaperSetPending = false;
			}
		}
	}

	PhotoGridAdapter adapter;
	/**
	 * -1 means no theme resolved yet; onCreate resolves it once.
	 */
	int themeId = -1;
	private int lastPosition = -1;
	/**
	 * Evaluated once when the activity instance is created; it gates both the menu entry and
	 * setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !FeatureChecker.isWallpaperDisabled();
	private boolean shareEnabled = true;
	/**
	 * Set just before a direct WallpaperManager.setStream call. It is cleared on failure or by the
	 * receiver once the change broadcast arrives.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Both values are derived from the display in onCreate; 0 until then.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * 1 selects the grid layout with spacing; 0 or any other value selects a vertical list.
	 */
	private int layoutType = 1;
	
	/**
	 * Static, so a single resolver is shared by every instance of this activity.
	 */
	private static MivorioActivity.ParentActivityResolver parentChecker = new MivorioActivity.ParentActivityResolver();
	
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
	protected String getActivityTitleForAnalytics() {
    	return getString(R.string.Gallery127499_activity_title);
	}
    
    @Override
    protected String getActivityTypeForAnalytics()
    {
    	return "Photo Index";
    }

	@Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
	

    @Override
    protected boolean isDetailActivity()
    {
    	return false;
    }
    
    @Override
    protected boolean isParentReachable()
    {
    	return parentChecker.isReachable(this,"material");
    }
    
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item)
	{
		// Set when the item is not one of this activity's photo actions, so the base class handles
		// it.
		boolean supercall_required = false;
		// An item id of NO_POSITION means the menu was built for a holder with no valid adapter
		// position.
		if (item.getItemId() == RecyclerView.NO_POSITION)
		{
			supercall_required = true;
		}
		else
		{
			switch (item.getGroupId())
			{
				case 1:
					if (wallpaperEnabled)
					{
						final int position = item.getItemId();
						// The position and request code are stored before any permission prompt,
						// so onRequestPermissionsResult can resume with the same photo. Code 2
						// matches its case.
						permissionRequestCode = 2;
						selectedItemId = position;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED)
						{
							// Both dialog buttons share this listener, but only the positive one
							// requests the permission; cancel dismisses the dialog and nothing
							// else happens.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int which) {
										switch (which)
										{
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery127499.this, new String [] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
														permissionRequestCode);
												break;
											default:
												break;
										}
									}
								};
								String rationale = getString(R.string.file_save_permission_request);
								new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(rationale)
									.setPositiveButton(android.R.string.ok, positiveListener)
									.setNegativeButton(android.R.string.cancel, positiveListener)
									.create()
									.show();
							}
							else
							{
								// The literal 2 is the same value stored in permissionRequestCode
								// above.
								ActivityCompat.requestPermissions(this, new String[] {
										Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						}
						else
						{
							// Permission is already held, so the wallpaper is set without
							// prompting.
							setAsWallpaper(position);
						}
					}
					break;
				case 2:
					// Group 2 is consumed without any action and still returns true.
					break;
				case 3:
					if (shareEnabled)
					{
						Intent intent = null;
						if (shareEnabled)
						{
							intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/jpeg");
							final int position = item.getItemId();
							String photoFileName = getPhotoPath(position);
							// If getPhotoPath finds an empty entry, intent becomes null and
							// nothing is started.
							if (photoFileName != "")
							{
								// The asset path is appended to the provider's content URI, so the
								// receiving app reads the image through that provider rather than
								// from a file.
								intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev658979.app742049.provider.FileAssetProvider/" + photoFileName));
								intent = Intent.createChooser(intent, getString(R.string.share_using));
							}
							else
							{
								intent = null;
							}
						}
						if (intent != null)
						{
							startActivity(intent);
						}
					}
					break;
				default:
					supercall_required = true;
					break;
			}
		}
		if (supercall_required)
		{
			return super.onContextItemSelected(item);
		}
		else
		{
			// true tells the framework the selection was handled here, including when a disabled
			// action did nothing.
			return true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
        if (themeId == -1)
        {
        	themeId = ThemeResolver.resolveTheme(this);
        }
        
		setToolbarTitle(R.string.Gallery127499_activity_title);
		
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
			final int width = display.getWidth() / 3;
			final int height = display.getHeight() / 3;
			// Worked example: on 1080x1920, the thirds are 360 and 640, so the start size is 360.
			// On 1920x1080 they are 640 and 360, so it is again 360.
			thumbnailSize = Math.min(width,  height);
			columnCount = display.getWidth() / thumbnailSize;
			// Rounds the column count up when the width does not divide evenly. In landscape,
			// 1920/360 gives 5, but 5.33 > 5, so 6 columns; the next line then shrinks the
			// thumbnail to 1920/6 = 320 so the columns fill the width exactly.
			if (columnCount < (double)display.getWidth() / thumbnailSize)
			{
				columnCount ++;
			}
			thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoGridAdapter(this);
            if (layoutType == 1)
			{
				// Spacing is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
            recyclerView.setAdapter(adapter);
		}
		LinearLayout adBannerLayout = findViewById(R.id.contentAdLayout);
		// The banner is loaded even when the layout has no recycler view.
		AdBannerLoader.load(this, adBannerLayout);
    }

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return super.onOptionsItemSelected(item);
	}

	/**
	 * position must lie within the photo-files array. An empty entry yields "", which callers
	 * treat as no photo; otherwise the returned path is relative to the assets root.
	 */
	private String getPhotoPath(int position)
	{
		String photoPath = "";
    	String [] images = getResources().getStringArray(R.array.Gallery127499_photo_files);
    	if (!"".equals(images[position]))
    	{
    		photoPath = "Gallery127499/gallery_742049_658979_127499/" + images[position];
    	}
    	return photoPath;
	}
	
	/**
	 * Wallpaper copies are always named "wallpaper" plus the asset's extension. The returned file
	 * URI is set before the copy runs, so it is returned even when the copy throws; a failed copy is
	 * deleted, so no file stands at that URI.
	 */
	private Uri copyAssetToPictures(int position, boolean isWallpaper)
	{
		Uri result = null;
		String photoPath = getPhotoPath(position);
		if (photoPath != "")
		{
			Uri assetUri = Uri.parse(photoPath);
			{
				if (assetUri != null)
				{
					String fileName = assetUri.getLastPathSegment();
					// The asset name must contain a dot: with none, lastIndexOf returns -1 and
					// substring throws.
					String extension = fileName.substring(fileName.lastIndexOf("."));
					String newPathname = null;
					if (isWallpaper)
					{
						if (fileName != null && !"".equals(fileName))
						{
							int dotPos = fileName.lastIndexOf(".");
							extension = fileName.substring(dotPos);
						}
						else
						{
							extension = ".jpg";
						}
						fileName = "wallpaper";
					}
					else if (fileName == null || "".equals(fileName))
					{
						fileName = "image";
						extension = ".jpg";
					}
	
					File pictures_path = null;
					// Newer builds get the public Pictures directory from the API; older ones
					// build the same path by hand. Both end in the same subfolder.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					{
						pictures_path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Avatar Wallpaper");
					}
					else
					{
						pictures_path = new File(Environment.getExternalStorageDirectory() + File.separator + android.os.Environment.DIRECTORY_PICTURES + File.separator + "Avatar Wallpaper");
					}
					if (!pictures_path.exists())
					{
						// If the folder cannot be made, opening the output file fails inside
						// copyStream, and the partial file is deleted below.
						pictures_path.mkdirs();
					}
					newPathname = pictures_path.getAbsolutePath();
					if (newPathname != null)
					{
						newPathname = uniqueFileUri(newPathname, fileName, extension);
					}
					File newFile = null;
					if (newPathname != null)
					{
						result = Uri.parse(newPathname);
						if (result != null)
						{
							newFile = new File(result.getPath());
						}
					}
					if (newFile != null)
					{
						try {
							Resources resources = getResources();
							AssetManager assets = resources.getAssets();
							// AssetManager.openFd works only for assets stored uncompressed in the
							// package; a compressed asset throws IOException here, and the catch
							// deletes the new file.
							AssetFileDescriptor file = assets.openFd(photoPath);
							copyStream(file, newFile);
			                // The media scanner is asked to index the file only after a successful
			                // copy.
			                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
						} catch (IOException e) {
							e.printStackTrace();
							newFile.delete();
						}
					}
				}
			}
		}
		return result;
	}

	private static String uniqueFileUri(String basePath, String baseName, String extension)
	{
		String fileName = baseName + extension;
	  	File photofile = new File(basePath, fileName);
	  	int suffix = 0;
	  	while (photofile.exists())
	  	{
	  		suffix++;
	  		fileName = baseName + suffix + extension;
	  		photofile = new File(basePath, fileName);
	  	}
	  	return "file://" + basePath + File.separator + fileName;
	}
	
	/**
	 * Copies the asset in 8192-byte chunks until read returns -1. Any IOException is printed and
	 * rethrown, so copyAssetToPictures can delete the partial file.
	 */
	private static void copyStream(AssetFileDescriptor file, File outputFile) throws IOException
	{
        int bufferSize = 8192;
        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
        	byte[] inputBytes = new byte[bufferSize];
            inputStream = new BufferedInputStream(file.createInputStream());
        	outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
        	int bytesRead = 0;
        	while ((bytesRead = inputStream.read(inputBytes)) != -1)
        	{
        		outputStream.write(inputBytes, 0, bytesRead);
        	}
		} catch (IOException e) {
			e.printStackTrace();
			throw(e);
		}
        finally
        {
        	// Closing the buffered output stream flushes its last buffered bytes, so the file is
        	// complete only after this close. An exception thrown here replaces any exception from
        	// the copy loop.
        	try {
        		if (inputStream != null)
        		{
        			inputStream.close();
        		}
				if (outputStream != null)
				{
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw(e);
			}
        }
	}
	
	/**
	 * Has two routes. Older builds without set-as support stream the asset straight into
	 * WallpaperManager. Otherwise the photo is copied to Pictures, registered with MediaStore and
	 * offered to other apps through an attach-data chooser.
	 */
	private void setAsWallpaper(int position)
	{
		if (wallpaperEnabled)
		{
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)  && !WallpaperSupport.isSetAsSupported())
			{
				String photoFileName = getPhotoPath(position);
				if (photoFileName != "")
				{
					InputStream instream = null;
					try
					{
						// Raised before setStream so the resulting change broadcast produces the
						// success toast; the catch lowers it again.
						wallpaperSetPending = true;
						Resources resources = getResources();
						AssetManager assets = resources.getAssets();
						instream = assets.open(photoFileName);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try
						{
							wallpaperManager.setStream(instream);
						}
						finally
						{
							// The asset stream is closed whether or not setStream succeeds.
							instream.close();
						}
					}
					catch (IOException e)
					{
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				if (wallpaperEnabled)
				{
					String photoFileName = getPhotoPath(position);
					if (photoFileName != "")
					{
						// wallpaperEnabled is true on this branch, so the copy is named
						// "wallpaper" plus the asset's extension, with a numeric suffix if taken.
						Uri wallpaperUri = copyAssetToPictures(position, wallpaperEnabled);
						
						File wallpaperFile = new File(wallpaperUri.getPath());
						String wallpaperAbsolutePath = wallpaperFile.getAbsolutePath();
						int colId = -1;
						Uri mediaUri = null;
		
						// Use the existing MediaStore entry for the copied file, or add one
						Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{wallpaperAbsolutePath}, null);
						// A matching row is reused as a content URI. Otherwise a row is inserted,
						// but only if the copied file exists; after a failed copy the file was
						// deleted, so mediaUri stays null and the failure toast is shown.
						if (cur != null && cur.moveToFirst()) {
						    colId = cur.getInt(cur.getColumnIndex("_id"));
						    mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(colId));
						} else if (wallpaperFile.exists()) {
						    ContentValues values = new ContentValues();
						    values.put("_data", wallpaperAbsolutePath);
						    mediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cur != null) {
						    cur.close();
						}
						if (mediaUri != null)
						{
			                // ATTACH_DATA with the content URI and read/write grants lets the user
			                // pick an app to use the image, for example to set it as wallpaper.
			                Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
			                wallpaperIntent.setDataAndType(mediaUri, "image/*");
			                wallpaperIntent.putExtra("mimeType", "image/*");
			                wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			                wallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			                Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
			                // Needed because the chooser may be started outside this activity's
			                // task.
			                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			                try {
				                startActivity(chooserIntent);
							} catch (ActivityNotFoundException e) {
			    				// Reached only when no activity can handle the chooser intent.
			    				if (WallpaperSupport.hasWallpaperChooser())
								{
			    					WallpaperSupport.showWallpaperChooser(this);
								}
			    				else
								{
			    					// No activity handles the chooser, set the wallpaper directly
			    		            try {
			    		            	if (photoFileName != "")
			    		            	{
			    		            		InputStream instream = null;
			    		            		try
			    		            		{
			    		            			// Same direct set as the older-build branch above,
			    		            			// with the same flag handling.
			    		            			wallpaperSetPending = true;
			    		            			Resources resources = getResources();
			    		            			AssetManager assets = resources.getAssets();
			    		            			instream = assets.open(photoFileName);
			    		            			WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
			    		            			try
			    		            			{
			    		            				wallpaperManager.setStream(instream);
			    		            			}
			    		            			finally
			    		            			{
			    		            				instream.close();
			    		            			}
			    		            		}
			    		            		catch (IOException ignore)
			    		            		{
			    		            			wallpaperSetPending = false;
			    		            			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			    		            		}
			    		            	}
			    					} catch (NullPointerException e1) 
									{
			    		    			// ignored
									}
								}
							}
			            }
						else
						{
							// The copy failed or could not be added to MediaStore.
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
			        }
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

    int permissionRequestCode;
    private int selectedItemId;
    
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only code 2, the wallpaper request, is handled here; others go to the base class.
		switch (requestCode) {
			case 2:
			if(grantResults.length>0) {
			 if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				 // Resumes with the position stored before the prompt. If permission is denied,
				 // nothing happens.
				 setAsWallpaper(selectedItemId);
			 }
			}
			break;
			default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	protected void setContentView() {
		// This layout must contain the recycler and contentAdLayout views that onCreate looks up.
		setContentView(R.layout.photo_index_main);
	}

}
