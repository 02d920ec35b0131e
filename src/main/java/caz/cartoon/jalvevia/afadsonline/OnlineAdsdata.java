/*
 * Holds one set of online ad and app settings as strings behind getters and setters, with no
 * checks or logic. Some getter names differ from the fields they read: getAppSource reads
 * google_traffic, getVpnBlocked reads blockcountry, and getBannerList and getNativeList read the
 * two *_ads_control fields. getBackAds_account and getToataladcount both return
 * back_ads_click_count, and their two setters both write it, so either pair sees the other's
 * value. The ten-argument constructor fills only ids, ad unit fields and game links. Every other
 * field keeps its default until a setter runs.
 */
package caz.cartoon.jalvevia.afadsonline;

public class OnlineAdsdata {
    String ads_account;
    String ads_timer;
    String app_id;
    String app_open;
    String banner;
  
    String interstitial;
    String nativeAds;
    String id;
    String rewarded;
    String rewarded_interstitial;
  
   /**
    * Boxed and null until setVpnStatus runs; getVpnStatus unboxes it.
    */
   Boolean vpn_status;
    /**
     * The literal text "null", not a null reference, so a null check won't detect the unset case.
     */
    String native_ads_control ="null";
    String fbbanner,fbinterstitial,fbnativeAds,gameZopLink,gameQuizLink;
    /**
     * Initial values: back_ads and extra_screen are "no", the two click counts are empty strings,
     * and the rest are null.
     */
    String vpn_country,banner_ads_control="null",back_ads="no",google_traffic,blockcountry,hostid,carrierid,extra_screen="no",ads_click_count="",back_ads_click_count="";

    /**
     * Lets callers build an empty instance and fill it through the setters.
     */
    public OnlineAdsdata() {
    }


    /**
     * Returns ads_click_count, which is "" until setAdCount runs.
     */
    public String getAdCount() {
        return ads_click_count;
    }

    public String getAdTimer() {
        return ads_timer;
    }

    public String getAds_account() {
        return ads_account;
    }

    public String getAppSource() {
        return google_traffic;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_open() {
        return app_open;
    }

    /**
     * Reads the same field as getToataladcount.
     */
    public String getBackAds_account() {
        return back_ads_click_count;
    }

    public String getBackpagead() {
        return back_ads;
    }

    public String getBanner() {
        return banner;
    }

    /**
     * Returns "null" text unless setBannerList replaced it.
     */
    public String getBannerList() {
        return banner_ads_control;
    }

    public String getCarrierid() {
        return carrierid;
    }

    public String getExtrascreen() {
        return extra_screen;
    }

    public String getFbBanner() {
        return fbbanner;
    }

    public String getFbInterstitial() {
        return fbinterstitial;
    }

    public String getFbNativeAds() {
        return fbnativeAds;
    }





    public String getGameQuizLink() {
        return gameQuizLink;
    }

    public String getGameZopLink() {
        return gameZopLink;
    }

    public String getHostid() {
        return hostid;
    }

    public String getId() {
        return id;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public String getNativeAds() {
        return nativeAds;
    }

    /**
     * Returns "null" text unless setNativeList replaced it.
     */
    public String getNativeList() {
        return native_ads_control;
    }



    public String getRewarded() {
        return rewarded;
    }

    public String getRewarded_interstitial() {
        return rewarded_interstitial;
    }

    /**
     * Reads back_ads_click_count, the field getBackAds_account also returns.
     */
    public String getToataladcount() {
        return back_ads_click_count;
    }




    public String getVpnBlocked() {
        return blockcountry;
    }



    public String getVpnCuntry() {
        return vpn_country;
    }

    /**
     * Unboxing means this throws NullPointerException if vpn_status was never set.
     */
    public boolean getVpnStatus() {
        return vpn_status;
    }



    public void setAdCount(String adCount) {
        this.ads_click_count = adCount;
    }

    public void setAdTimer(String ads_timer) {
        this.ads_timer = ads_timer;
    }

    public void setAds_account(String ads_account) {
        this.ads_account = ads_account;
    }

    public void setAppSource(String google_traffic) {
        this.google_traffic = google_traffic;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_open(String app_open) {
        this.app_open = app_open;
    }

    /**
     * Writes the field setToataladcount also writes; the later call wins.
     */
    public void setBackAds_account(String back_ads_click_count) {
        this.back_ads_click_count = back_ads_click_count;
    }

    public void setBackpagead(String back_ads) {
        this.back_ads = back_ads;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBannerList(String banner_ads_control) {
        this.banner_ads_control = banner_ads_control;
    }

    public void setCarrierid(String carrierid) {
        this.carrierid = carrierid;
    }

    public void setExtrascreen(String extra_screen) {
        this.extra_screen = extra_screen;
    }

    public void setFbBanner(String fbbanner) {
        this.fbbanner = fbbanner;
    }

    public void setFbInterstitial(String fbinterstitial) {
        this.fbinterstitial = fbinterstitial;
    }

    public void setFbNativeAds(String fbnativeAds) {
        this.fbnativeAds = fbnativeAds;
    }



    public void setGameQuizLink(String gameQuizLink) {
        this.gameQuizLink = gameQuizLink;
    }

    public void setGameZopLink(String gameZopLink) {
        this.gameZopLink = gameZopLink;
    }

    public void setHostid(String hostid) {
        this.hostid = hostid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterstitial(String interstitial) {
        this.interstitial = interstitial;
    }

    public void setNativeAds(String nativeAds) {
        this.nativeAds = nativeAds;
    }

    public void setNativeList(String native_ads_control) {
        this.native_ads_control = native_ads_control;
    }



    public void setRewarded(String rewarded) {
        this.rewarded = rewarded;
    }

    public void setRewarded_interstitial(String rewarded_interstitial) {
        this.rewarded_interstitial = rewarded_interstitial;
    }

    /**
     * Overwrites back_ads_click_count, which changes getBackAds_account too.
     */
    public void setToataladcount(String back_ads_click_count) {
        this.back_ads_click_count = back_ads_click_count;
    }




    public void setVpnBlocked(String blockcountry) {
        this.blockcountry = blockcountry;
    }



    public void setVpnCuntry(String vpn_country) {
        this.vpn_country = vpn_country;
    }

    /**
     * Accepts null, which getVpnStatus then cannot unbox.
     */
    public void setVpnStatus(Boolean vpn_status) {
        this.vpn_status = vpn_status;
    }

    /**
     * Sets ten fields only; VPN, Facebook, control, counter and traffic fields keep their
     * defaults.
     */
    public OnlineAdsdata(String id, String app_id, String banner, String interstitial, String nativeAds, String app_open, String rewarded, String rewarded_interstitial, String gameZopLink, String gameQuizLink) {
        this.id = id;
        this.app_id = app_id;
        this.banner = banner;
        this.interstitial = interstitial;
        this.nativeAds = nativeAds;
        this.app_open = app_open;
        this.rewarded = rewarded;
        this.rewarded_interstitial = rewarded_interstitial;
        this.gameZopLink = gameZopLink;
        this.gameQuizLink = gameQuizLink;
    }

}
