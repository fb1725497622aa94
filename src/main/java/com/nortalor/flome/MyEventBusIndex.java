/*
 * Precomputed EventBus subscriber index that maps twelve activity and fragment classes to the
 * names, event types and thread modes of their subscriber methods. A static block fills a shared
 * map once, when the class loads. EventBus then asks getSubscriberInfo about each subscriber class
 * that registers. A class missing from the map gets null, and EventBus falls back to its own
 * lookup for it.
 */
package com.nortalor.flome;

import com.nortalor.flome.share.ShareContent;
import com.nortalor.flome.ui.MainActivity;
import com.nortalor.flome.ui.SyncActivity;
import com.nortalor.flome.ui.calendar.CalendarActivity;
import com.nortalor.flome.ui.calendar.CalendarMonthFragment;
import com.nortalor.flome.ui.home.NewHomeFragment;
import com.nortalor.flome.ui.home.ThemeChooseActivity;
import com.nortalor.flome.ui.login.EMailLoginActivity;
import com.nortalor.flome.ui.login.VerificationCodeActivity;
import com.nortalor.flome.ui.more.report.PeriodReportActivity;
import com.nortalor.flome.ui.opinion.InsightPostListFragment;
import com.nortalor.flome.ui.opinion.OrderChangeEvent;
import com.nortalor.flome.ui.personal.PersonalFragment;
import com.nortalor.flome.webview.WebViewFragment;

import app.model.AccessCodeEvent;
import app.model.HomeTabEvent;
import app.model.DateRecord;
import app.model.DecorateChangedEvent;
import app.model.DecorateSavedEvent;
import app.model.HomeDecorateEvent;
import app.model.NotificationEvent;
import app.model.RefreshWebEvent;
import app.model.StateEvent;
import app.model.SyncResultEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; each key holds one SubscriberInfo, so registering the same class
     * twice keeps only the last.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap();

    static {
        // Each SimpleSubscriberInfo lists method names that EventBus looks up on the class by name
        // and event type. Renaming a subscriber method or changing its parameter type must be
        // mirrored here. The true flag lets EventBus also check superclasses.
        Class<WebViewFragment> cls = WebViewFragment.class;
        Class<SyncResultEvent> cls2 = SyncResultEvent.class;
        // Shared MAIN mode delivers those methods on the Android main thread. Entries built
        // without a mode use EventBus's default, POSTING, which runs on the posting thread.
        ThreadMode threadMode = ThreadMode.MAIN;
        // WebViewFragment receives sync results on the main thread, and refresh and share events
        // on the posting thread.
        putSubscriberInfo(new SimpleSubscriberInfo(cls, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("receiveSyncResult", cls2, threadMode), new SubscriberMethodInfo("reload", RefreshWebEvent.class), new SubscriberMethodInfo("onEventMainThread", ShareContent.class)}));
        Class<VerificationCodeActivity> cls3 = VerificationCodeActivity.class;
        putSubscriberInfo(new SimpleSubscriberInfo(cls3, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("openAccessCodeEvent", AccessCodeEvent.class)}));
        putSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("switchAccompanyMode", HomeTabEvent.class)}));
        // All three methods take NotificationEvent, so each such event reaches all three; only the
        // first runs on the posting thread.
        putSubscriberInfo(new SimpleSubscriberInfo(CalendarMonthFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("refreshRecordData", NotificationEvent.class), new SubscriberMethodInfo("prepareCalendarDataCompleted", NotificationEvent.class, threadMode), new SubscriberMethodInfo("isPrepareRecordDataCompleted", NotificationEvent.class, threadMode)}));
        Class<SyncActivity> cls4 = SyncActivity.class;
        // SyncActivity, and PeriodReportActivity below, reuse cls2 to receive SyncResultEvent on
        // the main thread under the same method name that WebViewFragment uses.
        putSubscriberInfo(new SimpleSubscriberInfo(cls4, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("receiveSyncResult", cls2, threadMode)}));
        Class<NewHomeFragment> cls5 = NewHomeFragment.class;
        putSubscriberInfo(new SimpleSubscriberInfo(cls5, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("notifyHomeBgChange", DecorateChangedEvent.class, threadMode), new SubscriberMethodInfo("refreshHomeDecorate", HomeDecorateEvent.class, threadMode), new SubscriberMethodInfo("refreshState", StateEvent.class, threadMode)}));
        Class<InsightPostListFragment> cls6 = InsightPostListFragment.class;
        putSubscriberInfo(new SimpleSubscriberInfo(cls6, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onOrderChange", OrderChangeEvent.class)}));
        Class<EMailLoginActivity> cls7 = EMailLoginActivity.class;
        putSubscriberInfo(new SimpleSubscriberInfo(cls7, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("openAccessCodeEvent", AccessCodeEvent.class)}));
        Class<ThemeChooseActivity> cls8 = ThemeChooseActivity.class;
        putSubscriberInfo(new SimpleSubscriberInfo(cls8, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDecorateChanged", DecorateChangedEvent.class, threadMode)}));
        Class<CalendarActivity> cls9 = CalendarActivity.class;
        putSubscriberInfo(new SimpleSubscriberInfo(cls9, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("switchToMonth", DateRecord.class, threadMode)}));
        Class<PersonalFragment> cls10 = PersonalFragment.class;
        // PersonalFragment shares HomeDecorateEvent with NewHomeFragment, so one post refreshes
        // both when both are registered.
        putSubscriberInfo(new SimpleSubscriberInfo(cls10, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("notifyUserBgChange", DecorateSavedEvent.class, threadMode), new SubscriberMethodInfo("refreshUserDecorate", HomeDecorateEvent.class, threadMode)}));
        Class<PeriodReportActivity> cls11 = PeriodReportActivity.class;
        putSubscriberInfo(new SimpleSubscriberInfo(cls11, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("receiveSyncResult", cls2, threadMode)}));
    }

    /**
     * Keys the info by the class it describes, replacing any earlier entry for that class.
     */
    private static void putSubscriberInfo(SubscriberInfo info) {
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    @Override // org.greenrobot.eventbus.meta.SubscriberInfoIndex
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact class lookup: a subclass of a listed class is not found here and yields null.
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        }
        return null;
    }
}
