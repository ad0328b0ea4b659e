/*
 * Static helpers that each construct or fetch one Android platform object and hand it back, so
 * calling code reaches ad-services builders and requests, a measurement registration builder, a
 * notification style, a media-session caller record and window insets only through these
 * single-line wrappers. The helpers share no state and need no call order, and every helper that
 * uses new returns a fresh object per call.
 */
package androidx.print;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.common.AdData;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.app.Notification;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.List;

public final /* synthetic */ class PrintHelper$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ AdData.Builder m_2() {
        return new AdData.Builder();
    }

    public static /* synthetic */ AdSelectionConfig.Builder m() {
        return new AdSelectionConfig.Builder();
    }

    public static /* synthetic */ CustomAudience.Builder m_3() {
        return new CustomAudience.Builder();
    }

    public static /* synthetic */ JoinCustomAudienceRequest.Builder m_4() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static /* synthetic */ LeaveCustomAudienceRequest.Builder m_5() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    public static /* synthetic */ TrustedBiddingData.Builder m_6() {
        return new TrustedBiddingData.Builder();
    }

    /**
     * Pairs an ad selection id with a selection config, such as one finished from the builder
     * returned by m(), in a single impression request object.
     */
    public static /* synthetic */ ReportImpressionRequest m(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    public static /* synthetic */ WebSourceRegistrationRequest.Builder m(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static /* synthetic */ Notification.DecoratedMediaCustomViewStyle m_7() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    /**
     * Records a caller's package name together with its process id and user id, in that argument
     * order, as one media-session caller identity.
     */
    public static /* synthetic */ MediaSessionManager.RemoteUserInfo m(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m_8() {
    }

    /**
     * Nothing is constructed here; the insets are read from the drawer layout's root and are null
     * while the view is not attached to a window.
     */
    public static /* synthetic */ WindowInsets m(DrawerLayout drawerLayout) {
        return drawerLayout.getRootWindowInsets();
    }
}
