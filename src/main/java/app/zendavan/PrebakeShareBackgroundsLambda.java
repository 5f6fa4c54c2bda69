package app.zendavan;

import android.util.Log;

import java.util.Iterator;
import java.util.List;

import app.coroutine.scope.A_2;

/**
 * Renders every slug at 15 seconds in both listed aspects. Each failure is logged per pair and
 * never stops the loop.
 */
public final class PrebakeShareBackgroundsLambda extends O7.j_2 implements X7.d_2 {

    public final List slugs;
    public final ShareVideoEncoder baker;
    public Object scope;

    public PrebakeShareBackgroundsLambda(List list, ShareVideoEncoder shareVideoEncoder, M7.c_2 c8) {
        super(2, c8);
        this.slugs = list;
        this.baker = shareVideoEncoder;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 c8) {
        PrebakeShareBackgroundsLambda prebakeLambda = new PrebakeShareBackgroundsLambda(this.slugs, this.baker, c8);
        prebakeLambda.scope = obj;
        return prebakeLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PrebakeShareBackgroundsLambda) create((A_2) obj, (M7.c_2) obj2)).invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        A_2 coroutineScope = (A_2) this.scope;
        // Two aspects, so total renders are slugs × 2; for example, 3 slugs give 6 renders.
        List aspects = J7.t_2.b0(new AspectRatio[]{AspectRatio.STORIES_9_16, AspectRatio.FEED_1_1});
        List list = this.slugs;
        int size = list.size() * aspects.size();
        list.size();
        int i = 0;
        // An empty slug list renders nothing and only logs completion.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            Iterator it2 = aspects.iterator();
            while (it2.hasNext()) {
                AspectRatio aspectRatio = (AspectRatio) it2.next();
                ShareVideoEncoder baker = this.baker;
                Object result;
                try {
                    // The duration is fixed at 15, and the last argument is false here, unlike the
                    // frame bake, which passes true.
                    result = baker.renderVideo(aspectRatio, 15, str, false);
                } catch (Throwable e) {
                    result = Z7.b_2.i(e);
                }
                Throwable th = I7.m.a(result);
                if (th != null) {
                    Log.w("SAV.ZendaVanBaker", "prebakeShareBackgrounds: failed slug=" + str + " aspect=" + aspectRatio, th);
                }
                i++;
                int i2 = i % 6;
            }
        }
        // Returns the Integer from Log.d, not a count of renders.
        return Integer.valueOf(Log.d("SAV.ZendaVanBaker", "prebakeShareBackgrounds: complete"));
    }
}
