/*
 * Keeps a catalogue of icon codes fetched from the server and a second map of icons stored as
 * local files, and turns marked-up codes in text into image spans. getInstance reloads the stored
 * download map, drops entries whose files are gone, and issues a server request when no catalogue
 * entries are held. The request's success callback fills the catalogue, starts downloads for new
 * codes, and saves both maps as Gson JSON in shared preferences. The drawable and span helpers
 * read the download map, decode files into a memory-capped bitmap cache, and size each drawable by
 * the catalogue's icon type. Both maps and the context are static and shared by every caller.
 */
package com.garsalix.threescreen.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.TrainApplication;
import com.garsalix.bean.home.EmotionalGoldCoinResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.FileUtil;
import com.garsalix.common.util.MyLogger;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.threescreen.widget.IconSpan;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EmotionalManager {
    @SuppressLint("StaticFieldLeak")
    static private EmotionalManager instance = null;
    /**
     * Catalogue keyed by icon code as a string. Its assetPath holds the server link, and its
     * iconType is the item type of the group the code came from.
     */
    static private HashMap<String, EmotionalEntry> entries = new HashMap<>();
    /**
     * Icons recorded for local storage, keyed by icon code. Here assetPath is the local file path,
     * and the file name is the code itself.
     */
    static private HashMap<String, EmotionalEntry> downloadEntries = new HashMap<>();
    @SuppressLint("StaticFieldLeak")
    static private Context appContext = null;
    private final static float iconScale = 0.4F;
    /**
     * The cap is in bytes because sizeOf reports bytes. For example, a 256 MB heap limit gives a
     * cap of 32 MB.
     */
    private static final int cacheSize  = (int) Runtime.getRuntime().maxMemory() / 8;
    private static String TAG = "EmotionalManager";
    private static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize)
    {
        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue)
        {
            recycleOldBitmap(evicted, key, oldValue, newValue);
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap)
        {
            return sizeOfBitmap(key, bitmap);
        }

        // recycle old bitmap that has added to cache.
        protected void recycleOldBitmap(boolean evicted, String key, Bitmap oldValue, Bitmap newValue)
        {
            // A bitmap is recycled only when a different one replaces it. An evicted bitmap may
            // still be shared by live drawables, so it is left to the garbage collector. Putting
            // the same bitmap again under its key leaves it alone.
            if(!evicted && oldValue != newValue)
            {
                oldValue.recycle();
            }
        }

        protected int sizeOfBitmap(String key, Bitmap bitmap)
        {
            // Bytes held by the pixels. A 100 x 100 RGB_565 bitmap has 200 row bytes, so it counts
            // as 20000.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    private NetRequest requestHelper ;

    /**
     * Each call stores the context and reloads the download map. When the catalogue is empty, the
     * old instance is discarded so that the constructor requests the catalogue again.
     */
    public static EmotionalManager getInstance(Context applicationContext) {
        appContext = applicationContext;
        load();
        if(entries==null||entries.size()==0){
            instance = null;
        }
        if (instance == null) {
            instance = new EmotionalManager();
        }
        return instance ;
    }

    private static void load()
    {
        try {
            // clearStored is called on the catalogue key before the download map is read back, so
            // the catalogue is rebuilt from the next server response.
            clearStored("emotional_manager");

            downloadEntries.clear();
            // loadMap returns a new map, which is empty when there is no context or nothing
            // stored. The old map is replaced, not merged.
            downloadEntries = loadMap("emotional_download_entry");

            if (downloadEntries != null && downloadEntries.size() > 0)
            {
                removeMissingFiles();
            }

        } catch (NullPointerException e) {
            MyLogger.e(TAG, e.toString());
        }
    }

    private EmotionalManager() {
        synchronized (this) {
            requestEntries() ;
        }
    }

    private void requestEntries(){
        // The request is tagged with this manager. Only the success path changes any state.
        requestHelper = new SignedClassRequest<>(ApiEndpoints.goodsInfoInitUrl,
                EmotionalGoldCoinResult.class).tag(this).execute(new ApiResponseCallback<EmotionalGoldCoinResult>() {

            @Override
            public void onSuccess(EmotionalGoldCoinResult emotionalGoldCoinResult) {
                handleSuccess(emotionalGoldCoinResult);
            }

            @Override
            public void onFailure(EmotionalGoldCoinResult emotionalGoldCoinResult) {
                handleFailure(emotionalGoldCoinResult);
            }

            public void handleSuccess(EmotionalGoldCoinResult result){
                if(result.isSuccess() && result.value!=null && result.value.size()>0){
                    for(int index=0; index<result.value.size();index++){
                        if(result.value.get(index)!=null&&result.value.get(index).goodsList!=null&&result.value.get(index).goodsList.size()>0){
                            for(int i= 0; i<result.value.get(index).goodsList.size();i++){

                                // Every item in a group gets that group's item type as its icon
                                // type. The code is converted to its string form so that it can
                                // serve as the map key.
                                EmotionalEntry entry = new EmotionalEntry(result.value.get(index).goodsList.get(i).iconCode + "", result.value.get(index).goodsList.get(i).iconLink, result.value.get(index).goodsItemType , result.value.get(index).goodsList.get(i).goodsName ) ;

                                // A code that appears more than once keeps the last entry seen.
                                entries.put(result.value.get(index).goodsList.get(i).iconCode + "", entry) ;

                                // Only codes that are not already recorded locally start a
                                // download.
                                if (!downloadEntries.containsKey(entry.iconCode))
                                {
                                    MyLogger.e(TAG,"entry===="+entry.iconCode);
                                    downloadIcon(entry.assetPath, entry.iconCode, entry.iconType, entry.goodsName);
                                }

                            }
                        }
                    }
                    // Both maps are saved only after the whole response has been processed, so a
                    // response with no usable items saves nothing.
                    saveEntries();
                    saveDownloadEntries();
                }
            }

            public void handleFailure(EmotionalGoldCoinResult result){

            }
        }) ;
    }


    /**
     * Returns the server link for a code, or an empty string when the code is unknown. When the
     * catalogue is empty, it first reloads from preferences and then sends a new request. Entries
     * from that request only arrive once its success callback runs.
     */
    public String getPathByCode(String code) {
        try
        {
            if (entries == null || entries.size() < 1)
            {
                entries = loadMap("emotional_manager");
            }

            if (entries == null | entries.size() < 1)
            {
                requestEntries();
            }

            if (entries.containsKey(code))
            {
                return entries.get(code).assetPath;
            }
        }
        catch (NullPointerException e)
        {

        }

        return "";
    }

    private void saveEntries()
    {
        if (entries != null && entries.size() > 0)
        {
            saveMap("emotional_manager", entries);
        }
    }

    /**
     * The local entry points to the temp emotion directory with the code as its file name. This is
     * the same name that removeMissingFiles and hasFile look for.
     */
    private void downloadIcon(String path, final String iconCode, int iconType, String goodsName) {
        com.lzy.b.b_2.a(path, com.lzy.a.b_2.a(path)).
                a(FileUtil.getTempEmotionPath(TrainApplication.getAppContext())).
                b(iconCode).
                a().
                b();

        if (!downloadEntries.containsKey(iconCode)) {
            EmotionalEntry emotionalEntry = new EmotionalEntry(iconCode, FileUtil.getTempEmotionPath(TrainApplication.getAppContext()) + "/" + iconCode, iconType ,goodsName);
            downloadEntries.put(iconCode, emotionalEntry);
        }
    }

    /**
     * Matches entries against file names in the icon directory. An unreadable or empty directory
     * drops every entry and clears the stored copy. Otherwise, any entry whose code has no file of
     * that exact name is removed, which is O(entries x files).
     */
    private static void removeMissingFiles()
    {
        File dir = new File(FileUtil.getTempEmotionPath(TrainApplication.getAppContext()));
        String [] fileList = dir.list();

        if (fileList == null || fileList.length < 1)
        {
            // remove all
            downloadEntries.clear();
            clearStored("emotional_download_entry");
        }
        else
        {
            Iterator<HashMap.Entry<String, EmotionalEntry>> iterator = downloadEntries.entrySet().iterator();
            while (iterator.hasNext())
            {
                boolean match = false;
                EmotionalEntry value = iterator.next().getValue();
                for (String fileName : fileList)
                {
                    if (fileName.equals(value.iconCode))
                    {
                        match = true;
                        break;
                    }
                }

                if (!match)
                {
                    // The iterator's remove is used so that the map can shrink while it is being
                    // walked.
                    iterator.remove();
                }
            }
        }
    }

    private static Bitmap decodeBitmap(Context context, String fullName)
    {
        BitmapFactory.Options options;
        FileInputStream fileInputStream = null;
        Bitmap bitmap;
        try
        {
            Resources resources = context.getResources();
            options = new BitmapFactory.Options();
            // Files are treated as 240 dpi and scaled to the screen density. On a 480 dpi screen,
            // a 60 px wide file decodes 120 px wide.
            options.inDensity = 240;
            // RGB_565 uses two bytes per pixel and has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inScreenDensity = resources.getDisplayMetrics().densityDpi;
            options.inTargetDensity = resources.getDisplayMetrics().densityDpi;
            fileInputStream = new FileInputStream(fullName);
            bitmap = BitmapFactory.decodeStream(fileInputStream, new Rect(), options);
            if(bitmap != null)
            {
                // The cache is keyed by the full file path, the same key that getDrawable looks
                // up.
                bitmapCache.put(fullName, bitmap);
            }

            return bitmap;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fileInputStream != null)
            {
                try
                {
                    fileInputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an IOException, such as a missing file.
        return null;
    }

    /**
     * Scans only the text range [start, start + replacementLength). Each "→" records where a code
     * begins, and each following "←" ends it. The code string includes both markers, for example
     * "→x←", and must match a local file name for a span to be set.
     */
    public static void applyIconSpans(Context context, Editable text, int start, int replacementLength)
    {
        if(replacementLength > 0 && text.length() >= start + replacementLength)
        {
            int beginIndex = 0;
            String dataText = text.subSequence(start, start + replacementLength).toString();
            for (int i = 0; i < dataText.length(); i++)
            {
                String ch = String.valueOf(dataText.charAt(i));

                if ("→".equals(ch))
                {
                    beginIndex = i + start;
                }

                if ("←".equals(ch))
                {
                    int endIndex = i + start + 1;
                    String iconCode = text.subSequence(beginIndex, endIndex).toString();
                    if(hasFile(iconCode))
                    {
                        Drawable cacheDrawable = buildDrawable(context, iconCode);
                        if(cacheDrawable != null)
                        {
                            IconSpan span = new IconSpan(cacheDrawable, DisplayUtils.dip2px(appContext,3));

                            // The span covers the markers too. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                            // typed at either edge outside the icon.
                            text.setSpan(span, beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scan over the whole text of the view. Each match copies the current text, with the
     * spans already set, into a new SpannableString and sets it back, so spans build up one match
     * at a time.
     */
    public static void applyIconSpans(Context context, TextView view)
    {
        int start =0;
        int replacementLength = view.getText().length();
        if(replacementLength > 0 && view.getText().length() >= start + replacementLength)
        {
            int beginIndex = 0;
            String dataText = view.getText().toString();
            for (int i = 0; i < dataText.length(); i++)
            {
                String ch = String.valueOf(dataText.charAt(i));

                if ("→".equals(ch))
                {
                    beginIndex = i + start;
                }

                if ("←".equals(ch))
                {
                    int endIndex = i + start + 1;
                    String iconCode = dataText.subSequence(beginIndex, endIndex).toString();
                    if(hasFile(iconCode))
                    {
                        Drawable cacheDrawable = buildDrawable(context, iconCode);
                        if(cacheDrawable != null)
                        {
                            IconSpan span = new IconSpan(cacheDrawable, DisplayUtils.dip2px(appContext,3));
                            SpannableString spannableString = new SpannableString(view.getText());
                            spannableString.setSpan(span, beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            view.setText(spannableString);
                        }
                    }
                }
            }
        }
    }

    /**
     * Goes from a server link to the code through the catalogue, and then to the local path.
     * Returns null when that code has no download entry.
     */
    public static String resolvePath(String path)
    {
        String iconCode = getCodeByPath(path);
        if (downloadEntries.containsKey(iconCode))
        {
            return downloadEntries.get(iconCode).assetPath;
        }
        else
        {
            return null;
        }
    }

    /**
     * Icon type 1 scales the drawable's intrinsic size by 0.4, so 120 px becomes 48 px. Any other
     * type gets a 16 dp square. A null drawable hits the catch block and yields null.
     */
    private static Drawable buildDrawable(Context context, String code) {
        int iconType = getIconType(code);

        Drawable drawable = getDrawable(context, code);
        try {
            if(iconType == 1) {
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * iconScale), (int) (drawable.getIntrinsicHeight() * iconScale));
            }else {
                drawable.setBounds(0, 0, DisplayUtils.dip2px(appContext, 16), DisplayUtils.dip2px(appContext, 16));
            }
            return drawable;
        }catch (NullPointerException e){
            return null;
        }
    }

    /**
     * width and height are in dp. If either one is zero or less, a 30 dp square is used.
     */
    public static Drawable getSizedDrawable(Context context, String code, int width, int height)
    {
        Drawable drawable = getDrawable(context, code);
        if (drawable != null) {
            if(width > 0 && height > 0)
            {
                drawable.setBounds(0, 0, DisplayUtils.dip2px(appContext, width), DisplayUtils.dip2px(appContext, height));
            }
            else
            {
                drawable.setBounds(0, 0, DisplayUtils.dip2px(appContext, 30), DisplayUtils.dip2px(appContext, 30));
            }

            return drawable;
        }

        return null;
    }

    /**
     * Returns null only when no entry with a non-empty code is found. The bitmap is served from
     * the cache by local path and decoded on a miss.
     */
    public static Drawable getDrawable(Context context, String code) {
        EmotionalEntry currentEntry = downloadEntries.get(code);
        if (currentEntry == null || TextUtils.isEmpty(currentEntry.iconCode))
        {
            currentEntry = findEntry(code);
        }

        if (currentEntry != null && !TextUtils.isEmpty(currentEntry.iconCode))
        {
            Bitmap bitmap = bitmapCache.get(currentEntry.assetPath);
            if (bitmap == null)
            {
                bitmap = decodeBitmap(context, currentEntry.assetPath);
            }

            return new BitmapDrawable(context.getResources(), bitmap);
        }
        return null;
    }


    /**
     * Empty maps are not written, so whatever was stored before is kept.
     */
    private static void saveDownloadEntries()
    {
        if (downloadEntries != null && downloadEntries.size() > 0)
        {
            saveMap("emotional_download_entry", downloadEntries);
        }
    }
    /**
     * Reloads from preferences only when the in-memory map is empty. A non-empty map that lacks
     * the code gives null without any reload.
     */
    static private EmotionalEntry findEntry(String code) {
        try{
            if(downloadEntries!=null&&downloadEntries.size()>0) {
                return downloadEntries.get(code) ;
            }else {
                downloadEntries = loadMap("emotional_download_entry");

                if(downloadEntries!=null&&downloadEntries.size()>0) {
                    return downloadEntries.get(code) ;
                }else {
                    return null ;
                }
            }
        }catch (NullPointerException e){
            return null ;
        }
    }

    /**
     * The serialized names are the JSON keys in stored preferences. Renaming them would stop
     * earlier saved maps from loading into these fields.
     */
    static private class EmotionalEntry implements Serializable{
        @SerializedName(value = "IconCode")
        String iconCode;
        @SerializedName(value = "assetPath")
        String assetPath;
        @SerializedName(value = "iconType")
        int iconType;
        @SerializedName(value = "goodsName")
        String goodsName ;
        private EmotionalEntry(String iconCode, String assetPath, int iconType, String goodsName) {
            this.iconCode = iconCode;
            this.assetPath = assetPath;
            this.iconType = iconType;
            this.goodsName = goodsName ;
        }
    }

    /**
     * Reads the type from the catalogue, reloading it when empty. Returns 0 for an empty code, an
     * empty catalogue or an unknown code.
     */
    private static int getIconType(String code) {
        if (!TextUtils.isEmpty(code)) {
            if (entries == null||entries.size()<1) {
                entries = loadMap("emotional_manager");
            }
            if(entries!=null&&entries.size()>0){
                EmotionalEntry currentEntry = entries.get(code);
                if (currentEntry != null) {
                    return currentEntry.iconType ;
                }
            }else {
                return 0 ;
            }
        }
        return 0;
    }

    /**
     * Linear search of the catalogue for an entry whose server link equals path. Returns an empty
     * string when nothing matches.
     */
    public static String getCodeByPath(String path) {
        if(!TextUtils.isEmpty(path)){
            if (entries == null||entries.size()<1) {
                entries = loadMap("emotional_manager");
            }

            if(entries!=null&&entries.size()>0){
                Iterator<HashMap.Entry<String, EmotionalEntry>> iterator = entries.entrySet().iterator() ;
                while(iterator.hasNext()){
                    EmotionalEntry emotionalEntry = iterator.next().getValue() ;
                    if(emotionalEntry.assetPath.equals(path)){
                        return emotionalEntry.iconCode ;
                    }
                }
            }else {
                return "" ;
            }
        }
        return "" ;
    }

    /**
     * Stores the whole map as one JSON string under storeKey.
     */
    private static void saveMap(String storeKey, Map<String,EmotionalEntry> map){
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(map);
        SharedPrefUtil.putValue(appContext, storeKey, (Object) strJson);
    }

    /**
     * Only NullPointerException is caught here. The map is empty when there is no context or
     * nothing is stored.
     */
    private static  HashMap<String,EmotionalEntry> loadMap(String storeKey){
        HashMap<String,EmotionalEntry> map = new HashMap<String,EmotionalEntry>();
        if (appContext != null) {
            try {
                String savedModel= (String) SharedPrefUtil.getValue(appContext, storeKey, "");
                if(savedModel!=null&&savedModel.length()>0){
                    Gson gson = new Gson();
                    //读取
                    map = gson.fromJson(savedModel, new TypeToken<HashMap<String,EmotionalEntry>>(){}.getType());
                }
            }catch (NullPointerException e){
                MyLogger.e(TAG,"======getHashMapData======NullPointerException"+e);
            }
        }
        return map;
    }

    private static void clearStored(String storeKey){
        SharedPrefUtil.clearFile(appContext, storeKey) ;
    }

    /**
     * True only when the code has a download entry with a path and the icon directory holds a file
     * with exactly that name. The directory is listed again on every call.
     */
    private static boolean hasFile(String iconCode)
    {
        if(TextUtils.isEmpty(iconCode))
        {
            return false;
        }

        EmotionalEntry currentEntry = findEntry(iconCode);
        if(currentEntry == null || currentEntry.assetPath == null)
        {
            return false;
        }

        File dir = new File(FileUtil.getTempEmotionPath(TrainApplication.getAppContext()));
        String [] fileList = dir.list();

        if (fileList == null || fileList.length < 1)
        {
            return false;
        }
        else
        {
            for (String fileName : fileList)
            {
                if (fileName.equals(iconCode))
                {
                    return true;
                }
            }

            return false;
        }
    }

}
