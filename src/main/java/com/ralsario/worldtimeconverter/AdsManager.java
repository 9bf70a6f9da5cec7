/*
 * Picks and shows ads from a comma-separated settings line. The constructor starts AdMob and
 * preloads an interstitial. loadInterstitialAd and showCachedAds then count calls and show the
 * cached interstitial on a click cadence. getAdNotify parses the settings on a worker thread into
 * static fields that every instance shares. It then hands off through myHandleNotify to
 * showBannerAds, which shows an image banner, an AdView or nothing, depending on the page. The
 * interstitial load callbacks write mInterstitialAd and iscached, and showCachedAds reads and
 * clears them.
 */
package com.ralsario.worldtimeconverter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsManager {
    public static final String TAG = "LOAD ADS ";
    /**
     * These statics are shared by every AdsManager and are overwritten when myThreadGetAdNoti
     * parses its settings. countshowad and firstshowad set the interstitial cadence, and
     * activeAdFrom must be 0 for interstitials to be loaded or shown.
     */
    public static int activeAd;
    public static int activeAdFrom=0;
    public static int activebanner2=0;
    public static int countshowad=5;
    public static int countclick=0;
    public static int firstshowad=1;
    public static String detailAd;
    public static String urlAd;
    public static String titleAd;
    int activebanner1=0;
    private InterstitialAd mInterstitialAd;
    int pageIndex=1;
    Activity act=null;
    ImageView imggif=null;
    AdView adView=null;

    LinearLayout layoutbanner=null;
    boolean isShowNow=true;
    /**
     * Becomes true once an interstitial has loaded and stays true until showCachedAds consumes it,
     * so loadInterstitialAd does not request a second one while one is waiting.
     */
    boolean iscached=false;
    AdRequest adRequest=null;
    public AdsManager(Activity act){
        this.act=act;

        MobileAds.initialize(act, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adRequest = new AdRequest.Builder().build();
        // Loading here means an ad may already be cached before the first loadInterstitialAd call.
        InterstitialAd.load(this.act, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        iscached=true;

                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                       Log.d(TAG, loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }
    public void close(){
    }
    public void loadInterstitialAd(){
        // countclick grows on every call, even when no load starts, so it counts calls for the
        // showCachedAds cadence rather than loads.
        countclick++;
        try{if((AdsManager.activeAdFrom==0) && !iscached){

            InterstitialAd.load(act,"ca-app-pub-0000000000000000/0000000000" , adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    iscached=true;
                    Log.i(TAG, "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(TAG, "LOAD ADS FAILD");
                    mInterstitialAd = null;
                }
            });
        }}
        catch (Exception e){
            e.printStackTrace();
        }

    }
    public void showCachedAds(){
        System.out.println("iscached="+iscached+",countclick="+countclick+",firstshowad="+AdsManager.firstshowad+",countshowad="+AdsManager.countshowad);
        try{
            // Shows on the call where countclick equals firstshowad, or on any multiple of
            // countshowad. With the defaults 1 and 5 that is calls 1, 5, 10, 15. After the
            // settings parse sets them to 4 and 9, it is calls 4, 9, 18. A countshowad of 0 throws
            // ArithmeticException here, which the catch below absorbs, so nothing is shown.
            if((countclick==AdsManager.firstshowad) || (countclick % AdsManager.countshowad==0) ){
                if(AdsManager.activeAdFrom==0){
                    // Show the ad if it's ready
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(act);
                        mInterstitialAd = null;
                    }
                    // These are cleared even when no ad was ready, so the next loadInterstitialAd
                    // call requests a fresh one and a shown ad is never shown again.
                    iscached=false;
                }
            }
        }
        catch (Exception e){
            System.out.println("show cached error ");
            e.printStackTrace();
        }
    }


    private Runnable myThreadGetAdNoti=new Runnable(){
        public void run(){
            // ad settings: title,image url,target url,activeAd,countshowad,firstshowad,activebanner2,activeAdFrom
            activeAd=0;
            // Fields are split on commas by position. This line yields activeAd=2, countshowad=9,
            // firstshowad=4, activebanner2=0 and activeAdFrom=0.
            byte[] data="Find tourist attraction,http://banner.example/product/faveng.gif,market://details?id=com.ralsario.favoriteplace,2,9,4,0,0".getBytes();
            if(data==null) return;
            try{
                String str=new String(data,"UTF-8");
                System.out.println("str="+str);
                String[] arr=str.split(",");
                System.out.println("arr len="+arr.length);
                if(arr==null) return;
                if(arr.length>3){
                    titleAd=arr[0];
                    detailAd=arr[1];
                    urlAd=arr[2];
                    activeAd=Integer.parseInt(arr[3].trim());
                    countshowad=Integer.parseInt(arr[4].trim());
                    firstshowad=Integer.parseInt(arr[5].trim());
                    activebanner2=Integer.parseInt(arr[6].trim());
                    activeAdFrom=Integer.parseInt(arr[7].trim());
                    // Below API 15, mode 4 is mapped to the AdView mode 2, and activeAdFrom 2 is
                    // mapped back to 0.
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                        if(activeAd==4){
                            activeAd=2;
                        }
                        if(activeAdFrom==2){
                            activeAdFrom=0;
                        }
                    }
                    // This runs on the worker thread started by getAdNotify, and the message
                    // passes control to myHandleNotify, which calls showBannerAds.
                    myHandleNotify.sendMessage(myHandleNotify.obtainMessage());
                }

            }
            catch (NumberFormatException ex){ex.printStackTrace();}

            catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    // Need handler for callbacks to the UI thread
    Handler myHandleNotify = new Handler(){

        public void handleMessage(Message msg) {
            // isShowNow comes from getAdNotify, so a caller can refresh the static settings
            // without changing any views.
            if(!isShowNow) return;
            showBannerAds(pageIndex);
        }
    };
    /**
     * The views and page index are stored before the thread starts because the worker and the
     * handler read these fields later. layoutbanner is used without a null check in modes 1, 2, 3
     * and the default branch, and imggif in modes 1, 3 and the default branch.
     */
    public void getAdNotify(ImageView imggif, AdView adView,LinearLayout layoutbanner,boolean isShowNow,int pageindex) {
        this.pageIndex=pageindex;
        this.imggif=imggif;
        this.adView=adView;
        this.layoutbanner=layoutbanner;
        this.isShowNow=isShowNow;
        new Thread(myThreadGetAdNoti).start();
    }
    boolean aderror=false;
    public void showBannerAds(int indexpageshowads){
        System.out.println("activieAd=="+AdsManager.activeAd);
        int activeshow=AdsManager.activeAd;
        // Page 1 uses activeAd and every other page uses activebanner2. With the parsed values,
        // page 1 gets mode 2 (AdView) and other pages get mode 0, which hides everything.
        if(indexpageshowads!=1) activeshow=activebanner2;
        if(activeshow ==1){
            // Mode 1 loads the image at detailAd into imggif with Glide and hides the AdView
            // container.
            Glide.with(act).load(detailAd).into(imggif);
            imggif.setVisibility(View.VISIBLE);
            adView.setVisibility(View.GONE);
            layoutbanner.setVisibility(View.GONE);
            imggif.setSelected(true);
            imggif.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // urlAd is read when the click happens, so a later settings parse changes
                    // where the click goes.
                    Uri target=Uri.parse(AdsManager.urlAd);

                    Intent intent = new Intent(Intent.ACTION_VIEW,target);

                    act.startActivity(intent);
                }
            });
        }
        else if(activeshow ==2){

            AdRequest adRequest1 = null;
            layoutbanner.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
             adRequest1 = new AdRequest.Builder().build();
            // Mode 2 shows the container and loads a fresh AdRequest into the AdView each time
            // this runs.
            adView.loadAd(adRequest1);

            System.out.println("show adView");
        if(aderror){
            layoutbanner.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        }
        else if(activeshow ==3){
            // Mode 3 hides all three views. Mode 4 below leaves visibility as it was.
            imggif.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
            layoutbanner.setVisibility(View.GONE);
            System.out.println("show 360");

        }
        else if(activeshow ==4){
        }
        else{
            imggif.setVisibility(View.GONE);
            // Only the default branch checks adView for null.
            if(adView!=null){
                adView.setVisibility(View.GONE);
            }

            layoutbanner.setVisibility(View.GONE);
        }
    }

}
