package app.dialogs;

import android.app.Activity;
import android.os.RemoteException;

import c.c.b.b.a.a0.b.l0;
import c.c.b.b.e.a.bp2;
import c.c.b.b.e.a.ep2;
import c.c.b.b.e.a.fb;
import c.c.b.b.e.a.fp2;
import c.c.b.b.e.a.gp2;
import c.c.b.b.e.a.hp2;
import c.c.b.b.e.a.ml2;
import c.c.b.b.e.a.n0;
import c.c.b.b.e.a.n8;
import c.c.b.b.e.a.pm2;
import c.c.b.b.e.a.ql2;
import c.c.b.b.e.a.ul;
import c.c.b.b.e.a.yn2;
import c.c.b.b.e.a.yo2;
import c.c.b.b.e.a.za;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Static state: initState is -1 before initialize, 0 once started, 1 once already complete;
 * loadingState 1 means a request is in flight; nextRequestTime blocks requests until that
 * millisecond.
 */
public class AdManager {
   public static int initState = -1;
   public static int loadingState;
   public static long nextRequestTime;

   public static void initialize(Activity ctx) {
      // Only the first call does any work, so later calls return at once.
      if (initState == -1) {
         initState = 0;
         ArrayList<String> testDeviceIds = new ArrayList<>();
         TestDeviceIdList deviceIdList = new TestDeviceIdList();
         testDeviceIds.clear();
         testDeviceIds.addAll(deviceIdList);

         c.c.b.b.a.r configuration = new c.c.b.b.a.r(-1, -1, null, testDeviceIds, null);
         fp2 adSettingsManager = fp2.e();

         Objects.requireNonNull(adSettingsManager);
         // Swaps in the new request configuration while holding the settings lock.
         synchronized(adSettingsManager.b) {
            c.c.b.b.a.r prevConfig = adSettingsManager.g;
            adSettingsManager.g = configuration;

            if (adSettingsManager.c_4 != null) {
               Objects.requireNonNull(prevConfig);
            }
         }

         AdStateListener initListener = AdStateListener.INSTANCE;

         fp2 adSettingsManager_ = fp2.e();
         synchronized (adSettingsManager_.b) {
            // If initialization is already running, only the listener is registered.
            if (adSettingsManager_.d) {
               // başlatma sürüyor, dinleyiciyi kaydediyoruz
               fp2.e().a.add(initListener);
            } else {
               if (adSettingsManager_.e) {
                  adSettingsManager_.a(); // daha önce yapılmış, sadece initializecomplete çalıştır
                  initState = 1;
                  return;
               }

               // Marks initialization as running before the remote calls, so callers that arrive
               // at the same time only register their listener.
               adSettingsManager_.d = true;
               fp2.e().a.add(initListener);

               // The flag is already set when this throws, so a null context leaves initialization
               // marked as running.
               if (ctx == null) {
                  throw new IllegalArgumentException("Context cannot be null.");

               } else {
                  try {
                     if (za.b == null) {
                        za.b = new za();
                     }

                     za.b.a(ctx, null);
                     adSettingsManager_.d(ctx);
                     adSettingsManager_.c_4.p1(adSettingsManager_.new a_2(null));
                     adSettingsManager_.c_4.G2(new fb());
                     adSettingsManager_.c_4.w0();

                     yn2 mobileAdsService = adSettingsManager_.c_4;
                     ep2 callable = new ep2(adSettingsManager_, ctx);
                     mobileAdsService.X6(null, new c.c.b.b.c.b_2<>(callable));

                     Objects.requireNonNull(adSettingsManager_.g);
                     Objects.requireNonNull(adSettingsManager_.g);

                     n0.a(ctx);

                     c.c.b.b.e.a.d0<Boolean> isInitializedParam = n0.a3;

                     // When the SDK cannot initialize, the listener is still posted so callers are
                     // notified.
                     if (!pm2.j.f.a(isInitializedParam).booleanValue() && !adSettingsManager_.b().endsWith("0")) {
                        c.c.b.b.b.l.a_2.g1("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adSettingsManager_.h = new gp2(adSettingsManager_);
                        ul.b.post(new hp2(adSettingsManager_, initListener));
                     }

                  } catch (RemoteException e) {
                     c.c.b.b.b.l.a_2.X0("MobileAdsSettingManager initialization failed", e);
                  }
               }
            }
         }
      }
   }

   public static void loadAd(final Activity ctx) {
      // Requests are blocked for five minutes after a success or a frequency-cap error.
      if (nextRequestTime > 0L && nextRequestTime > System.currentTimeMillis()) {
         return;
      }

      // Only one load can run at a time; loadingState is reset in every callback and on
      // RemoteException.
      if (loadingState != 0) {
         return; // eğer reklam yükleniyorsa bekle
      }
      else {
         loadingState = 1;
         initialize(ctx);

         bp2 builder = new bp2();
         builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
         yo2 request = new yo2(builder);

         c.c.b.b.a.v.b_2 callback = new c.c.b.b.a.v.b_2() {

            @Override
            public void a(c.c.b.b.a.o error) {
               if (error.b.contains("Frequency cap reached")) {
                  long currentTime = System.currentTimeMillis();
                  // For example, an error at 10:00 blocks requests until 10:05.
                  nextRequestTime = TimeUnit.MINUTES.toMillis(5L) + currentTime;
               }
               loadingState = 0; // yüklenmiyor
            }

            @Override
            public void b(Object ad) {
               ((c.c.b.b.a.v.a_2) ad).a(ctx);
               loadingState = 0; // yüklenmiyor

               long currentTime = System.currentTimeMillis();
               nextRequestTime = TimeUnit.MINUTES.toMillis(5L) + currentTime;
            }
         };

         String GOOGLE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

         l0.f(ctx, "Context cannot be null.");
         l0.f(GOOGLE_AD_UNIT_ID, "AdUnitId cannot be null.");
         l0.f(callback, "LoadCallback cannot be null.");
         n8 loader = new n8<>(ctx, GOOGLE_AD_UNIT_ID);
         try {
            loader.b.I2(ql2.a(ctx, request), new ml2<>(callback, loader));
         } catch (RemoteException e) {
            // A failed remote call clears loadingState so the next loadAd can retry.
            c.c.b.b.b.l.a_2.c1("#007 Could not call remote method.", e);
            loadingState = 0;
         }
      }
   }

   public interface AdCallback {
   }
}
